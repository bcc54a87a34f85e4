/*
 * Turns touch drags, pinches, taps and mouse-wheel steps into a target offset and a target zoom,
 * and eases the libGDX orthographic camera toward them once per move() call. Input handlers write
 * position and targetZoomLevel. move() clamps them and lets viewPosition and viewZoomLevel follow,
 * translating and zooming orthoCam by the same steps so the pairs stay in sync. createCamera must
 * run before move(), because updateField and updateFrame read orthoCam. initZoomValues must run
 * before the zoom maximum is read. Camera state is saved as fractions of the screen size plus a
 * zoom level.
 */
package yio.tro.kladom.game.general;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;

import yio.tro.kladom.RefreshRateDetector;
import yio.tro.kladom.Yio;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.TouchableYio;

public class CameraController implements TouchableYio, Encodeable{

    /**
     * Largest gap in milliseconds between two taps that still counts as a double tap.
     */
    public static final int DOUBLE_TAP_DELAY = 300;
    /**
     * A per-frame zoom step smaller than this makes the zoom snap to its target.
     */
    public static final double ZOOM_CUT = 0.001;
    GameController gameController;
    YioGdxGame yioGdxGame;
    int w;                      // width of screen
    int h;                      // height of screen

    /**
     * position is the target offset of the camera from the level centre, viewPosition is where the
     * camera has eased to so far, and currentTouch is the last finger point seen.
     */
    PointYio currentTouch, position, viewPosition;
    /**
     * Mirrors orthoCam.zoom, since moveZoom adds the same camDz to both.
     */
    public float viewZoomLevel;
    float camDx, camDy, camDz;
    /**
     * Set once a second finger lands, and cleared only on the next first touch, so a pinch never
     * pans.
     */
    boolean blockDragMovement;
    public OrthographicCamera orthoCam;
    float targetZoomLevel;
    /**
     * Level bounds converted to screen coordinates.
     */
    RectangleYio field;
    /**
     * World rectangle the camera currently shows.
     */
    public RectangleYio frame;
    PointYio lastTapPoint;
    RectangleYio currentMultiTouch;
    RectangleYio lastMultiTouch;
    PointYio defaultDragBounds;
    PointYio backVisBounds;
    PointYio delta;
    /**
     * Fling velocity per frame, damped by 0.85 each frame.
     */
    PointYio kinetics;
    PointYio actualDragBounds;
    float zoomMinimum;
    /**
     * One percent of screen width; the threshold both for starting a fling and for telling a tap
     * from a drag.
     */
    double kineticsSpeed;
    public float comfortableZoomLevel;
    /**
     * Extra room to pan downward, 5% of screen width.
     */
    private final float bottomOffset;
    boolean kineticsEnabled;
    float boundWidth, boundHeight;
    boolean boundsEnabled;
    boolean slowDownMode;
    long slowDownFinishTime;
    long touchDownTime;
    /**
     * While set, touch handlers do nothing and position is not clamped.
     */
    boolean lock;
    long lastTapTime;
    float zoomMaximum;
    /**
     * Rows are indexed by the initial level size ordinal; only the third column is read, as the
     * zoom maximum.
     */
    double[][] zoomValues;


    /**
     * Bounds stay zero until setBounds runs and zoomMaximum stays zero until initZoomValues runs.
     */
    public CameraController(GameController gameController) {
        this.gameController = gameController;
        yioGdxGame = gameController.yioGdxGame;
        w = gameController.w;
        h = gameController.h;
        currentTouch = new PointYio();
        position = new PointYio();
        viewPosition = new PointYio();
        field = new RectangleYio();
        frame = new RectangleYio();
        lastTapPoint = new PointYio();
        currentMultiTouch = new RectangleYio();
        lastMultiTouch = new RectangleYio();
        defaultDragBounds = new PointYio();
        backVisBounds = new PointYio();
        delta = new PointYio();
        kinetics = new PointYio();
        actualDragBounds = new PointYio();
        zoomMinimum = 0.7f;
        kineticsSpeed = w * 0.01;
        comfortableZoomLevel = 0.9f;
        bottomOffset = GraphicsYio.width * 0.05f;
        // default values
        kineticsEnabled = false;
        slowDownMode = false;
        slowDownFinishTime = 0;
        lock = false;

        setBoundsEnabled(true); // true by default
    }


