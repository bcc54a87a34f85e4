/*
 * Text button owned by an EnterCodeElement and re-laid-out from the element's hook on every move
 * call. move first places the title according to the button type, then grows incBounds around the
 * title, then advances the selection engine. setType has to be called before the first move,
 * because the placement switch reads the type.
 */
package yio.tro.kladom.menu.elements.progress_import;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

public class EceButton {

    public SelectionEngineYio selectionEngineYio;
    public RenderableTextYio title;
    public EcbType type;
    public RectangleYio incBounds;
    EnterCodeElement enterCodeElement;


    public EceButton(EnterCodeElement enterCodeElement) {
        this.enterCodeElement = enterCodeElement;
        title = new RenderableTextYio();
        title.setFont(Fonts.gameFont);
        incBounds = new RectangleYio();
        selectionEngineYio = new SelectionEngineYio();
        type = null;
    }


    private void moveSelection() {
        // The selection engine is not advanced while the parent element reports that it is being
        // touched.
        if (enterCodeElement.touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateIncBounds() {
        incBounds.setBy(title.bounds);
        // The padding is 2.5% of screen height, for example 25 px on a 1000 px tall screen.
        incBounds.increase(GraphicsYio.height * 0.025f);
    }


    private void updateTitlePosition() {
        switch (type) {
            default:
                System.out.println("EceButton.updateTitlePosition: not specified");
                break;
            case reset:
                // The title is centered horizontally on the hook's center, and its y is raised by
                // half the title height.
                title.position.x = enterCodeElement.hook.center.x - title.width / 2;
                title.position.y = enterCodeElement.hook.center.y + title.height / 2;
                title.updateBounds();
                break;
        }
    }


    boolean isTouchedBy(PointYio point) {
        // The touch test passes a further 3% of screen height as a margin. On a 1000 px screen
        // that is 30 px on top of the 25 px padding.
        return incBounds.isPointInside(point, GraphicsYio.height * 0.03f);
    }


    void move() {
        // The order matters here, because incBounds is built from the title bounds that were just
        // updated.
        updateTitlePosition();
        updateIncBounds();
        moveSelection();
    }


    void setTitle(String string) {
        title.setString(string);
        title.updateMetrics();
    }


    public void setType(EcbType type) {
        this.type = type;
    }
}
