/*
 * Pooled dash of a dotted route line, placed by its middle point; DashManager removes it once the
 * selected unit has passed it.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.LineYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class DashLine implements ReusableYio {

    public LineYio line;
    public PointYio middle;
    DashManager dashManager;
    float previousDistance;


    public DashLine(DashManager dashManager) {
        this.dashManager = dashManager;

        line = new LineYio();
        middle = new PointYio();
    }


    void move() {

    }


    @Override
    public void reset() {
        line.reset();
        middle.reset();
        // The huge start value makes the first distance check always store the unit's distance
        // rather than remove the dash.
        previousDistance = 9999 * GraphicsYio.height;
    }
}
