/*
 * One symbol of a shown progress code: it holds the symbol's mineral type and a circle that move
 * places each frame at the owner's vertical middle, delta to the right of its left edge.
 */
package yio.tro.kladom.menu.elements.progress_import;

import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.RectangleYio;

public class PceIcon {

    ProgressCodeElement progressCodeElement;
    public CircleYio viewPosition;
    public MType type;
    float delta;


    public PceIcon(ProgressCodeElement progressCodeElement) {
        this.progressCodeElement = progressCodeElement;
        viewPosition = new CircleYio();
        delta = 0;
        type = null;
    }


    void move() {
        RectangleYio vp = progressCodeElement.getViewPosition();
        viewPosition.center.y = vp.y + vp.height / 2;
        viewPosition.center.x = vp.x + delta;
    }
}
