package yio.tro.kladom.menu.scenes.saves;

import yio.tro.kladom.game.save_system.SmItem;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;

/**
 * Modal menu for one save slot, opened from a saves list in edit mode: rename the slot through
 * the keyboard, or delete it after a confirmation. The list is reopened afterwards, which
 * rebuilds it.
 */
public class SceneSlotContextMenu extends ModalSceneYio {

    private AbstractSavesManagementScene savesScene;
    private SmItem smItem;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        // The panel height of 0.2 holds the two buttons stacked one under the other.
        createDefaultPanel(0.2);
        createButtons();
    }


    private void createButtons() {
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.7, 0.06)
                .centerHorizontal()
                .alignTop(0.025)
                .setBackground(BackgroundYio.yellow)
                .applyText("rename")
                .setReaction(getRenameReaction());

        // previousElement is the rename button created just above, so the order of creation sets
        // the layout.
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.7, 0.06)
                .centerHorizontal()
                .alignUnder(previousElement, 0.03)
                .setBackground(BackgroundYio.red)
                .applyText("delete")
                .setReaction(getDeleteReaction());
    }


    /**
     * Sets the slot to act on and the saves list it was chosen from; called before create().
     */
    public void setTarget(AbstractSavesManagementScene savesScene, SmItem smItem) {
        this.savesScene = savesScene;
        this.smItem = smItem;
    }


    private Reaction getRenameReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The menu closes before the keyboard opens, so it does not stay open under the
                // keyboard.
                destroy();
                showKeyboard();
            }
        };
    }


    private void showKeyboard() {
        // The target is copied into locals, so the keyboard reaction keeps this slot even if
        // setTarget is called again before input arrives.
        final AbstractSavesManagementScene targetScene = savesScene;
        final SmItem targetItem = smItem;
        Scenes.keyboard.create();
        Scenes.keyboard.setHint("enter_name");
        // The keyboard opens with the current name, ready to be edited.
        Scenes.keyboard.setValue(targetItem.name);
        Scenes.keyboard.setReaction(new AbstractKbReaction() {
            @Override
            public void onInputFromKeyboardReceived(String inputString) {
                // Blank input keeps the old name and leaves the list closed.
                if (inputString == null || inputString.trim().length() == 0) return;
                targetScene.getSavesManager().renameItem(targetItem, inputString);
                // Reopening the list rebuilds it with the new name.
                targetScene.create();
            }
        });
    }


    private Reaction getDeleteReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                // The same slot and list are handed on, because the confirmation needs both to
                // delete and reopen.
                Scenes.confirmSlotDeletion.setTarget(savesScene, smItem);
                Scenes.confirmSlotDeletion.create();
            }
        };
    }
}
