package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.ScrollHelperElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the scroll bar as a faint rounded stripe while it is shown.
 */
public class RenderScrollHelperElement extends RenderInterfaceElement {


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        ScrollHelperElement shElement = (ScrollHelperElement) element;
        float barAlpha = shElement.getBarAlpha();
        if (barAlpha <= 0) return;
        GraphicsYio.setBatchAlpha(batch, 0.3 * barAlpha);
        // Half the width as the corner radius rounds the ends fully. Black at 30% reads as a faint
        // grey.
        MenuRenders.renderRoundShape.renderRoundShape(shElement.barPosition, BackgroundYio.black, shElement.barPosition.width / 2);
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
