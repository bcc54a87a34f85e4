package yio.tro.kladom.stuff;

import yio.tro.kladom.RefreshRateDetector;

/**
 * A single bounce: after apply() the value rises from 0 to the given height and falls back to
 * exactly 0, along a parabola.
 */
public class JumpEngineYio {

    /**
     * At speed 1 a jump takes 15 frames (a quarter of a second).
     */
    private static final double STEP_PER_SPEED = 1d / 15;
    private double time;
    private double speed;
    private double jumpHeight;
    private double value;
    private boolean inMotion;


    public JumpEngineYio() {
        time = 0;
        speed = 0;
        jumpHeight = 0;
        value = 0;
        inMotion = false;
    }


    /**
     * Starts a jump. A jump that is still running goes on from its current value.
     *
     * @param speed      how fast the jump runs, 1 = a quarter of a second
     * @param jumpHeight the top value
     */
    public void apply(double speed, double jumpHeight) {
        this.speed = speed;
        this.jumpHeight = jumpHeight;
        time = 0;
        // A jump that is still rising or falling continues from its current value, so the motion
        // does not snap. For example, value = 0.75 h gives sqrt(0.25) = 0.5, so time = 0.25, and 4
        // * 0.25 * 0.75 = 0.75. A jump that is idle or outside that range starts from time 0.
        if (inMotion && jumpHeight > 0 && value > 0 && value < jumpHeight) {
            // the rising time at which the new parabola has the current value
            time = (1 - Math.sqrt(1 - value / jumpHeight)) / 2;
        }
        // A zero height, or a speed that is not positive, cancels any running jump and sets the
        // value to 0. A negative height still runs, dipping below 0.
        inMotion = jumpHeight != 0 && speed > 0;
        if (!inMotion) value = 0;
    }


    public void move() {
        if (!inMotion) return;
        float multiplier = RefreshRateDetector.getInstance().multiplier;
        // A multiplier that is not positive, is NaN or is above 10 counts as 1, so one bad frame
        // cannot stall the jump or skip it.
        if (!(multiplier > 0) || multiplier > 10) multiplier = 1;
        // For example, speed 1 with multiplier 1 adds 1/15 per frame, so the jump ends after 15
        // frames.
        time += speed * STEP_PER_SPEED * multiplier;
        if (time >= 1) {
            // The jump ends at exactly 0 rather than at the small negative value the parabola
            // gives past time 1.
            time = 1;
            value = 0;
            inMotion = false;
            return;
        }
        // The peak is at time 0.5, where 4 * 0.5 * 0.5 = 1, so the value equals jumpHeight.
        value = jumpHeight * 4 * time * (1 - time);
    }


    public double getValue() {
        return value;
    }
}
