package yio.tro.kladom.menu.scenes.saves;

import yio.tro.kladom.game.general.EditorManager;
import yio.tro.kladom.game.save_system.SaveType;
import yio.tro.kladom.game.save_system.SavesManager;
import yio.tro.kladom.game.save_system.SmItem;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.customizable_list.ScrollListItem;
import yio.tro.kladom.menu.elements.customizable_list.SliReaction;
import yio.tro.kladom.menu.elements.customizable_list.TitleListItem;
import yio.tro.kladom.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * Full-screen list of save slots: a title, then (unless read-only) a "create" entry, then one
 * entry per visible slot. Each entry carries a key: "create" or the slot's SmItem key. The "edit"
 * button at the bottom switches the list into edit mode, where a tap on a slot opens its context
 * menu (rename, delete) instead of the subclass's action.
 */
public abstract class AbstractSavesManagementScene extends SceneYio {

    protected CustomizableListYio customizableListYio;
    private ButtonYio editButton;
    private boolean editMode;


    @Override
    protected void initialize() {
        // The list fills the band between the edit button at the bottom and the top of the screen:
        // it starts 13% above the bottom and is 72% high.
        customizableListYio = uiFactory.getCustomizableListYio()
                .setSize(0.9, 0.72)
                .centerHorizontal()
                .alignBottom(0.13)
                .setAppearParameters(MovementType.inertia, 1.6);

        createEditButton();
        spawnBackButton(getCloseReaction());
    }


    private void createEditButton() {
        editButton = uiFactory.getButton()
                .setSize(0.4, 0.06)
                .centerHorizontal()
                .alignBottom(0.04)
                .setAnimation(AnimationYio.down);
        editButton.setBackground(BackgroundYio.white);
        editButton.applyText("edit");
        editButton.setReaction(getEditReaction());
    }


    private Reaction getEditReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Each tap toggles the mode; the button's colour shows which mode is active.
                setEditMode(!editMode);
            }
        };
    }


    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            editButton.setBackground(BackgroundYio.yellow);
        } else {
            editButton.setBackground(BackgroundYio.white);
        }
    }


    /**
     * Rebuilds the list from the saves manager each time, so changes made elsewhere (a new save,
     * a rename, a deletion) show up whenever the scene is opened again.
     */
    @Override
    protected void onAppear() {
        super.onAppear();
        // Every opening starts outside edit mode, so a tap on a slot runs the subclass action
        // until "edit" is pressed again.
        setEditMode(false);
        updateItems();
    }


    private void updateItems() {
        customizableListYio.clearItems();

        TitleListItem titleListItem = new TitleListItem();
        titleListItem.setTitle(languagesManager.getString(getTitleKey()));
        customizableListYio.addItem(titleListItem);

        // Shades alternate row by row. When the create row is shown it takes the first shade, so
        // slot rows start on the other one.
        boolean darken = true;
        if (!isInReadMode()) {
            addScrollItem("create", languagesManager.getString(getCreationTitleKey()), darken);
            darken = !darken;
        }

        // Slots are listed in the saves manager's order. Hidden slots do not flip the shade, so
        // visible neighbours always differ.
        for (SmItem smItem : getSavesManager().items) {
            if (!isSmItemVisible(smItem)) continue;
            addScrollItem(smItem.key, smItem.name, darken);
            darken = !darken;
        }

        // The list is rebuilt from scratch, so the scroll position goes back to the start as well.
        customizableListYio.resetScroll();
    }


    private void addScrollItem(String key, String title, boolean darken) {
        ScrollListItem scrollListItem = new ScrollListItem();
        scrollListItem.setKey(key);
        scrollListItem.setTitle(title);
        scrollListItem.setDarken(darken);
        scrollListItem.setCentered(false);
        scrollListItem.setColored(false);
        // Row height is 7% of the screen height.
        scrollListItem.setHeight(GraphicsYio.height * 0.07f);
        scrollListItem.setClickReaction(getItemReaction());
        customizableListYio.addItem(scrollListItem);
    }


    private SliReaction getItemReaction() {
        return new SliReaction() {
            @Override
            public void apply(ScrollListItem item) {
                onScrollItemClicked(item.getKey());
            }
        };
    }


    private void onScrollItemClicked(String key) {
        SmItem smItem = getSavesManager().getItem(key);
        // Only keys that the saves manager resolves to a slot open the context menu. Any other
        // key, and every key outside edit mode, goes to onItemClicked.
        if (editMode && smItem != null) {
            // The target has to be set before create(), because the menu reads it when its buttons
            // react.
            Scenes.slotContextMenu.setTarget(this, smItem);
            Scenes.slotContextMenu.create();
            return;
        }

        onItemClicked(key);
    }


    protected SavesManager getSavesManager() {
        return getGameController().savesManager;
    }


    /**
     * Asks for the new save's name with the keyboard; the name defaults to the current date.
     */
    protected void showKeyboardForNewSave(final String levelCode) {
        Scenes.keyboard.create();
        Scenes.keyboard.setHint("enter_name");
        Scenes.keyboard.setValue(EditorManager.getDateString());
        Scenes.keyboard.setReaction(new AbstractKbReaction() {
            @Override
            public void onInputFromKeyboardReceived(String inputString) {
                onNameForNewSaveReceived(inputString, levelCode);
            }
        });
    }


    private void onNameForNewSaveReceived(String name, String levelCode) {
        // A blank or whitespace-only name falls back to the date, so a new slot never gets a blank
        // name. A non-blank name is stored untrimmed.
        if (name == null || name.trim().length() == 0) {
            name = EditorManager.getDateString();
        }
        // The slot is added before the scene closes, so reopening the list shows it.
        getSavesManager().addItem(getCurrentSaveType(), name, levelCode);

        // Same ending as overwriting a slot: close, then confirm.
        getCloseReaction().perform(menuControllerYio);
        Scenes.notification.show("game_saved");
    }


    protected String getCreationTitleKey() {
        return "new_save";
    }


    /**
     * By default only the slots of this scene's save type are listed.
     */
    protected boolean isSmItemVisible(SmItem smItem) {
        return smItem.type == getCurrentSaveType();
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    /**
     * Closes this scene; it is also used after a new save has been created.
     */
    protected abstract Reaction getCloseReaction();


    protected abstract SaveType getCurrentSaveType();


    protected abstract String getTitleKey();


    /**
     * When true, the create row is left out and only existing slots are listed.
     */
    protected abstract boolean isInReadMode();


    /**
     * Receives "create" or a slot key. In edit mode it also gets any key that the saves manager
     * does not resolve to a slot.
     */
    protected abstract void onItemClicked(String key);
}
