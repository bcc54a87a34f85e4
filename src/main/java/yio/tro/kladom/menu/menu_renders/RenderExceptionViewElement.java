package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.ExceptionViewElement;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * Draws the exception text on white; lines scrolled out of the element are skipped.
 */
public class RenderExceptionViewElement extends RenderInterfaceElement {


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        ExceptionViewElement evElement = (ExceptionViewElement) element;
        RectangleYio frame = evElement.getViewPosition();

        GraphicsYio.setBatchAlpha(batch, alpha);
        // A full-white background with a corner radius of 0 is drawn, giving square corners.
        MenuRenders.renderRoundShape.renderRoundShape(frame, BackgroundYio.full_white, 0);
        for (RenderableTextYio textLine : evElement.textLines) {
            // position.y is the top of a line. Only lines that fit fully inside the frame are
            // drawn; lines partly out are skipped, since no clipping is used here.
            if (textLine.position.y > frame.y + frame.height) continue;
            if (textLine.position.y - textLine.height < frame.y) continue;
            GraphicsYio.renderTextOptimized(batch, blackPixel, textLine, alpha);
        }

        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