    /**
     * Clamps position to a box symmetric about the level centre, with the bottom edge lowered by
     * bottomOffset. Example: drag bounds (100, 80) and bottomOffset 36 allow y from -116 to 80.
     */
    private void applyBoundsToPosition() {
        if (!boundsEnabled) return;
        if (lock) return;

        if (position.x > actualDragBounds.x) position.x = actualDragBounds.x;
        if (position.x < -actualDragBounds.x) position.x = -actualDragBounds.x;
        if (position.y > actualDragBounds.y) position.y = actualDragBounds.y;
        if (position.y < -actualDragBounds.y - bottomOffset) position.y = -actualDragBounds.y - bottomOffset;
    }


    /**
     * Needs both conditions: within 300 ms of the last tap and within 10% of screen width of it.
     * After forgetAboutLastTap the time gap is huge, so the check fails.
     */
    private boolean doubleTapConditions(long currentTime) {
        if (currentTime - lastTapTime > DOUBLE_TAP_DELAY) return false;
        if (currentTouch.distanceTo(lastTapPoint) > GraphicsYio.width * 0.1f) return false;
        return true;
    }


    /**
     * Toggles between close-up 0.55 and wide 1.92 capped at the maximum. The exact float
     * comparison works because 0.55f is only ever set here with the same literal.
     */
    private void doubleTapReaction(PointYio touchPoint) {
        if (gameController.touchMode != null && gameController.touchMode.isDoubleClickDisabled()) return;
        if (targetZoomLevel == 0.55f) {
            setTargetZoomLevel(1.92f);
            if (targetZoomLevel > zoomMaximum) targetZoomLevel = zoomMaximum;
        } else {
            setTargetZoomLevel(0.55f);
        }
    }


    /**
     * Runs 100 frames so the zoom converges. Each frame closes about 20% of the remaining gap,
     * scaled by the refresh multiplier.
     */
    private void forceZoomValue(float value) {
        setTargetZoomLevel(value);
        for (int i = 0; i < 100; i++) move();
    }


    private double[][] getHighGraphicsZooms() {
        return new double[][]{
                {1.3, 2.6, 1},
                {1.3, 2.6, 1.8},
                {1.3, 2.6, 2.5},
                {1.3, 2.6, 4.8}
        };
    }


    /**
     * A cell counts as visible when its centre passes frame.isPointInside with half its radius as
     * the margin.
     */
    private boolean isWholeFieldFullyVisible() {
        for (Cell cell : gameController.objectsLayer.cellField.cells) {
            if (!frame.isPointInside(cell.position.center, cell.position.radius * 0.5f)) return false;
        }
        return true;
    }


    /**
     * The stop check comes before the step, so the slow final velocity is still applied once.
     * Example: with w = 720 the fling ends below 3.6 per frame.
     */
    private void moveKinetics() {
        if (!kineticsEnabled) return;

        // stop when kinetics become too slow
        if (Yio.distance(0, 0, kinetics.x, kinetics.y) < kineticsSpeed * 0.5) {
            kineticsEnabled = false;
        }

        position.x += kinetics.x;
        position.y += kinetics.y;
        applyBoundsToPosition();

        kinetics.x *= 0.85;
        kinetics.y *= 0.85;
    }


    private void moveSlowDownMode() {
        if (!slowDownMode) return;
        if (System.currentTimeMillis() < slowDownFinishTime) return;

        slowDownMode = false;
    }


    /**
     * Exponential approach toward the target. Example: zoom 1 to target 2 with multiplier 1 gives
     * a first step of 0.2, or 0.05 in slow-down mode.
     */
    private void moveZoom() {
        float zoomVelocity = 0.2f;
        if (viewZoomLevel == targetZoomLevel) return;
        zoomVelocity *= RefreshRateDetector.getInstance().multiplier;

        if (slowDownMode) zoomVelocity /= 4;
        camDz = zoomVelocity * (targetZoomLevel - viewZoomLevel);

        if (Math.abs(camDz) < ZOOM_CUT) {
            viewZoomLevel = targetZoomLevel;
            return;
        }

        yioGdxGame.gameView.orthoCam.zoom += camDz;
        viewZoomLevel += camDz;
        yioGdxGame.gameView.updateCam();
        applyBoundsToPosition();
    }


