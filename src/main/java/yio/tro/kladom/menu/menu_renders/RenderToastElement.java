package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.ToastElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * Draws the toast as white text in a dark rounded box.
 */
public class RenderToastElement extends RenderInterfaceElement {


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        ToastElement toastElement = (ToastElement) element;
        float messageAlpha = toastElement.getMessageAlpha();
        // A fully hidden toast draws nothing and leaves the batch alpha as it was.
        if (messageAlpha <= 0) return;

        // The box is drawn at 85% of the message alpha; the text follows at the full message
        // alpha.
        GraphicsYio.setBatchAlpha(batch, 0.85 * messageAlpha);
        MenuRenders.renderRoundShape.renderRoundShape(toastElement.incBounds, BackgroundYio.dark, 0.5f * GraphicsYio.defCornerRadius);
        GraphicsYio.setBatchAlpha(batch, messageAlpha);
        for (RenderableTextYio textLine : toastElement.textLines) {
            renderWhiteText(textLine, blackPixel, messageAlpha);
        }

        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
