package yio.tro.kladom.stuff;

/**
 * An axis-aligned rectangle; x and y are the bottom-left corner.
 */
public class RectangleYio {

    public float x, y, width, height;


    public RectangleYio() {
        set(0, 0, 0, 0);
    }


    public RectangleYio(double x, double y, double width, double height) {
        set(x, y, width, height);
    }


    /**
     * Every value is narrowed to float, so doubles lose precision here.
     */
    public void set(double x, double y, double width, double height) {
        this.x = (float) x;
        this.y = (float) y;
        this.width = (float) width;
        this.height = (float) height;
    }


    public void setBy(RectangleYio src) {
        x = src.x;
        y = src.y;
        width = src.width;
        height = src.height;
    }


    /**
     * The square that bounds the circle.
     */
    public void setBy(CircleYio circle) {
        // The square that bounds the circle: center (5, 5) with radius 2 gives x = 3, y = 3, width
        // = 4, height = 4.
        x = circle.center.x - circle.radius;
        y = circle.center.y - circle.radius;
        width = 2 * circle.radius;
        height = 2 * circle.radius;
    }


    /**
     * Grows the rectangle by delta on every side (a negative delta shrinks it).
     */
    public void increase(double delta) {
        // For example, delta 1 on (0, 0, 10, 10) gives (-1, -1, 12, 12). A negative delta of more
        // than half a side leaves a negative width or height.
        x -= delta;
        y -= delta;
        width += 2 * delta;
        height += 2 * delta;
    }


    /**
     * Moves only the given side outwards by delta; the opposite side stays where it is.
     */
    public void increase(double delta, Direction side) {
        // Down and left also move the corner, because x and y are the bottom-left. A null side
        // throws at the switch.
        float d = (float) delta;
        switch (side) {
            case up:
                height += d;
                break;
            case right:
                width += d;
                break;
            case down:
                y -= d;
                height += d;
                break;
            case left:
                x -= d;
                width += d;
                break;
        }
    }


    public boolean isPointInside(PointYio point) {
        return isPointInside(point, 0);
    }


    /**
     * Inclusive test against the rectangle grown by offset on every side.
     */
    public boolean isPointInside(PointYio point, double offset) {
        // The edges count as inside, so a point exactly on the border passes.
        if (point.x < x - offset) return false;
        if (point.x > x + width + offset) return false;
        if (point.y < y - offset) return false;
        if (point.y > y + height + offset) return false;
        return true;
    }


    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + width + ", " + height + "]";
    }
}
