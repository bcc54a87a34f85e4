/*
 * Renderer for a scrollable area that loads no textures and draws nothing.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.InterfaceElement;

public class RenderScrollableArea extends RenderInterfaceElement{
    @Override
    public void loadTextures() {

    }

    @Override
    public void render(InterfaceElement element) {

    }
}
