package yio.tro.kladom.stuff;

import yio.tro.kladom.RefreshRateDetector;

/**
 * Fires onLongTapDetected() once when a touch is held for about two thirds of a second without
 * moving away from where it went down. Points are in world units; the allowed drift is a small
 * share of the screen width.
 */
public abstract class LongTapDetector {

    /**
     * Frames at 60 Hz that a touch has to be held.
     */
    private static final float HOLD_FRAMES = 40;
    /**
     * For example, on a screen 1080 wide the touch may drift 32.4 units.
     */
    private static final float DRIFT_FRACTION = 0.03f;
    private final PointYio touchDownPoint;
    private boolean touched;
    private boolean detected;
    private float heldFrames;


    public LongTapDetector() {
        touchDownPoint = new PointYio();
        touched = false;
        detected = false;
        heldFrames = 0;
    }


    public abstract void onLongTapDetected();


    public void onTouchDown(PointYio touchPoint) {
        touchDownPoint.setBy(touchPoint);
        touched = true;
        // Each new touch clears detected, so every touch can fire at most once.
        detected = false;
        heldFrames = 0;
    }


    public void onTouchDrag(PointYio touchPoint) {
        if (!touched) return;
        // A distance exactly at the limit still counts as holding still.
        if (touchDownPoint.distanceTo(touchPoint) <= getMaxDrift()) return;
        // moved too far: this touch is a drag, not a long tap
        touched = false;
    }


    public void onTouchUp(PointYio touchPoint) {
        touched = false;
    }


    public void move() {
        if (!touched) return;
        if (detected) return;
        float multiplier = RefreshRateDetector.getInstance().multiplier;
        // A multiplier that is not positive, is NaN or is above 10 counts as 1.
        if (!(multiplier > 0) || multiplier > 10) multiplier = 1;
        heldFrames += multiplier;
        // With multiplier 1 the touch fires on the 40th move(); with multiplier 2 it fires on the
        // 20th.
        if (heldFrames < HOLD_FRAMES) return;
        detected = true;
        onLongTapDetected();
    }


    private float getMaxDrift() {
        // The drift is at least 1 unit, so it does not drop to 0 while the screen width is still
        // 0.
        return Math.max(1, DRIFT_FRACTION * GraphicsYio.width);
    }
}
