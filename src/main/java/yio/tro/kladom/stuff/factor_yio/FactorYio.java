package yio.tro.kladom.stuff.factor_yio;

import yio.tro.kladom.RefreshRateDetector;

/**
 * An animated value. appear() sends it to 1, destroy() to 0, along the curve of a MovementType.
 * A speed of 1 takes about one second for the whole way from 0 to 1; shorter ways take
 * proportionally less time. The state (appear or destroy) stays after the motion ends, and the
 * value ends exactly on its target.
 */
public class FactorYio {

    private static final int STATE_NONE = 0;
    private static final int STATE_APPEAR = 1;
    private static final int STATE_DESTROY = 2;
    /**
     * At speed 1 and multiplier 1, a full 0 to 1 path advances 1/60 per frame, so it takes 60
     * frames.
     */
    private static final double STEP_PER_SPEED = 1d / 60;
    /**
     * Shorter paths end at once. This also keeps the time step from dividing by zero.
     */
    private static final double MIN_DISTANCE = 1e-6;
    private double value;
    private double start;
    private double target;
    private double time;
    private double speed;
    private boolean inMotion;
    private int state;
    private MovementType movementType;


    public FactorYio() {
        reset();
    }


    public void reset() {
        value = 0;
        start = 0;
        target = 0;
        // time = 1 means no motion is pending.
        time = 1;
        speed = 0;
        inMotion = false;
        state = STATE_NONE;
        movementType = MovementType.simple;
    }


    public void appear(MovementType movementType, double speed) {
        beginMotion(1, movementType, speed);
        state = STATE_APPEAR;
    }


    public void destroy(MovementType movementType, double speed) {
        beginMotion(0, movementType, speed);
        state = STATE_DESTROY;
    }


    private void beginMotion(double target, MovementType movementType, double speed) {
        this.movementType = movementType;
        this.speed = speed;
        this.target = target;
        // Starting from the current value lets a reversed motion continue from where the last one
        // stopped.
        start = value;
        time = 0;
        inMotion = true;
    }


    /**
     * Advances one frame. Returns true when the value changed.
     */
    public boolean move() {
        if (!inMotion) return false;

        double previousValue = value;
        double distance = Math.abs(target - start);
        if (distance < MIN_DISTANCE) {
            finishMotion();
            return value != previousValue;
        }
        // With a speed of 0 or less, the motion stays pending and the value never changes.
        if (speed <= 0) return false;

        // Dividing by distance keeps the pace per unit. For example, from 0.5 to 1 at speed 1,
        // time grows by 1/30 and the motion ends after 30 frames.
        time += speed * STEP_PER_SPEED * getFrameMultiplier() / distance;
        // Time past 1 snaps the value exactly onto the target.
        if (time >= 1) {
            finishMotion();
        } else {
            value = start + (target - start) * getCurve(time);
            if (!isOvershooting()) {
                // Only the rising rubber bands may leave the span between start and target; every
                // other curve is clamped into it.
                value = Math.max(Math.min(start, target), Math.min(Math.max(start, target), value));
            }
        }
        return value != previousValue;
    }


    private void finishMotion() {
        time = 1;
        value = target;
        inMotion = false;
    }


    private double getFrameMultiplier() {
        float multiplier = RefreshRateDetector.getInstance().multiplier;
        if (!(multiplier > 0) || multiplier > 10) return 1;
        return multiplier;
    }


    private boolean isOvershooting() {
        // A falling rubber band uses a cubic ease-out, which never leaves the span.
        if (target <= start) return false;
        return movementType == MovementType.soft_rubber_band || movementType == MovementType.soft_big_rubber_band;
    }


    /**
     * The share of the way done at time t (0..1); 0 at t = 0 and exactly 1 at t = 1.
     */
    private double getCurve(double t) {
        boolean rising = target > start;
        switch (movementType) {
            default:
            case simple:
                return t;
            case approach:
                // Dividing by 1 - e^-5 makes t = 1 give exactly 1. For example, t = 0.2 gives
                // about 0.637.
                return (1 - Math.exp(-5 * t)) / (1 - Math.exp(-5));
            case lighty:
                return 1 - (1 - t) * (1 - t);
            case inertia:
                // Both halves meet at t = 0.5 with value 0.5.
                if (t < 0.5) return 4 * t * t * t;
                return 1 - Math.pow(2 - 2 * t, 3) / 2;
            case material:
                // This is 6t^5 - 15t^4 + 10t^3. Its slope and curvature are zero at both ends.
                return t * t * t * (t * (6 * t - 15) + 10);
            case soft_rubber_band:
                if (!rising) return 1 - (1 - t) * (1 - t) * (1 - t);
                return getBackCurve(t, 1.2);
            case soft_big_rubber_band:
                if (!rising) return 1 - (1 - t) * (1 - t) * (1 - t);
                return getBackCurve(t, 2.2);
        }
    }


    /**
     * Ease-out that passes 1 and comes back; a bigger strength gives a bigger overshoot.
     */
    private double getBackCurve(double t, double strength) {
        double u = t - 1;
        // With u = t - 1, t = 0 gives 0 and t = 1 gives 1. Strength 1.2 peaks near 1.053 (t about
        // 0.64), and 2.2 peaks near 1.154.
        return 1 + (strength + 1) * u * u * u + strength * u * u;
    }


    /**
     * Freezes the value where it is.
     */
    public void stop() {
        // The target and state are kept; move() does nothing until the next appear or destroy.
        inMotion = false;
    }


    /**
     * Jumps to the value and ends any motion; the state is kept.
     */
    public void setValue(double value) {
        this.value = value;
        start = value;
        target = value;
        time = 1;
        inMotion = false;
    }


    /**
     * Jumps to the value with the given current speed; the next appear/destroy starts from here.
     */
    public void setValues(double value, double speed) {
        setValue(value);
        this.speed = speed;
    }


    public float getValue() {
        return (float) value;
    }


    /**
     * The linear (uneased) position between 0 and 1. It reaches exactly 1 when an appear ends
     * and exactly 0 when a destroy ends.
     */
    public float getProgress() {
        double progress = value;
        if (inMotion) {
            // While moving, this follows time, not the eased value. At time 0.25 from 0 to 1 it is
            // 0.25 whatever the curve.
            progress = start + (target - start) * time;
        }
        // The clamp keeps overshooting curves and values set outside 0..1 within 0..1.
        if (progress < 0) return 0;
        if (progress > 1) return 1;
        return (float) progress;
    }


    public boolean isInAppearState() {
        return state == STATE_APPEAR;
    }


    public boolean isInDestroyState() {
        return state == STATE_DESTROY;
    }
}
