package yio.tro.kladom.menu.menu_renders.render_custom_list;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws one kind of list item. The list's render sets alpha to the list's alpha before each
 * renderItem and resets the batch alpha afterwards.
 */
public abstract class AbstractRenderCustomListItem extends RenderInterfaceElement {

    @Override
    public abstract void loadTextures();


    public abstract void renderItem(AbstractCustomListItem item);


    /**
     * A dark flash over the row while the item's selection fades.
     */
    protected void renderDefaultSelection(AbstractCustomListItem item) {
        // Draws nothing unless the item is selected.
        if (!item.selectionEngineYio.isSelected()) return;
        // Changes the batch alpha without restoring it; the list's render resets it afterwards.
        GraphicsYio.setBatchAlpha(batch, alpha * item.selectionEngineYio.getAlpha());
        GraphicsYio.drawByRectangle(batch, blackPixel, item.viewPosition);
    }


    /**
     * Items are not elements: they are drawn through renderItem by the list's render.
     */
    @Override
    public void render(InterfaceElement element) {

    }
}
