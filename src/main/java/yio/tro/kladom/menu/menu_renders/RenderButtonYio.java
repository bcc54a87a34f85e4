package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * Draws a button either as its custom texture, or as a shadowed rounded background with its text
 * lines; a dark overlay shows while it is pressed.
 */
public class RenderButtonYio extends RenderInterfaceElement {

    /**
     * Set at the start of render() and read by the private helpers, so they are only meaningful
     * during a render() call.
     */
    private ButtonYio buttonYio;


    /**
     * Text on black or dark backgrounds is drawn white; on all others it is drawn dark.
     */
    private boolean isDarkBackground() {
        return buttonYio.background == BackgroundYio.black || buttonYio.background == BackgroundYio.dark;
    }


    private void renderCustomTexture() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, buttonYio.customTexture, buttonYio.getViewPosition());
        // The overlay fades with the selection engine and covers the touch area, not the view
        // position.
        if (!buttonYio.selectionEngineYio.isSelected()) return;
        // without a selection texture (e.g. an invisible close button) nothing marks the press
        if (buttonYio.selectionTexture == null) return;
        GraphicsYio.setBatchAlpha(batch, alpha * buttonYio.selectionEngineYio.getAlpha());
        GraphicsYio.drawByRectangle(batch, buttonYio.selectionTexture, buttonYio.touchArea);
    }


    private void renderBackground() {
        // Alpha squared makes the shadow fade faster than the button itself.
        GraphicsYio.setBatchAlpha(batch, alpha * alpha);
        MenuRenders.renderShadow.renderShadow(buttonYio.getViewPosition(), buttonYio.cornerRadius);
        GraphicsYio.setBatchAlpha(batch, alpha);
        MenuRenders.renderRoundShape.renderRoundShape(buttonYio.getViewPosition(), buttonYio.background, buttonYio.cornerRadius);
        if (buttonYio.convex) {
            MenuRenders.renderConvex.renderConvex(buttonYio.getViewPosition(), buttonYio.cornerRadius);
        }
    }


    private void renderText() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        boolean white = isDarkBackground();
        for (RenderableTextYio textLine : buttonYio.textLines) {
            if (white) {
                renderWhiteText(textLine, blackPixel, alpha);
            } else {
                GraphicsYio.renderTextOptimized(batch, blackPixel, textLine, alpha);
            }
        }
    }


    private void renderSelection() {
        if (!buttonYio.selectionEngineYio.isSelected()) return;
        // A black rounded overlay at 30% of alpha, scaled by the selection fade. Alpha 1 with a
        // fade of 0.5 gives 0.15.
        GraphicsYio.setBatchAlpha(batch, 0.3 * alpha * buttonYio.selectionEngineYio.getAlpha());
        MenuRenders.renderRoundShape.renderRoundShape(buttonYio.getViewPosition(), BackgroundYio.black, buttonYio.cornerRadius);
    }


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        buttonYio = (ButtonYio) element;
        // An empty or negative size draws nothing, and batch alpha is left as the caller set it.
        if (buttonYio.getViewPosition().width <= 0 || buttonYio.getViewPosition().height <= 0) return;

        // A custom texture replaces the background, the text and the rounded pressed overlay.
        if (buttonYio.customTexture != null) {
            renderCustomTexture();
        } else {
            renderBackground();
            renderText();
            renderSelection();
        }

        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
