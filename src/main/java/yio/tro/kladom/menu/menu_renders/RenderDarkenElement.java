/*
 * Dims whatever lies beneath an element with a translucent black rectangle over its view bounds.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderDarkenElement extends RenderInterfaceElement{


    @Override
    public void loadTextures() {

    }

    @Override
    public void render(InterfaceElement element) {
        // The darkening stays faint: at full alpha the batch alpha is 0.15.
        GraphicsYio.setBatchAlpha(batch, 0.15 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, element.getViewPosition());
        // Resets opacity so later draws in the shared batch are not dimmed.
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
