package yio.tro.kladom.stuff.scroll_engine;

/**
 * One-dimensional scrolling with drag, inertia and a soft pull back into the limits.
 * The value is the scrolled distance in pixels; it rests between the lower and upper limits.
 */
public class ScrollEngineYio {

    double value;
    double speed;
    double lowerLimit;
    double upperLimit;
    double friction;
    double softness;
    boolean touched;
    double lastDelta;


    public ScrollEngineYio() {
        value = 0;
        speed = 0;
        lowerLimit = 0;
        upperLimit = 0;
        // Speed keeps 95% per frame. A throw of 10 drops below 0.1 and stops after about 90
        // frames.
        friction = 0.05;
        // Each frame closes 20% of the overshoot, and within 0.5 px it snaps to the limit.
        softness = 0.2;
        touched = false;
        lastDelta = 0;
    }


    private void pullBackIntoLimits() {
        if (value < lowerLimit) {
            // With lower limit 0, a value of -10 goes to -8, then -6.4, and so on.
            value += softness * (lowerLimit - value);
            // Halving the speed damps inertia that carries the value past a limit.
            speed *= 0.5;
            if (lowerLimit - value < 0.5) value = lowerLimit;
            return;
        }
        if (value > upperLimit) {
            value += softness * (upperLimit - value);
            speed *= 0.5;
            if (value - upperLimit < 0.5) value = upperLimit;
        }
    }


    public void move() {
        // While the finger is down, only onTouchDrag moves the value.
        if (touched) return;
        if (speed != 0) {
            value += speed;
            speed *= 1 - friction;
            if (Math.abs(speed) < 0.1) speed = 0;
        }
        // Runs after the inertia step, so every frame out of limits is pulled back.
        pullBackIntoLimits();
    }


    /**
     * Both limits in pixels; an upper limit below the lower one means nothing to scroll.
     */
    public void setLimits(double lowerLimit, double upperLimit) {
        this.lowerLimit = lowerLimit;
        // Clamping keeps the range from ever being negative.
        this.upperLimit = Math.max(lowerLimit, upperLimit);
    }


    public void onTouchDown() {
        touched = true;
        // A touch stops any inertia and forgets the previous throw.
        speed = 0;
        lastDelta = 0;
    }


    /**
     * Moves the value with the finger; past a limit the finger moves it only a third as much.
     */
    public void onTouchDrag(double delta) {
        if (isOutOfLimits()) {
            // A drag of 30 past a limit moves the value 10.
            delta /= 3;
        }
        value += delta;
        // smoothed, so one jittery frame at release does not decide the throw
        lastDelta = 0.5 * lastDelta + 0.5 * delta;
    }


    public void onTouchUp() {
        touched = false;
        // The release speed is the smoothed drag: deltas 10 then 10 give 5, then 7.5.
        giveImpulse(lastDelta);
        lastDelta = 0;
    }


    public void giveImpulse(double speed) {
        this.speed = speed;
    }


    public void setValue(double value) {
        this.value = value;
        // Not clamped: a value outside the limits is pulled back on the following move() calls.
        speed = 0;
    }


    public void resetToLowerLimit() {
        setValue(lowerLimit);
    }


    public boolean isOutOfLimits() {
        return value < lowerLimit || value > upperLimit;
    }


    public boolean isMoving() {
        return touched || speed != 0 || isOutOfLimits();
    }


    public double getValue() {
        return value;
    }


    public double getLowerLimit() {
        return lowerLimit;
    }


    public double getUpperLimit() {
        return upperLimit;
    }


    /**
     * 0 at the lower limit, 1 at the upper one (0 when there is nothing to scroll).
     */
    public double getProgress() {
        // Prevents dividing by zero when there is nothing to scroll.
        if (upperLimit == lowerLimit) return 0;
        // Below 0 or above 1 while the value is past a limit.
        return (value - lowerLimit) / (upperLimit - lowerLimit);
    }
}
