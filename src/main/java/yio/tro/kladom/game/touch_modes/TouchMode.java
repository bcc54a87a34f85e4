/*
 * Defines the base for touch-input modes and keeps one shared instance of each concrete mode in
 * static fields. The constructor adds each new mode to the shared touchModes list, so createModes
 * must reset that list before building the modes. The reaction methods pass the game controller's
 * current touch to the camera controller when the mode allows camera movement, then call the
 * mode's own handler. A mode stays alive until kill or setAlive(false) marks it ready for removal.
 */
package yio.tro.kladom.game.touch_modes;

import java.util.ArrayList;

import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.view.game_renders.GameRender;

public abstract class TouchMode {

    public static TmDefault tmDefault;
    public static TmNone tmNone;
    public static TmDebugInspect tmDebugInspect;
    public static TmEditWalls tmEditWalls;
    public static TmEditMinerals tmEditMinerals;
    public static TmEditUnits tmEditUnits;
    public static TmEditEntry tmEditEntry;
    public static ArrayList<TouchMode> touchModes;
    public static TmTestRobot tmTestRobot;
    public static TmEditPipes tmEditPipes;
    public static TmEditor tmEditor;
    public static TmChooseCell tmChooseCell;
    protected GameController gameController;
    protected boolean alive;


    /**
     * Calling this again replaces touchModes and every static mode field. The list is filled by
     * the constructor calls, so its order follows the order of these lines.
     */
    public static void createModes(GameController gameController) {
        touchModes = new ArrayList<>();
        tmDefault = new TmDefault(gameController);
        tmNone = new TmNone(gameController);
        tmEditWalls = new TmEditWalls(gameController);
        tmEditMinerals = new TmEditMinerals(gameController);
        tmEditUnits = new TmEditUnits(gameController);
        tmDebugInspect = new TmDebugInspect(gameController);
        tmEditEntry = new TmEditEntry(gameController);
        tmTestRobot = new TmTestRobot(gameController);
        tmEditPipes = new TmEditPipes(gameController);
        tmEditor = new TmEditor(gameController);
        tmChooseCell = new TmChooseCell(gameController);
    }


    public TouchMode(GameController gameController) {
        this.gameController = gameController;
        alive = true;
        // touchModes must already be non-null here, so modes are built only after createModes has
        // created the list.
        touchModes.add(this);
    }


    public abstract boolean onClick();


    public abstract void onTouchDrag();


    public abstract void onTouchDown();


    public abstract void onTouchUp();


    public abstract boolean isCameraMovementEnabled();


    public abstract void onModeBegin();


    public abstract void onModeEnd();


    public abstract void move();


    public abstract String getNameKey();


    public boolean onMouseWheelScrolled(int direction) {
        return false;
    }


    public GameRender getRender() {
        return null;
    }


    /**
     * By default, any mode that lets the camera move also disables double clicks.
     */
    public boolean isDoubleClickDisabled() {
        return isCameraMovementEnabled();
    }


    /**
     * Becomes true only after kill or setAlive(false), because every mode starts alive.
     */
    public boolean isReadyToBeRemoved() {
        return !alive;
    }


    public void kill() {
        setAlive(false);
    }


    public void setAlive(boolean alive) {
        this.alive = alive;
    }


    @Override
    public String toString() {
        return getClass().getSimpleName();
    }


    /**
     * The camera gets the touch before the mode's own handler. Modes that disable camera movement
     * receive it alone.
     */
    public void touchDownReaction() {
        if (isCameraMovementEnabled()) {
            gameController.cameraController.onTouchDown(gameController.currentTouch);
        }

        onTouchDown();
    }


    public void touchDragReaction() {
        if (isCameraMovementEnabled()) {
            gameController.cameraController.onTouchDrag(gameController.currentTouch);
        }

        onTouchDrag();
    }


    public void touchUpReaction() {
        if (isCameraMovementEnabled()) {
            gameController.cameraController.onTouchUp(gameController.currentTouch);
        }

        onTouchUp();
    }
}
