/*
 * Circular display slot of the code-entry element. Each move puts it on target and then lifts it
 * upward in proportion to how far the element's factor is below 1.
 */
package yio.tro.kladom.menu.elements.progress_import;

import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;

public class EceDisplay {

    public CircleYio viewPosition;
    public PointYio target;
    EnterCodeElement enterCodeElement;


    public EceDisplay(EnterCodeElement enterCodeElement) {
        this.enterCodeElement = enterCodeElement;
        target = new PointYio();
        viewPosition = new CircleYio();
    }


    private void updateViewPosition() {
        viewPosition.center.setBy(target);

        // while the element's factor is below 1, shift the display up towards (and beyond) the top edge
        float f = 1 - enterCodeElement.getFactor().getValue();
        // Delta is the distance from target to the screen top plus one diameter. With height 1000,
        // target y 600 and radius 50, delta is 500, so at factor 0 the center is at 1100.
        float delta = GraphicsYio.height - target.y + viewPosition.radius * 2;

        viewPosition.center.y += delta * f;
    }


    void move() {
        updateViewPosition();
    }
}
