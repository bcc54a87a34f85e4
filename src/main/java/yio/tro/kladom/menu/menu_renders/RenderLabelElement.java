package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.LabelElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the label's text only.
 */
public class RenderLabelElement extends RenderInterfaceElement {


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        // The label's text is drawn at the element alpha, with no box behind it.
        GraphicsYio.renderTextOptimized(batch, blackPixel, ((LabelElement) element).title, alpha);
    }
}
