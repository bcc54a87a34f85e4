package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.ViewTouchModeElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the touch mode's name in a small white box.
 */
public class RenderViewTouchModeElement extends RenderInterfaceElement {


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        ViewTouchModeElement vtmElement = (ViewTouchModeElement) element;
        // Fades with both the element alpha and the element's text factor.
        float textAlpha = alpha * vtmElement.textFactor.getValue();
        // Nothing is drawn once the text is fully faded.
        if (textAlpha <= 0) return;

        // The shadow uses the squared alpha, so it stays fainter than the box while fading.
        GraphicsYio.setBatchAlpha(batch, textAlpha * textAlpha);
        MenuRenders.renderShadow.renderShadow(vtmElement.incBounds, 0.5f * GraphicsYio.defCornerRadius);
        GraphicsYio.setBatchAlpha(batch, textAlpha);
        MenuRenders.renderRoundShape.renderRoundShape(vtmElement.incBounds, BackgroundYio.white, 0.5f * GraphicsYio.defCornerRadius);
        GraphicsYio.renderTextOptimized(batch, blackPixel, vtmElement.title, textAlpha);

        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
