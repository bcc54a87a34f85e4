/*
 * Serializes the current level into one level code string: the title kladom_code, then "#name:"
 * sections, closed by a final '#'. apply clears the shared builder and records the parameters so
 * the save helpers can reach the objects layer and camera. It then appends the sections in a fixed
 * order, each filled by its owning manager's encode. The Iw import workers read these sections
 * back by name through getSection. applyToClipboard also places the result on the system
 * clipboard.
 */
package yio.tro.kladom.game.export;

import com.badlogic.gdx.Gdx;

import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.general.ObjectsLayer;

public class ExportManager {

    /**
     * Reused across calls; apply clears it with setLength(0) before writing.
     */
    private StringBuilder builder;
    /**
     * Null until the first apply. The save helpers dereference it, so they work only while apply
     * runs.
     */
    private ExportParameters parameters;


    public ExportManager() {
        builder = new StringBuilder();
        parameters = null;
    }


    private void addTitle() {
        builder.append("kladom_code");
    }


    private ObjectsLayer getObjectsLayer() {
        return parameters.objectsLayer;
    }


    private void saveBubbles() {
        startSection("bubbles");
        builder.append(getObjectsLayer().pipesManager.encodeBubbles());
    }


    /**
     * With no camera controller the whole camera section is left out, and getSection later returns
     * null for it.
     */
    private void saveCameraPosition() {
        if (parameters.cameraController == null) return;
        startSection("camera");
        builder.append(parameters.cameraController.encode());
    }


    private void saveCells() {
        startSection("cells");
        builder.append(getObjectsLayer().cellField.encode());
    }


    private void saveEditor() {
        startSection("editor");
        builder.append(getObjectsLayer().gameController.editorManager.encode());
    }


    private void saveEntry() {
        startSection("entry");
        builder.append(getObjectsLayer().entryManager.encode());
    }


    private void saveFinishData() {
        startSection("finish_data");
        builder.append(getObjectsLayer().finishManager.encode());
    }


    private void saveFog() {
        startSection("fog");
        builder.append(getObjectsLayer().fogManager.encode());
    }


    /**
     * Written as the enum's string form, which IwGameMode parses back with GameMode.valueOf.
     */
    private void saveGameMode() {
        startSection("game_mode");
        builder.append(getObjectsLayer().gameController.gameMode);
    }


    /**
     * Writes three space-separated values in the order size, difficulty, mode, matching pieces 0,
     * 1 and 2 in IwLaunch. The size written is the initial level size.
     */
    private void saveLaunchData() {
        startSection("launch_data");

        LevelSize levelSize = getObjectsLayer().gameController.sizeManager.initialLevelSize;
        Difficulty difficulty = getObjectsLayer().difficulty;
        GameMode gameMode = getObjectsLayer().gameController.gameMode;

        builder.append(levelSize).append(" ").append(difficulty).append(" ").append(gameMode);
    }


    private void saveMinerals() {
        startSection("minerals");
        builder.append(getObjectsLayer().mineralsManager.encode());
    }


    private void savePhases() {
        startSection("phases");
        builder.append(getObjectsLayer().phasesManager.encode());
    }


    private void savePipes() {
        startSection("pipes");
        builder.append(getObjectsLayer().pipesManager.encode());
    }


    /**
     * Appended as-is; StringBuilder writes a null name as the text null.
     */
    private void savePmName() {
        startSection("pm_name");
        builder.append(getObjectsLayer().gameController.pmName);
    }


    private void saveProgressDataStorage() {
        startSection("progress_data_storage");
        builder.append(getObjectsLayer().progressDataStorage.encode());
    }


    private void saveStatisticsData() {
        startSection("statistics");
        builder.append(getObjectsLayer().statisticsData.encode());
    }


    private void saveUnits() {
        startSection("units");
        builder.append(getObjectsLayer().unitsManager.encode());
    }


    /**
     * Each section opens with "#name:". The next section's '#', or the final one, ends it, which
     * is how getSection finds its end.
     */
    private void startSection(String section) {
        builder.append("#").append(section).append(":");
    }


    public String apply(ExportParameters exportParameters) {
        parameters = exportParameters;

        builder.setLength(0);
        addTitle();
        saveLaunchData();
        saveCameraPosition();
        saveCells();
        saveMinerals();
        saveUnits();
        saveEntry();
        savePipes();
        savePhases();
        saveBubbles();
        saveGameMode();
        saveFinishData();
        saveEditor();
        savePmName();
        saveFog();
        saveProgressDataStorage();
        saveStatisticsData();
        // Closing '#' so the last section is also terminated. Without it, getSection would get -1
        // as the end of statistics and return null.
        builder.append("#");

        return builder.toString();
    }


    /**
     * Builds the code with apply, copies it to the clipboard through libGDX, and returns the same
     * string.
     */
    public String applyToClipboard(ExportParameters parameters) {
        String levelCode = apply(parameters);
        Gdx.app.getClipboard().setContents(levelCode);
        return levelCode;
    }
}
