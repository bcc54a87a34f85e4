/*
 * Main editor touch mode. A click on a unit in an active cell highlights that cell, opens the unit
 * data scene for that unit and plays a select sound. A long tap on a unit makes it the dragged
 * unit and locks the camera. While the finger moves, the unit is moved to each active, unowned
 * cell under it. Lifting the finger unlocks the camera, and the next touch down clears the dragged
 * unit.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.LongTapDetector;

public class TmEditor extends TouchMode {

    LongTapDetector longTapDetector;
    /**
     * Unit picked by a long tap; null while no drag is in progress.
     */
    Unit draggedUnit;


    public TmEditor(GameController gameController) {
        super(gameController);
        initLongTapDetector();
    }


    private void initLongTapDetector() {
        longTapDetector = new LongTapDetector() {
            @Override
            public void onLongTapDetected() {
                TmEditor.this.onLongTapDetected();
            }
        };
    }


    @Override
    public String getNameKey() {
        return null;
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return true;
    }


    @Override
    public void move() {
        longTapDetector.move();
    }


    @Override
    public boolean onClick() {
        ObjectsLayer objectsLayer = gameController.objectsLayer;
        Cell cell = objectsLayer.cellField.getCellByPoint(gameController.currentTouchConverted);
        if (cell == null) return false;
        if (!cell.active) return false;

        Unit unit = cell.unit;
        if (unit == null) return false;

        objectsLayer.humanControlsManager.applyCellEffect(cell);

        Scenes.editUnitData.setUnit(unit);
        Scenes.editUnitData.create();

        SoundManager.playSound(SoundType.select_unit);

        return true;
    }


    @Override
    public void onModeBegin() {
        draggedUnit = null;
    }


    @Override
    public void onModeEnd() {

    }


    @Override
    public void onTouchDown() {
        longTapDetector.onTouchDown(gameController.currentTouchConverted);
        // Clearing here ends any earlier drag, so each drag needs a fresh long tap.
        draggedUnit = null;
    }


    @Override
    public void onTouchDrag() {
        longTapDetector.onTouchDrag(gameController.currentTouchConverted);
        checkToDragUnit();
    }


    /**
     * Acts only during a drag; the unit snaps to the center of the cell under the finger rather
     * than following the finger exactly.
     */
    private void checkToDragUnit() {
        if (draggedUnit == null) return;
        Cell cell = gameController.objectsLayer.cellField.getCellByPoint(gameController.currentTouchConverted);
        if (cell == null) return;
        if (!cell.active) return;
        // Cells reporting isOwned are skipped, and the unit stays where it was.
        if (cell.isOwned()) return;

        // The position is set first so updateCell works from the new center.
        draggedUnit.position.center.setBy(cell.position.center);
        draggedUnit.updateCell(true);
        draggedUnit.legsComponent.onSpawned();
    }


    void onLongTapDetected() {
        Cell cell = gameController.objectsLayer.cellField.getCellByPoint(gameController.currentTouchConverted);
        if (cell == null) return;
        if (!cell.active) return;

        Unit unit = cell.unit;
        if (unit == null) return;

        SoundManager.playSound(SoundType.hold_to_march);

        draggedUnit = unit;
        // The camera is locked so the drag moves the unit instead of the view; onTouchUp releases
        // the lock.
        gameController.cameraController.setLock(true);
    }


    @Override
    public void onTouchUp() {
        longTapDetector.onTouchUp(gameController.currentTouchConverted);
        // The lock is released on every touch up, even when no unit was dragged.
        gameController.cameraController.setLock(false);
    }
}
