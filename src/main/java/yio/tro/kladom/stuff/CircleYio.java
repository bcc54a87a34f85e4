package yio.tro.kladom.stuff;

/**
 * A center, a radius and a rotation angle (radians).
 */
public class CircleYio {

    public PointYio center;
    public float radius;
    public double angle;


    public CircleYio() {
        center = new PointYio();
        reset();
    }


    public void reset() {
        center.reset();
        radius = 0;
        angle = 0;
    }


    /**
     * The angle is left unchanged. The radius is stored as a float.
     */
    public void set(double x, double y, double radius) {
        center.set(x, y);
        this.radius = (float) radius;
    }


    public void setBy(CircleYio src) {
        // Values are copied; this circle keeps its own center object.
        center.setBy(src.center);
        radius = src.radius;
        angle = src.angle;
    }


    public void setRadius(double radius) {
        this.radius = (float) radius;
    }


    public void setAngle(double angle) {
        this.angle = angle;
    }
}
