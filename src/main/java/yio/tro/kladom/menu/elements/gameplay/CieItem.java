/*
 * Holds one selectable type icon of the icon chooser. The icon is a circle placed at an offset
 * from the parent's view origin, with a rectangular touch area set from the circle and grown by
 * the parent's touchOffset.
 */
package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;

public class CieItem {

    ChooseIconElement chooseIconElement;
    /**
     * Offset from the parent's view origin, assigned once by the parent's grid layout.
     */
    PointYio delta;
    public CircleYio position;
    public RectangleYio touchArea;
    public boolean selected;
    public MType type;

    public CieItem(ChooseIconElement chooseIconElement) {
        this.chooseIconElement = chooseIconElement;
        delta = new PointYio();
        position = new CircleYio();
        touchArea = new RectangleYio();
        selected = false;
        type = null;
    }


    private void updatePosition() {
        float f = chooseIconElement.getFactor().getValue();
        // During the parent's disappearance, the factor is mapped into 0.75..1, so the icon
        // retreats only a quarter of its horizontal offset; for example, factor 0.2 gives 0.8.
        if (chooseIconElement.getFactor().isInDestroyState()) {
            f = 0.75f + 0.25f * f;
        }
        position.center.x = chooseIconElement.getViewPosition().x + f * delta.x;
        position.center.y = chooseIconElement.getViewPosition().y + delta.y;
    }


    private void updateTouchArea() {
        touchArea.setBy(position);
        touchArea.increase(chooseIconElement.touchOffset);
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        return touchArea.isPointInside(touchPoint);
    }


    void move() {
        // The position goes first because the touch area is copied from it.
        updatePosition();
        updateTouchArea();
    }
}
