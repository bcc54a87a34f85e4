/*
 * Editor touch mode that places the entry by click. A valid cell is inactive, near the edge and
 * beside an active cell. From it, the first direction toward an active neighbour is found, and the
 * cell one rotation step from that direction must be valid the same way. Only then is the entry
 * set with the clicked cell and that direction, and a button sound plays.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class TmEditEntry extends TouchMode{

    public TmEditEntry(GameController gameController) {
        super(gameController);
    }


    @Override
    public String getNameKey() {
        return "edit_entry";
    }


    /**
     * A cell qualifies only if it is inactive, lies near the edge and touches at least one active
     * cell.
     */
    private boolean isValidAsDoor(Cell cell) {
        if (cell.active) return false;
        if (!cell.isNearEdge()) return false;
        if (!cell.isAdjacentToActiveCell()) return false;
        return true;
    }


    /**
     * Returns the first direction, in Direction.values() order, whose neighbour exists and is
     * active, or null if none does; with several active neighbours this order decides which one is
     * used.
     */
    private Direction getDirectionToActiveNeighbour(Cell cell) {
        for (Direction direction : Direction.values()) {
            Cell neighbour = cell.getAdjacentCell(direction);
            if (neighbour != null && neighbour.active) return direction;
        }
        return null;
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return true;
    }


    @Override
    public void move() {

    }


    @Override
    public boolean onClick() {
        ObjectsLayer objectsLayer = gameController.objectsLayer;
        Cell cell = objectsLayer.cellField.getCellByPoint(gameController.currentTouchConverted);
        if (cell == null) return false;

        if (!isValidAsDoor(cell)) return false;

        Direction direction = getDirectionToActiveNeighbour(cell);
        if (direction == null) return false;

        // The neighbour one rotation step from that direction must exist and also be a valid door
        // cell, otherwise nothing is set and the click is not handled.
        Cell secondCell = cell.getAdjacentCell(DirectionWorker.rotate(direction, 1));
        if (secondCell == null) return false;
        if (!isValidAsDoor(secondCell)) return false;

        objectsLayer.entryManager.setEntry(cell, direction);

        SoundManager.playSound(SoundType.button);

        return true;
    }


    @Override
    public void onModeBegin() {

    }


    @Override
    public void onModeEnd() {

    }


    @Override
    public void onTouchDown() {

    }


    @Override
    public void onTouchDrag() {

    }


    @Override
    public void onTouchUp() {

    }
}
