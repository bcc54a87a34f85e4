/*
 * Routes a game's input and per-frame updates between the camera, the active touch mode and the
 * objects layer. Screen touches are stored raw and also converted into world coordinates. Each
 * touch is offered first to the objects layer and then, if that layer does not consume it, to the
 * current touch mode; a click is reported only when the click detector judges the touch to be one.
 * One touch mode is active at a time, while modes it replaced keep moving in dyingTms until they
 * report they can be removed. Each frame, move updates the camera, then the touch modes, then the
 * objects layer.
 */
package yio.tro.kladom.game.general;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.DebugActionsController;
import yio.tro.kladom.game.save_system.SavesManager;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.ClickDetector;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.PointYio;

public class GameController {

    public int w;
    public int h;
    public PointYio touchDownPos;
    public PointYio currentTouch;
    public CameraController cameraController;
    public YioGdxGame yioGdxGame;
    public TouchMode touchMode;
    public ObjectsLayer objectsLayer;
    /**
     * Number of touches down since the last reset; touchDown increments it, while touchUp,
     * onResume and defaultValues set it straight back to zero.
     */
    public int currentTouchCount;
    public GameMode gameMode;
    public PointYio currentTouchConverted;
    /**
     * Touch modes that were replaced but still animate; moveTouchMode keeps moving them and drops
     * each one once it reports it can be removed.
     */
    public ArrayList<TouchMode> dyingTms;
    public SizeManager sizeManager;
    public SavesManager savesManager;
    public EditorManager editorManager;
    public String pmName;
    long currentTime;
    public boolean voidVisible;
    ClickDetector clickDetector;
    public DebugActionsController debugActionsController;


    public GameController(YioGdxGame yioGdxGame) {
        this.yioGdxGame = yioGdxGame;
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        touchDownPos = new PointYio();
        currentTouch = new PointYio();
        cameraController = new CameraController(this);
        debugActionsController = new DebugActionsController(this);
        clickDetector = new ClickDetector();
        gameMode = null;
        currentTouchConverted = new PointYio();
        dyingTms = new ArrayList<>();
        sizeManager = new SizeManager();
        savesManager = new SavesManager(this);
        editorManager = new EditorManager(this);
        pmName = "-";

        // Builds the shared static touch modes before any can be selected; touchMode stays null
        // until defaultValues or resetTouchMode picks one.
        TouchMode.createModes(this);
        touchMode = null;
    }


    private void checkForClick() {
        // touchUp zeroes the count before calling here, so in that path the decision rests on the
        // click detector.
        if (currentTouchCount != 0) return;
        if (!touchedAsClick()) return;
        onClick();
    }


    private void moveTouchMode() {
        if (touchMode != null) touchMode.move();
        // Walks backwards so that removing a finished mode does not shift a mode that has not been
        // visited yet.
        for (int i = dyingTms.size() - 1; i >= 0; i--) {
            TouchMode tm = dyingTms.get(i);
            tm.move();
            if (tm.isReadyToBeRemoved()) dyingTms.remove(tm);
        }
    }


    private void onClick() {
        // The touch mode gets the click first; if it consumes it, the camera forgets its last tap
        // and the objects layer never sees the click.
        if (touchMode.onClick()) {
            cameraController.forgetAboutLastTap();
            return;
        }

        objectsLayer.onClick();
    }


    private void onTmEnd(TouchMode tm) {
        if (tm == null) return;
        tm.kill();
        tm.onModeEnd();
        // The contains check stops a mode from being listed, and so moved, twice when it ends
        // again before it has finished dying.
        if (!dyingTms.contains(tm)) dyingTms.add(tm);
    }


    // external methods /////////////////////////////////////////////////////////////


    public void createCamera() {
        yioGdxGame.gameView.createOrthoCam();
        cameraController.createCamera();
        yioGdxGame.gameView.updateCam();
    }


    public void createObjectsLayer() {
        // The previous layer is told to destroy itself before its replacement is built.
        if (objectsLayer != null) objectsLayer.onDestroy();
        objectsLayer = new ObjectsLayer(this);
    }


    public void debugActions() {
        debugActionsController.updateReferences();
        debugActionsController.debugActions();
    }


