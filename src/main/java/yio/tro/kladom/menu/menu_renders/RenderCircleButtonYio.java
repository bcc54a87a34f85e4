package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.CircleButtonYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * Draws the icon of a round button, its volume shading, and a dark circle while pressed.
 */
public class RenderCircleButtonYio extends RenderInterfaceElement {

    private CircleButtonYio cbElement;
    /**
     * Reused on every frame so drawing the selection allocates nothing.
     */
    private RectangleYio tempRectangle;


    public RenderCircleButtonYio() {
        tempRectangle = new RectangleYio();
    }


    private void renderSelection() {
        if (!cbElement.selectionEngineYio.isSelected()) return;
        // renderRoundShape takes a rectangle, so the selection circle is copied into one and its
        // corner radius is set to the circle's radius.
        tempRectangle.setBy(cbElement.selectionPosition);
        GraphicsYio.setBatchAlpha(batch, 0.25 * alpha * cbElement.selectionEngineYio.getAlpha());
        MenuRenders.renderRoundShape.renderRoundShape(tempRectangle, BackgroundYio.black, cbElement.selectionPosition.radius);
    }


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        cbElement = (CircleButtonYio) element;

        GraphicsYio.setBatchAlpha(batch, alpha);
        // Either texture may be null and is then skipped. The volume shading goes over the icon.
        if (cbElement.texture != null) {
            GraphicsYio.drawByRectangle(batch, cbElement.texture, cbElement.getViewPosition());
        }
        if (cbElement.volumeTexture != null) {
            GraphicsYio.drawByRectangle(batch, cbElement.volumeTexture, cbElement.getViewPosition());
        }
        renderSelection();

        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
