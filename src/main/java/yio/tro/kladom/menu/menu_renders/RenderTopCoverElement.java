package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.TopCoverElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the cover as a white bar with a shadow and its title, as strongly as the content has
 * scrolled under it.
 */
public class RenderTopCoverElement extends RenderInterfaceElement {


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        TopCoverElement tcElement = (TopCoverElement) element;
        float coverAlpha = tcElement.getCoverAlpha();
        // A cover with alpha 0 draws nothing and leaves the batch alpha untouched.
        if (coverAlpha <= 0) return;

        // The shadow uses the squared alpha so it fades in more slowly than the bar; at 0.5 it is
        // at 0.25.
        GraphicsYio.setBatchAlpha(batch, coverAlpha * coverAlpha);
        MenuRenders.renderShadow.renderShadow(tcElement.getViewPosition(), 0);
        GraphicsYio.setBatchAlpha(batch, coverAlpha);
        // Corner radius 0 gives a square-cornered bar.
        MenuRenders.renderRoundShape.renderRoundShape(tcElement.getViewPosition(), BackgroundYio.white, 0);
        GraphicsYio.renderTextOptimized(batch, blackPixel, tcElement.title, coverAlpha);

        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