    /**
     * The position of a tap is always remembered, but its time is stored only for a first tap.
     * Forgetting the time after a double tap makes a third tap start a new pair.
     */
    private void tapReaction(PointYio touchPoint) {
        long currentTime = System.currentTimeMillis();
        if (doubleTapConditions(currentTime)) {
            doubleTapReaction(touchPoint);
            forgetAboutLastTap();
        } else {
            lastTapTime = currentTime;
        }
        lastTapPoint.setBy(currentTouch);
    }


    /**
     * Quick means under 200 ms since touchDownTime.
     */
    private boolean touchWasQuick() {
        return System.currentTimeMillis() - touchDownTime < 200;
    }


    /**
     * Stays at 0.9 unless the minimum zoom is higher, in which case it is raised to the minimum.
     */
    private void updateComfortableZoomLevel() {
        comfortableZoomLevel = 0.9f;
        if (comfortableZoomLevel >= zoomMinimum) return;

        comfortableZoomLevel = zoomMinimum;
    }


    /**
     * Stores the vector from pointer 0 to pointer 1 as width and height, so its length is the
     * finger spread.
     */
    private void updateCurrentMultiTouch() {
        currentMultiTouch.set(0, 0, Gdx.input.getX(1) - Gdx.input.getX(0), Gdx.input.getY(1) - Gdx.input.getY(0));
    }


    /**
     * Shrinks half the level size by 30% of screen width and 35% of screen height, both scaled by
     * zoom, and floors the result at zero. Example: boundWidth 1000, w 720 and zoom 1 give x = 500
     * - 216 = 284.
     */
    private void updateDragBounds() {
        actualDragBounds.setBy(defaultDragBounds);
        actualDragBounds.x -= w * 0.3 * viewZoomLevel;
        actualDragBounds.y -= h * 0.35 * viewZoomLevel;
        if (actualDragBounds.x < 0) actualDragBounds.x = 0;
        if (actualDragBounds.y < 0) actualDragBounds.y = 0;
    }


    private void updateField() {
        field.x = w * 0.5f - orthoCam.position.x / orthoCam.zoom;
        field.y = h * 0.5f - orthoCam.position.y / orthoCam.zoom;
        field.width = boundWidth / orthoCam.zoom;
        field.height = boundHeight / orthoCam.zoom;
    }


    private void updateLastMultiTouch() {
        lastMultiTouch.setBy(currentMultiTouch);
    }


    /**
     * The void counts as visible once the offset passes half the level size minus half the screen,
     * both scaled by zoom.
     */
    private void updateVoidVisibility() {
        backVisBounds.setBy(defaultDragBounds);
        backVisBounds.x -= w * 0.5 * viewZoomLevel;
        backVisBounds.y -= h * 0.5 * viewZoomLevel;
        gameController.setVoidVisible(Math.abs(position.x) > backVisBounds.x || Math.abs(position.y) > backVisBounds.y);
    }


    /**
     * Also sets the target to this minimum, so initZoomValues leaves the camera aiming at the
     * closest zoom.
     */
    private void updateZoomMinimum() {
        zoomMinimum = 0.7f;
        setTargetZoomLevel(zoomMinimum);
    }


    /**
     * The zoom converges first, then the offset is set and 100 more frames let the view reach it.
     */
    public void applyImmediately(double x, double y, double zoom) {
        forceZoomValue((float) zoom);
        position.set(x, y);
        for (int i = 0; i < 100; i++) move();
    }


    public void applySlowDown(long duration) {
        slowDownMode = true;
        slowDownFinishTime = System.currentTimeMillis() + duration;
    }


