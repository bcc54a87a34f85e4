/*
 * Editor touch mode for painting minerals by touch and drag, with the camera held still. Touch
 * down on an active cell fixes the stroke's target: remove if that cell has a mineral, place if it
 * has none. Every drag then applies the same target to the cell under the finger, spawning
 * minerals of the chosen color and type or removing them. Each change adds dust and a sound.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;

public class TmEditMinerals extends TouchMode{

    /**
     * type and color are used for every mineral spawned, so they should be set before painting.
     */
    public MType type;
    public MColor color;
    /**
     * True means place minerals and false means remove them; it is fixed at touch down for the
     * whole stroke.
     */
    boolean targetState;


    public TmEditMinerals(GameController gameController) {
        super(gameController);
    }


    @Override
    public String getNameKey() {
        return "edit_minerals";
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return false;
    }


    @Override
    public void move() {

    }


    @Override
    public boolean onClick() {
        return false;
    }


    @Override
    public void onModeBegin() {

    }


    @Override
    public void onModeEnd() {

    }


    @Override
    public void onTouchDown() {
        Cell cell = gameController.objectsLayer.cellField.getCellByPoint(gameController.currentTouchConverted);
        if (cell == null) return;
        if (!cell.active) return;

        // Example: touching an empty cell gives true, so dragging fills cells; touching a filled
        // cell gives false, so dragging clears them.
        targetState = !cell.hasMineral();
        applyTouch();
    }


    @Override
    public void onTouchDrag() {
        applyTouch();
    }


    @Override
    public void onTouchUp() {

    }


    /**
     * Returns false for no cell, an inactive cell, or a filled cell while placing; in remove mode
     * an empty cell still returns true.
     */
    private boolean applyTouch() {
        ObjectsLayer objectsLayer = gameController.objectsLayer;
        Cell cell = objectsLayer.cellField.getCellByPoint(gameController.currentTouchConverted);
        if (cell == null) return false;
        if (!cell.active) return false;

        if (!targetState) {
            if (cell.hasMineral()) {
                objectsLayer.mineralsManager.removeMineral(cell.mineral);
                SoundManager.playSound(SoundType.attack);
                objectsLayer.particlesManager.spawnDust(cell);
            }
            return true;
        }

        // Filled cells are skipped, so dragging back over them does not spawn a second mineral.
        if (cell.hasMineral()) return false;
        objectsLayer.mineralsManager.spawnMineral(cell, color, type);
        objectsLayer.particlesManager.spawnDust(cell);
        SoundManager.playSound(SoundType.drop_mineral);

        return true;
    }


    public void setType(MType type) {
        this.type = type;
    }


    public void setColor(MColor color) {
        this.color = color;
    }
}
