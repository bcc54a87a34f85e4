/*
 * Holds one selectable color circle of the base chooser. Its center is an offset from the parent's
 * view origin, and its touch area is a rectangle set from that circle and enlarged by the parent's
 * touchOffset.
 */
package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;

public class CbeItem {

    ChooseBaseElement chooseBaseElement;
    /**
     * Offset from the parent's view origin, set once by the parent's layout.
     */
    PointYio delta;
    public CircleYio position;
    public RectangleYio touchArea;
    public boolean selected;
    public MColor color;

    public CbeItem(ChooseBaseElement chooseBaseElement) {
        this.chooseBaseElement = chooseBaseElement;
        delta = new PointYio();
        position = new CircleYio();
        touchArea = new RectangleYio();
        selected = false;
        color = null;
    }


    private void updatePosition() {
        float f = chooseBaseElement.getFactor().getValue();
        // While the parent disappears, the factor is remapped to 0.75..1, so the item slides back
        // only a quarter of its horizontal offset; for example, factor 0 gives 0.75. Only x is
        // scaled.
        if (chooseBaseElement.getFactor().isInDestroyState()) {
            f = 0.75f + 0.25f * f;
        }
        position.center.x = chooseBaseElement.getViewPosition().x + f * delta.x;
        position.center.y = chooseBaseElement.getViewPosition().y + delta.y;
    }


    private void updateTouchArea() {
        touchArea.setBy(position);
        touchArea.increase(chooseBaseElement.touchOffset);
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        return touchArea.isPointInside(touchPoint);
    }


    void move() {
        // The touch area is built from the circle, so the position must be updated first.
        updatePosition();
        updateTouchArea();
    }
}
