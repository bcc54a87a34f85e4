package yio.tro.kladom.menu;

import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;

/**
 * Tells whether a touch gesture was a tap: the finger stayed close to where it went down and was
 * lifted soon enough. The coordinates are copied, since callers pass one shared mutable point.
 */
public class ClickDetector {

    /**
     * Milliseconds. A press of exactly 500 ms still counts as a tap.
     */
    private static final long MAX_CLICK_TIME = 500;
    /**
     * A fraction of the screen width. At 1080 px wide the limit is 32.4 px.
     */
    private static final float MAX_CLICK_DISTANCE = 0.03f;
    private float downX;
    private float downY;
    private long downTime;
    private float maxDistance;
    private boolean clicked;


    public ClickDetector() {
        downTime = 0;
        maxDistance = 0;
        clicked = false;
    }


    public void onTouchDown(PointYio touchPoint) {
        downX = touchPoint.x;
        downY = touchPoint.y;
        downTime = System.currentTimeMillis();
        maxDistance = 0;
        clicked = false;
    }


    public void onTouchDrag(PointYio touchPoint) {
        // Keeps the farthest point reached. A finger that wanders off and comes back still does
        // not tap.
        updateMaxDistance(touchPoint);
    }


    public void onTouchUp(PointYio touchPoint) {
        // The lift point counts too, so a fast swipe with no drag events is still measured.
        updateMaxDistance(touchPoint);
        long duration = System.currentTimeMillis() - downTime;
        // Both limits are inclusive.
        clicked = duration <= MAX_CLICK_TIME && maxDistance <= getDistanceLimit();
    }


    public boolean isClicked() {
        return clicked;
    }


    private void updateMaxDistance(PointYio touchPoint) {
        float dx = touchPoint.x - downX;
        float dy = touchPoint.y - downY;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        if (distance > maxDistance) {
            maxDistance = distance;
        }
    }


    private float getDistanceLimit() {
        // A few pixels at least, so a tap still counts before the screen size is known.
        return Math.max(5, MAX_CLICK_DISTANCE * GraphicsYio.width);
    }
}
