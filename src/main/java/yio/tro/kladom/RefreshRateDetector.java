package yio.tro.kladom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

/**
 * Knows the display refresh rate; multiplier is 60 / refreshRate, so per-frame steps keep their
 * real-time speed on faster or slower screens.
 */
public class RefreshRateDetector {

    private static final int DEFAULT_RATE = 60;
    private static RefreshRateDetector instance;
    public int refreshRate;
    public float multiplier;


    public RefreshRateDetector() {
        refreshRate = DEFAULT_RATE;
        multiplier = 1;
    }


    public static RefreshRateDetector getInstance() {
        if (instance == null) {
            instance = new RefreshRateDetector();
            instance.detect();
        }
        return instance;
    }


    /**
     * Throws away the cached instance and detects the rate again.
     */
    public static void initialize() {
        instance = null;
        getInstance();
    }


    /**
     * Any failure to read the mode gives 60: no graphics, no display mode, or a thrown error.
     */
    private int readDisplayRate() {
        if (Gdx.graphics == null) return DEFAULT_RATE;
        try {
            Graphics.DisplayMode displayMode = Gdx.graphics.getDisplayMode();
            if (displayMode == null) return DEFAULT_RATE;
            return displayMode.refreshRate;
        } catch (RuntimeException e) {
            return DEFAULT_RATE;
        }
    }


    private void detect() {
        int rate = readDisplayRate();
        // Unknown or implausible values (0 on some backends) fall back to 60 Hz.
        if (rate < 30 || rate > 360) rate = DEFAULT_RATE;
        refreshRate = rate;
        // Examples: 120 Hz gives 0.5 and 30 Hz gives 2. The range check above keeps the divisor
        // between 30 and 360, so the multiplier stays between 1/6 and 2.
        multiplier = (float) DEFAULT_RATE / refreshRate;
    }
}
