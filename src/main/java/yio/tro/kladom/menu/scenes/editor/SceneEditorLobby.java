/*
 * Lists the editor's saved levels and launches them: clicking a slot fetches its stored level code
 * from the saves manager and hands it to IwLaunch, while the reserved "create" item opens the
 * new-level setup instead. An import button reads the clipboard, checks that the text looks like a
 * level code, launches it, then prepares a new save slot and refreshes the name in the editor
 * manager. Each time the scene appears, the creation item is recolored yellow.
 */
package yio.tro.kladom.menu.scenes.editor;

import com.badlogic.gdx.Gdx;

import yio.tro.kladom.game.export.IwLaunch;
import yio.tro.kladom.game.general.EditorManager;
import yio.tro.kladom.game.save_system.SaveType;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.elements.customizable_list.ScrollListItem;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.menu.scenes.saves.AbstractSavesManagementScene;

public class SceneEditorLobby extends AbstractSavesManagementScene {
    @Override
    protected void initialize() {
        // Base setup runs first; the import button is added on top of whatever it builds.
        super.initialize();

        createImportButton();
    }


    private void createImportButton() {
        ButtonYio buttonYio = uiFactory.getButton();
        buttonYio.setSize(0.4, 0.06);
        buttonYio.alignRight(0.05);
        buttonYio.alignTop(0.035);
        buttonYio.setBackground(BackgroundYio.cyan);
        buttonYio.applyText("import");
        buttonYio.setReaction(getImportReaction());
        buttonYio.setAnimation(AnimationYio.up);
    }


    private Reaction getImportReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                performImportFromClipboard();
            }
        };
    }


    public void performImportFromClipboard() {
        String clipboardContents = Gdx.app.getClipboard().getContents();
        // Rejected text returns silently: nothing is launched and no slot is prepared.
        if (!isLevelCodeValid(clipboardContents)) return;

        new IwLaunch(getGameController()).perform(clipboardContents);

        // Slot preparation and the name update come after the launch and are skipped along with it
        // for invalid text.
        EditorManager.prepareNewSaveSlot(getGameController().savesManager);
        getGameController().editorManager.updatePmName();
    }


    private boolean isLevelCodeValid(String levelCode) {
        if (levelCode == null) return false;
        if (levelCode.length() < 3) return false;
        // Example: "abc" passes the null and length checks but fails here, since only text
        // containing this marker counts as a level code.
        if (!levelCode.contains("kladom_code")) return false;
        return true;
    }


    private void changeCreationItemBackground() {
        // The cast assumes the list holds an item keyed "create" that is a ScrollListItem; a
        // missing item would make setBackground throw.
        ScrollListItem creationItem = (ScrollListItem) customizableListYio.getItem("create");
        creationItem.setBackground(BackgroundYio.yellow);
    }


    @Override
    protected void onItemClicked(String clickedItemKey) {
        if (clickedItemKey.equals("create")) {
            Scenes.setupNewEditorLevel.create();
            return;
        }

        String levelCode = getSavesManager().getLevelCode(clickedItemKey);
        new IwLaunch(getGameController()).perform(levelCode);
    }


    @Override
    protected boolean isInReadMode() {
        return false;
    }


    @Override
    protected SaveType getCurrentSaveType() {
        return SaveType.editor;
    }


    @Override
    protected String getTitleKey() {
        return "editor_slots";
    }


    @Override
    protected String getCreationTitleKey() {
        return "create_new_level";
    }


    @Override
    protected Reaction getCloseReaction() {
        return getOpenSceneReaction(Scenes.chooseGameMode);
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        changeCreationItemBackground();
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }
}