    /**
     * Zoom grows from 1 in steps of 0.02, each fully applied, until every cell is visible.
     */
    public void automaticallyDetectZoomValue() {
        float zoom = 1;
        while (true) {
            forceZoomValue(zoom);
            if (isWholeFieldFullyVisible()) return;
            zoom += 0.02f;
        }
    }


    /**
     * Result is clamped to [zoomMinimum, zoomMaximum]. Positive changes zoom out.
     */
    public void changeZoomLevel(double change) {
        targetZoomLevel += change;
        if (targetZoomLevel < zoomMinimum) targetZoomLevel = zoomMinimum;
        if (targetZoomLevel > zoomMaximum) targetZoomLevel = zoomMaximum;
    }


    /**
     * Shifts the camera by half the gap between level and screen size, so it starts centred on the
     * level. Syncing the target to the current zoom avoids an initial zoom animation.
     */
    void createCamera() {
        orthoCam = yioGdxGame.gameView.orthoCam;
        orthoCam.translate((boundWidth - w) / 2, (boundHeight - h) / 2);
        targetZoomLevel = orthoCam.zoom;
        updateFrame();
    }


    /**
     * Inverse of encode. Example: fx 0.5, screen width 720 and boundWidth 1000 give x = 360 - 500
     * = -140.
     */
    public void decode(String str) {
        String[] parts = str.split(" ");
        float fx = Float.valueOf(parts[0]);
        float fy = Float.valueOf(parts[1]);
        float zoomLevel = Float.valueOf(parts[2]);

        float x = fx * GraphicsYio.width - boundWidth / 2f;
        float y = fy * GraphicsYio.height - boundHeight / 2f;

        applyImmediately(x, y, zoomLevel);
    }


    void defaultValues() {
        viewZoomLevel = 1;
        position.set(0, 0);
        viewPosition.setBy(position);
    }


    /**
     * Offsets are stored relative to the level corner and divided by screen size, so the values
     * are fractions of the screen, each rounded by Yio.roundUp.
     */
    @Override
    public String encode() {
        return Yio.roundUp((position.x + boundWidth / 2) / GraphicsYio.width) + " "
                + Yio.roundUp((position.y + boundHeight / 2) / GraphicsYio.height) + " "
                + Yio.roundUp(viewZoomLevel);
    }


    public void ensureComfortableZoomLevel() {
        if (targetZoomLevel <= comfortableZoomLevel) return;
        setTargetZoomLevel(comfortableZoomLevel);
    }


    /**
     * The immediate path stops 0.1 short of the maximum zoom, while the animated path aims at the
     * maximum itself.
     */
    public void flyUp(boolean immediately) {
        PointYio center = new PointYio();
        center.x = gameController.sizeManager.boundWidth / 2;
        center.y = gameController.sizeManager.boundHeight / 2;
        if (immediately) {
            focusImmediately(center, zoomMaximum - 0.1);
        } else {
            setTargetZoomLevel(zoomMaximum);
            focusOnPoint(center);
        }
    }


    public void focusImmediately(PointYio point, double zoom) {
        forceZoomValue((float) zoom);
        focusOnPoint(point);
        for (int i = 0; i < 100; i++) move();
    }


    /**
     * position is measured from the level centre, so half the bounds is subtracted.
     */
    public void focusOnPoint(double x, double y) {
        position.x = (float) (x - gameController.sizeManager.boundWidth / 2);
        position.y = (float) (y - gameController.sizeManager.boundHeight / 2);
    }


    public void focusOnPoint(PointYio point) {
        focusOnPoint(point.x, point.y);
    }


    /**
     * Same parsing as decode, but the camera animates there. For 1 second drag moves five times
     * slower and zoom four times slower.
     */
    public void focusSlowly(String str) {
        String[] parts = str.split(" ");
        float fx = Float.valueOf(parts[0]);
        float fy = Float.valueOf(parts[1]);
        float zoomLevel = Float.valueOf(parts[2]);

        float x = fx * GraphicsYio.width - boundWidth / 2f;
        float y = fy * GraphicsYio.height - boundHeight / 2f;

        position.set(x, y);
        setTargetZoomLevel(zoomLevel);

        applySlowDown(1000);
    }