    public void defaultValues() {
        cameraController.defaultValues();
        currentTouchCount = 0;
        touchDownPos.set(0, 0);
        setTouchMode(TouchMode.tmNone);
        pmName = "-";
    }


    public YioGdxGame getYioGdxGame() {
        return yioGdxGame;
    }


    public void move() {
        // Stamped once per frame so every update in this frame shares one time value.
        currentTime = System.currentTimeMillis();
        cameraController.move();
        moveTouchMode();
        objectsLayer.move();
    }


    public void onAdvancedStuffCreated() {
        objectsLayer.onAdvancedStuffCreated();
        cameraController.onAdvancedStuffCreated();
    }


    public void onBasicStuffCreated() {
        cameraController.onBasicStuffCreated();
        objectsLayer.onBasicStuffCreated();
        resetTouchMode();
    }


    public void onEndCreation() {
        objectsLayer.onEndCreation();
        editorManager.onEndCreation();
    }


    public void onEscapedToPauseMenu() {
        if (gameMode == null) return;
        resetTouchMode();
        editorManager.onEscapedToPauseMenu();
    }


    public void onMouseWheelScrolled(int amount) {
        // A touch mode that returns true consumes the scroll, and the camera does not react.
        if (touchMode != null) {
            if (touchMode.onMouseWheelScrolled(amount)) return;
        }

        cameraController.onMouseWheelScrolled(amount);
    }


    public void onPause() {
        if (editorManager != null) editorManager.onAppPaused();
    }


    public void onResume() {
        currentTouchCount = 0;
    }


    public void resetTouchMode() {
        switch (gameMode) {
            case editor:
                setTouchMode(TouchMode.tmEditor);
                break;
            default:
                setTouchMode(TouchMode.tmDefault);
                break;
        }
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }


    public void setTouchMode(TouchMode tm) {
        if (touchMode == tm) return;
        TouchMode lastTouchMode = touchMode;
        touchMode = tm;
        // The old mode is ended only after touchMode already points at the new one.
        onTmEnd(lastTouchMode);
        touchMode.onModeBegin();

        Scenes.simulationOverlay.onTouchModeSet(tm);

        // If the new mode was still dying from an earlier switch, it is taken off that list so it
        // is not also moved as a dying mode.
        dyingTms.remove(touchMode);
    }


    public void setVoidVisible(boolean voidVisible) {
        this.voidVisible = voidVisible;
    }


    public void touchDown(int x, int y) {
        currentTouchCount++;
        updateTouchPoints(x, y);
        // Remembers where this gesture started, in raw screen coordinates.
        touchDownPos.setBy(currentTouch);
        clickDetector.onTouchDown(currentTouch);
        // All three touch handlers of ObjectsLayer return false, so the touch mode always reacts
        // here.
        if (objectsLayer.onTouchDown(currentTouch)) return;
        touchMode.touchDownReaction();
    }


    public void touchDrag(int x, int y, int pointer) {
        updateTouchPoints(x, y);
        clickDetector.onTouchDrag(currentTouch);
        if (objectsLayer.onTouchDrag(currentTouch)) return;
        touchMode.touchDragReaction();
    }


    public void touchUp(int x, int y, int pointer, int button) {
        currentTouchCount = 0;
        updateTouchPoints(x, y);
        clickDetector.onTouchUp(currentTouch);
        if (objectsLayer.onTouchUp(currentTouch)) return;
        // The click is handled before the mode's own touch-up reaction.
        checkForClick();
        touchMode.touchUpReaction();
    }


    boolean touchedAsClick() {
        return clickDetector.isClicked();
    }


    public void updateTouchPoints(int screenX, int screenY) {
        currentTouch.x = screenX;
        currentTouch.y = screenY;
        // Without a camera only the raw point is updated, and currentTouchConverted keeps its
        // previous value.
        if (cameraController.orthoCam == null) return;
        // Screen to world: take the offset from the screen centre, scale it by zoom, then shift it
        // by the camera position. With w 800, zoom 2, camera x 100 and screenX 500, that gives
        // (500 - 400) * 2 + 100 = 300.
        currentTouchConverted.x = (screenX - w * 0.5f) * cameraController.orthoCam.zoom + cameraController.orthoCam.position.x;
        currentTouchConverted.y = (screenY - h * 0.5f) * cameraController.orthoCam.zoom + cameraController.orthoCam.position.y;
    }
}
