/*
 * Editor touch mode that switches cells between active and inactive by touch and drag, with the
 * camera held still. The first touched cell fixes the stroke's target as the opposite of its own
 * state. Touch down, drag and touch up each apply that target to the cell under the finger, except
 * cells near the edge. After every change the field recomputes its active cells, the cache is
 * updated and a sound plays.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;

public class TmEditWalls extends TouchMode{

    boolean targetState;
    /**
     * Last cell changed in the current stroke, so repeated events over the same cell change it
     * only once.
     */
    Cell lastModifiedCell;


    public TmEditWalls(GameController gameController) {
        super(gameController);
    }


    private void changeActiveState(Cell cell) {
        cell.active = targetState;

        if (!cell.active) {
            onDeactivated(cell);
        }
    }


    private void onDeactivated(Cell cell) {

    }


    @Override
    public String getNameKey() {
        return "edit_walls";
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
        lastModifiedCell = null;
    }


    @Override
    public void onModeEnd() {

    }


    @Override
    public void onTouchDown() {
        Cell cell = gameController.objectsLayer.cellField.getCellByPoint(gameController.currentTouchConverted);
        if (cell == null) return;
        // Example: touching an active cell sets the target to false, so the stroke only
        // deactivates cells.
        targetState = !cell.active;
        lastModifiedCell = null;

        applyTouch();
    }


    @Override
    public void onTouchDrag() {
        applyTouch();
    }


    @Override
    public void onTouchUp() {
        // Touch up also applies the target, at the release point.
        applyTouch();
    }


    void applyTouch() {
        ObjectsLayer objectsLayer = gameController.objectsLayer;
        CellField cellField = objectsLayer.cellField;
        Cell cell = cellField.getCellByPoint(gameController.currentTouchConverted);
        if (cell == null) return;
        if (cell == lastModifiedCell) return;
        // Edge cells are never toggled, so the border keeps its state.
        if (cell.isNearEdge()) return;
        if (cell.active == targetState) return;

        changeActiveState(cell);

        lastModifiedCell = cell;
        // The refresh runs after every single changed cell, so a long drag causes one update per
        // cell.
        cellField.updateActiveCells();
        objectsLayer.cacheManager.applyUpdate();
        playSound();
    }


    /**
     * Must run after lastModifiedCell is set; an activated cell and a deactivated cell play
     * different sounds.
     */
    private void playSound() {
        if (lastModifiedCell.active) {
            SoundManager.playSound(SoundType.take_mineral);
        } else {
            SoundManager.playSound(SoundType.attack);
        }
    }
}
