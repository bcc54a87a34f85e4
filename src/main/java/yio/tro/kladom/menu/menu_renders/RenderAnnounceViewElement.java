package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.AnnounceViewElement;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * Draws the panel as a shadowed white card with its title and text lines.
 */
public class RenderAnnounceViewElement extends RenderInterfaceElement {


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        AnnounceViewElement avElement = (AnnounceViewElement) element;

        // The shadow is drawn at alpha squared so it fades out faster than the card. For example,
        // alpha 0.5 gives a shadow at 0.25.
        GraphicsYio.setBatchAlpha(batch, alpha * alpha);
        MenuRenders.renderShadow.renderShadow(avElement.getViewPosition());
        GraphicsYio.setBatchAlpha(batch, alpha);
        MenuRenders.renderRoundShape.renderRoundShape(avElement.getViewPosition(), BackgroundYio.white);

        GraphicsYio.renderTextOptimized(batch, blackPixel, avElement.title, alpha);
        for (RenderableTextYio textLine : avElement.textLines) {
            GraphicsYio.renderTextOptimized(batch, blackPixel, textLine, alpha);
        }

        // Restores full alpha so the next render does not inherit this element's fade.
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
