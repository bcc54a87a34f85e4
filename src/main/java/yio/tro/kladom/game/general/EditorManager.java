/*
 * Saves, exports and launches levels built in the level editor. The edited level lives in the save
 * slot keyed by the static currentSlotKey. Autosaves happen on app pause and on escape to the
 * pause menu, but only in editor mode. Exports temporarily switch the game mode so ExportManager
 * writes the code for the intended mode.
 */
package yio.tro.kladom.game.general;

import com.badlogic.gdx.Gdx;

import java.text.SimpleDateFormat;
import java.util.Date;

import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.export.ExportManager;
import yio.tro.kladom.game.export.ExportParameters;
import yio.tro.kladom.game.export.IwLaunch;
import yio.tro.kladom.game.save_system.SaveType;
import yio.tro.kladom.game.save_system.SavesManager;
import yio.tro.kladom.game.save_system.SmItem;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.scenes.Scenes;

public class EditorManager implements Encodeable{

    GameController gameController;
    /**
     * The placeholder "-" means no slot; methods treat any key shorter than two characters as no
     * slot.
     */
    public static String currentSlotKey;


    public EditorManager(GameController gameController) {
        this.gameController = gameController;
        currentSlotKey = "-";
    }


    private String exportLevelCode() {
        ExportParameters parameters = new ExportParameters();
        parameters.setCameraController(gameController.cameraController);
        parameters.setObjectsLayer(gameController.objectsLayer);

        return new ExportManager().apply(parameters);
    }


    public static String getDateString() {
        // Day.month.year, two spaces, then 24-hour hours:minutes; used in new slot names.
        return new SimpleDateFormat("dd.MM.yyyy  HH:mm").format(new Date());
    }


    private boolean isEnabled() {
        return gameController.gameMode == GameMode.editor;
    }


    private void prepareLevelForSave() {

    }


    public static void prepareNewSaveSlot(SavesManager savesManager) {
        String dateString = getDateString();
        String slotName = LanguagesManager.getInstance().getString("slot") + "  " + dateString;
        // Creates an empty editor save item named with the localised "slot" word plus the date,
        // and makes it the current slot.
        currentSlotKey = savesManager.addItem(SaveType.editor, slotName, "").key;
    }


    public void applySaveToCurrentSlot() {
        if (currentSlotKey.length() < 2) return;
        // Skips saving once an error message has already been shown.
        if (gameController.yioGdxGame.alreadyShownErrorMessageOnce) return;
        prepareLevelForSave();
        gameController.savesManager.rewriteLevelCode(currentSlotKey, exportLevelCode());
    }


    public void doOpenCurrentLevelInEditor() {
        ExportParameters parameters = new ExportParameters();
        parameters.setObjectsLayer(gameController.objectsLayer);
        parameters.setCameraController(gameController.cameraController);
        // Switches to editor mode only for the export and restores the previous mode before
        // opening the launch buffer scene with the code.
        GameMode backupMode = gameController.gameMode;
        gameController.gameMode = GameMode.editor;
        String levelCode = new ExportManager().apply(parameters);
        gameController.gameMode = backupMode;
        gameController.yioGdxGame.applyFullTransitionToUI();
        Scenes.launchBuffer.create();
        Scenes.launchBuffer.setLevelCode(levelCode);
    }


    @Override
    public String encode() {
        // The slot key followed by a fixed " 0" field.
        return currentSlotKey + " 0";
    }


    public String exportLevelCodeForLaunch() {
        ExportParameters parameters = new ExportParameters();
        parameters.setCameraController(gameController.cameraController);
        parameters.setObjectsLayer(gameController.objectsLayer);
        // Exports as a custom level and refreshes reserve time from the difficulty first, so the
        // code carries it. Afterwards the mode is set to editor, not back to whatever it was
        // before.
        gameController.gameMode = GameMode.custom;
        gameController.objectsLayer.finishManager.updateReserveTime();
        String levelCode = new ExportManager().apply(parameters);
        gameController.gameMode = GameMode.editor;

        return levelCode;
    }


    public void launch() {
        String levelCode = exportLevelCodeForLaunch();
        new IwLaunch(gameController).perform(levelCode);
    }


    public void onAppPaused() {
        if (!isEnabled()) return;
        applySaveToCurrentSlot();
    }


    public void onEndCreation() {
        updatePmName();
    }


    public void onEscapedToPauseMenu() {
        if (!isEnabled()) return;
        applySaveToCurrentSlot();
    }


    public void performExportToClipboard() {
        String levelCode = exportLevelCode();
        // Puts the code on the system clipboard through libGDX.
        Gdx.app.getClipboard().setContents(levelCode);
        Scenes.notification.show("level_exported");
    }


    public void updatePmName() {
        if (!isEnabled()) return;
        if (currentSlotKey.length() < 2) return;
        SmItem saveSlot = gameController.savesManager.getItem(currentSlotKey);
        if (saveSlot == null) return;
        // Copies the slot's stored name into pmName; a missing slot leaves it unchanged.
        gameController.pmName = saveSlot.name;
    }

}
