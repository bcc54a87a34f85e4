package yio.tro.kladom.menu.elements.calendar;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

/**
 * One day of a calendar tab: a circle in the month grid with the day number. dx and dy place the
 * centre from the tab's top-left corner.
 */
public class CveDayButton {

    public int day;
    public CdbState state;
    public RenderableTextYio title;
    public CircleYio position;
    public SelectionEngineYio selectionEngineYio;
    float dx;
    float dy;
    /**
     * Half the side of a square hit area, not a circle. It is 0 until the tab lays out the grid.
     */
    float touchRadius;


    public CveDayButton(int day) {
        this.day = day;
        state = CdbState.locked;
        title = new RenderableTextYio();
        title.setFont(Fonts.gameFont);
        title.setString("" + day);
        title.updateMetrics();
        position = new CircleYio();
        selectionEngineYio = new SelectionEngineYio();
        dx = 0;
        dy = 0;
        touchRadius = 0;
    }


    void updatePosition(CveTab tab, float radius) {
        position.radius = radius;
        position.center.x = tab.position.x + dx;
        // dy counts down from the tab's top edge, while y grows upward.
        position.center.y = tab.position.y + tab.position.height - dy;
        title.position.x = position.center.x - title.width / 2;
        title.position.y = position.center.y + title.height / 2;
        title.updateBounds();
    }


    boolean isTouchedBy(PointYio point) {
        // A square test, which is cheaper than a distance check.
        if (Math.abs(point.x - position.center.x) > touchRadius) return false;
        if (Math.abs(point.y - position.center.y) > touchRadius) return false;
        return true;
    }


    void move() {
        selectionEngineYio.move();
    }
}
