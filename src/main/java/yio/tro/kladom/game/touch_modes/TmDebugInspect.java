package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.menu.scenes.Scenes;

/**
 * Debug mode: a tap prints the state of the cell under it (and of its unit, mineral or pipe) to
 * the console and shows a short summary; the camera can still be moved.
 */
public class TmDebugInspect extends TouchMode {

    public TmDebugInspect(GameController gameController) {
        super(gameController);
    }


    private ObjectsLayer getObjectsLayer() {
        return gameController.objectsLayer;
    }


    /**
     * Built twice per tap, once for the console and once for the notification.
     */
    private String describe(Cell cell) {
        StringBuilder builder = new StringBuilder();
        builder.append("cell ").append(cell.x).append(" ").append(cell.y);
        builder.append(cell.active ? " active" : " wall");
        if (cell.blackMark) builder.append(" black_mark");
        if (cell.fog) builder.append(" fog");
        if (cell.unit != null) builder.append(", unit ").append(cell.unit.name);
        if (cell.mineral != null) {
            builder.append(", mineral ").append(cell.mineral.color).append(" ").append(cell.mineral.type);
            if (cell.mineral.dynamic) builder.append(" (carried)");
        }
        // The pipe is looked up by cell through the pipes manager, not read from the cell.
        Pipe pipe = getObjectsLayer().pipesManager.getPipe(cell);
        if (pipe != null) {
            builder.append(", pipe");
            if (pipe.bubble != null) builder.append(" wants ").append(pipe.bubble.mData.encode());
        }
        return builder.toString();
    }


    private void printDetails(Cell cell) {
        System.out.println();
        System.out.println("TmDebugInspect: " + describe(cell));
        System.out.println("wallType = " + cell.wallType + ", lighting = " + cell.lightingValue + ", owner = " + cell.getOwner());
        if (cell.unit != null) {
            System.out.println("unit = " + cell.unit.encode());
        }
    }


    @Override
    public boolean onClick() {
        Cell cell = getObjectsLayer().cellField.getCellByPoint(gameController.currentTouchConverted);
        // A touch outside the field prints nothing and returns false.
        if (cell == null) return false;

        printDetails(cell);
        Scenes.notification.show(describe(cell));
        return true;
    }


    /**
     * Only taps act in this mode, so drag, down and up are left empty.
     */
    @Override
    public void onTouchDrag() {

    }


    @Override
    public void onTouchDown() {

    }


    @Override
    public void onTouchUp() {

    }


    /**
     * Returning true keeps the camera movable while inspecting.
     */
    @Override
    public boolean isCameraMovementEnabled() {
        return true;
    }


    @Override
    public void onModeBegin() {

    }


    @Override
    public void onModeEnd() {

    }


    @Override
    public void move() {

    }


    @Override
    public String getNameKey() {
        return "TmDebugInspect";
    }
}
