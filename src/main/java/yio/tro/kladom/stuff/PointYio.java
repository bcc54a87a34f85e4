package yio.tro.kladom.stuff;

import yio.tro.kladom.stuff.object_pool.ReusableYio;

/**
 * A point in 2D, also used as a vector (for example a velocity).
 */
public class PointYio implements ReusableYio {

    public float x, y;


    public PointYio() {
        reset();
    }


    public void set(double x, double y) {
        // Values are stored as floats, so doubles lose precision here.
        this.x = (float) x;
        this.y = (float) y;
    }


    public void setBy(PointYio src) {
        x = src.x;
        y = src.y;
    }


    @Override
    public void reset() {
        x = 0;
        y = 0;
    }


    public void add(PointYio delta) {
        x += delta.x;
        y += delta.y;
    }


    /**
     * Moves the point by distance along angle (radians, 0 = +x, pi/2 = +y). A negative distance
     * moves it backwards.
     */
    public void relocateRadial(double distance, double angle) {
        x += (float) (distance * Math.cos(angle));
        y += (float) (distance * Math.sin(angle));
    }


    public double angleTo(PointYio target) {
        // The result lies in -pi..pi; DirectionWorker.getNearestDirection accepts angles in that
        // range.
        return Math.atan2(target.y - y, target.x - x);
    }


    public float distanceTo(PointYio target) {
        float dx = target.x - x;
        float dy = target.y - y;
        // For example, a step of (3, 4) gives 5.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }


    /**
     * Manhattan distance: no square root, never less than the real distance and equal to it along
     * the axes.
     */
    public float fastDistanceTo(PointYio target) {
        // For a step of (3, 4) this gives 7, against a real distance of 5.
        return Math.abs(target.x - x) + Math.abs(target.y - y);
    }
}
