package yio.tro.kladom.stuff;

import yio.tro.kladom.RefreshRateDetector;

/**
 * A tap highlight: applySelection() lights it at once, move() fades it out.
 */
public class SelectionEngineYio {

    private static final float MAX_ALPHA = 0.5f;
    private static final float FADE_STEP = 0.025f;
    private float alpha;


    public SelectionEngineYio() {
        reset();
    }


    public void reset() {
        alpha = 0;
    }


    public void applySelection() {
        alpha = MAX_ALPHA;
    }


    public void move() {
        if (alpha <= 0) return;
        // From 0.5 in steps of 0.025, the fade takes 20 frames at multiplier 1.
        alpha -= FADE_STEP * getFrameMultiplier();
        if (alpha < 0) alpha = 0;
    }


    private float getFrameMultiplier() {
        float multiplier = RefreshRateDetector.getInstance().multiplier;
        // A multiplier that is NaN, not positive or above 10 counts as 1. !(m > 0) also catches
        // NaN.
        if (!(multiplier > 0) || multiplier > 10) return 1;
        return multiplier;
    }


    public boolean isSelected() {
        return alpha > 0;
    }


    public float getAlpha() {
        return alpha;
    }
}