    /**
     * Thirty frames without bounds let the view reach an out-of-bounds target, then twenty clamped
     * frames pull it back inside.
     */
    public void forceToTargetPosition() {
        setBoundsEnabled(false);
        for (int i = 0; i < 30; i++) move();
        setBoundsEnabled(true);
        for (int i = 0; i < 20; i++) move();
    }


    public void forgetAboutLastTap() {
        lastTapTime = 0;
    }


    public RectangleYio getFrame() {
        return frame;
    }


    public PointYio getPosition() {
        return position;
    }


    public float getTargetZoomLevel() {
        return targetZoomLevel;
    }


    public double[][] getZoomValues() {
        return zoomValues;
    }


    public void initZoomValues() {
        zoomValues = getHighGraphicsZooms();
        updateZoomMaximum();
        updateZoomMinimum();
        updateComfortableZoomLevel();
    }


    public boolean isCircleInViewFrame(CircleYio circle) {
        return isPointInViewFrame(circle.center, circle.radius);
    }


    public boolean isCircleInViewFrame(CircleYio circle, double addition) {
        return isPointInViewFrame(circle.center, (float) (circle.radius + addition));
    }


    /**
     * Moving means the eased view is more than one unit from the target on either axis.
     */
    public boolean isMoving() {
        if (Math.abs(position.x - viewPosition.x) > 1) return true;
        if (Math.abs(position.y - viewPosition.y) > 1) return true;
        return false;
    }


    public boolean isPointInViewFrame(PointYio point, float extra) {
        if (point.x < frame.x - extra) return false;
        if (point.x > frame.x + frame.width + extra) return false;
        if (point.y < frame.y - extra) return false;
        if (point.y > frame.y + frame.height + extra) return false;
        return true;
    }


    /**
     * Overlap test: false only when the rectangle lies wholly beyond one side of the frame widened
     * by margin.
     */
    public boolean isRectangleInViewFrame(RectangleYio position, float margin) {
        if (position.x + position.width < frame.x - margin) return false;
        if (position.x > frame.x + frame.width + margin) return false;
        if (position.y + position.height < frame.y - margin) return false;
        if (position.y > frame.y + frame.height + margin) return false;
        return true;
    }


    /**
     * Drag bounds are refreshed before kinetics so clamping uses the current zoom. The frame is
     * refreshed only after drag and zoom have moved the camera.
     */
    public void move() {
        updateDragBounds();
        updateField();
        moveKinetics();
        moveDrag();
        moveZoom();
        updateFrame();
        updateVoidVisibility();
        moveSlowDownMode();
    }


    /**
     * The view covers half the remaining gap per frame, scaled by the refresh multiplier. Example:
     * a gap of 100 gives a step of 50, or 10 in slow-down mode.
     */
    void moveDrag() {
        float friction = 0.5f * RefreshRateDetector.getInstance().multiplier;
        if (slowDownMode) friction /= 5;

        camDx = friction * (position.x - viewPosition.x);
        camDy = friction * (position.y - viewPosition.y);

        viewPosition.x += camDx;
        viewPosition.y += camDy;

        yioGdxGame.gameView.orthoCam.translate(camDx, camDy);
        yioGdxGame.gameView.updateCam();
    }


    public void onAdvancedStuffCreated() {
    }


    /**
     * Unlocks input, sets the zoom limits, then snaps the camera to its target.
     */
    public void onBasicStuffCreated() {
        setLock(false);
        initZoomValues();
        forceToTargetPosition();
    }


    public void onLevelBoundsSet() {
        SizeManager sizeManager = gameController.sizeManager;
        setBounds(sizeManager.boundWidth, sizeManager.boundHeight);
    }


    /**
     * Direction 1 zooms out by 0.5 and direction -1 zooms in by 0.6; other values are ignored.
     */
    public void onMouseWheelScrolled(int direction) {
        if (direction == 1) changeZoomLevel(0.5);
        else if (direction == -1) changeZoomLevel(-0.6);
    }


