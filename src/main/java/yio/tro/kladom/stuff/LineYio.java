package yio.tro.kladom.stuff;

import yio.tro.kladom.stuff.object_pool.ReusableYio;

/**
 * A segment from start to finish, drawn with the given thickness.
 */
public class LineYio implements ReusableYio {

    public PointYio start;
    public PointYio finish;
    public float thickness;


    public LineYio() {
        start = new PointYio();
        finish = new PointYio();
        reset();
    }


    @Override
    public void reset() {
        start.reset();
        finish.reset();
        thickness = 0;
    }


    public void setStart(PointYio point) {
        // Coordinates are copied, so later changes to the argument do not move the line.
        start.setBy(point);
    }


    public void setFinish(PointYio point) {
        finish.setBy(point);
    }


    public void setThickness(float thickness) {
        this.thickness = thickness;
    }
}
