package yio.tro.kladom.menu.scenes.saves;

import yio.tro.kladom.game.save_system.SmItem;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.AbstractConfirmationScene;

/**
 * Asks before a save slot is deleted; on "yes" the slot is removed and its saves list reopened.
 */
public class SceneConfirmSlotDeletion extends AbstractConfirmationScene {

    private AbstractSavesManagementScene savesScene;
    private SmItem smItem;


    /**
     * Sets the slot to delete and the saves list it belongs to; called before create().
     */
    public void setTarget(AbstractSavesManagementScene savesScene, SmItem smItem) {
        this.savesScene = savesScene;
        this.smItem = smItem;
    }


    @Override
    protected Reaction getNoReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The slot is left untouched.
                destroy();
            }
        };
    }


    @Override
    protected String getQuestionKey() {
        return "confirm_slot_deletion";
    }


    @Override
    protected Reaction getYesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The dialog closes first, so it goes away even when there is nothing left to
                // delete.
                destroy();
                // smItem is cleared after removal, so a repeated "yes" on the same target removes
                // nothing.
                if (smItem == null) return;
                savesScene.getSavesManager().removeItem(smItem);
                smItem = null;
                // Reopening rebuilds the list without the removed slot.
                savesScene.create();
            }
        };
    }
}