    @Override
    public boolean onTouchDown(PointYio touchPoint) {
        if (lock) return false;

        // first touch
        if (gameController.currentTouchCount == 1) {
            touchDownTime = gameController.currentTime;
            blockDragMovement = false;
            currentTouch.setBy(touchPoint);
            delta.set(0, 0);
        }

        // second and other touches
        if (gameController.currentTouchCount >= 2) {
            blockDragMovement = true;
            updateCurrentMultiTouch();
            updateLastMultiTouch();
        }

        return false;
    }


    @Override
    public boolean onTouchDrag(PointYio touchPoint) {
        if (lock) return false;

        // The offset moves against the finger and is scaled by zoom, so the view tracks the finger
        // at any zoom.
        float sensivity = 1.4f;

        // slide
        delta.x = (currentTouch.x - touchPoint.x) * sensivity * viewZoomLevel;
        delta.y = (currentTouch.y - touchPoint.y) * sensivity * viewZoomLevel;
        if (!blockDragMovement) {
            position.x += delta.x;
            position.y += delta.y;
            applyBoundsToPosition();
        }

        // manage touch
        currentTouch.setBy(touchPoint);

        // pinch
        if (gameController.currentTouchCount == 2) {
            updateCurrentMultiTouch();
            double diagonal = Yio.distance(0, 0, currentMultiTouch.width, currentMultiTouch.height);
            double lastDiagonal = Yio.distance(0, 0, lastMultiTouch.width, lastMultiTouch.height);
            changeZoomLevel((lastDiagonal - diagonal) * 0.004);
            updateLastMultiTouch();
        }

        return false;
    }


    @Override
    public boolean onTouchUp(PointYio touchPoint) {
        if (lock) return false;

        double difference = Yio.distance(0, 0, delta.x, delta.y);
        // A fling starts if the last drag step exceeded kineticsSpeed or the touch was quick, and
        // never after a pinch.
        if (!blockDragMovement && (difference > kineticsSpeed || touchWasQuick())) {
            kineticsEnabled = true;
            kinetics.x = delta.x;
            kinetics.y = delta.y;
        }

        currentTouch.setBy(touchPoint);

        // A tap counts only when the touch was quick, no finger remains down and the last drag
        // step was small.
        if (touchWasQuick()) { // detect tap
            if (gameController.currentTouchCount == 0) {
                if (difference < kineticsSpeed) {
                    tapReaction(touchPoint);
                }
            }
        }

        return false;
    }


    /**
     * Drag limits start at half the level size and are shrunk by zoom in updateDragBounds.
     */
    public void setBounds(float bw, float bh) {
        this.boundWidth = bw;
        this.boundHeight = bh;
        defaultDragBounds.set(boundWidth / 2, boundHeight / 2);
    }


    public void setBoundsEnabled(boolean boundsEnabled) {
        this.boundsEnabled = boundsEnabled; // false in order to move camera out of bounds
    }


    public void setLock(boolean lock) {
        this.lock = lock;
    }


    public void setTargetZoomLevel(float targetZoomLevel) {
        this.targetZoomLevel = targetZoomLevel;
    }


    public void setZoomMaximum(double zoomMaximum) {
        this.zoomMaximum = (float) zoomMaximum;
    }


    @Override
    public String toString() {
        return "[CameraController: " + encode() + "]";
    }


    /**
     * The frame is centred on the camera position, with the screen size scaled by zoom. Example: w
     * 720 at zoom 2 gives a frame 1440 wide.
     */
    void updateFrame() {
        frame.x = (0 - w * 0.5f) * orthoCam.zoom + orthoCam.position.x;
        frame.y = (0 - h * 0.5f) * orthoCam.zoom + orthoCam.position.y;
        frame.width = w * orthoCam.zoom;
        frame.height = h * orthoCam.zoom;
    }


    /**
     * An ordinal past the last row uses the last row. Example: ordinal 5 reads row 3, so the
     * maximum is 4.8.
     */
    public void updateZoomMaximum() {
        int index = gameController.sizeManager.initialLevelSize.ordinal();
        if (index >= zoomValues.length) index = zoomValues.length - 1;
        setZoomMaximum(zoomValues[index][2]);
    }
}
