package yio.tro.kladom.menu.menu_renders.render_custom_list;

import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * A debug test row: the faint stripe, the test name, then the default selection.
 */
public class RenderDtCustomItem extends AbstractRenderCustomListItem {

    @Override
    public void loadTextures() {

    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        if (item.darken) {
            // The stripe is drawn at 4% of the list's current alpha, for example 0.04 when the
            // list is fully shown.
            GraphicsYio.setBatchAlpha(batch, 0.04 * alpha);
            GraphicsYio.drawByRectangle(batch, blackPixel, item.viewPosition);
        }
        GraphicsYio.renderTextOptimized(batch, blackPixel, item.title, alpha);
        renderDefaultSelection(item);
        // Leaves the batch at full opacity, so anything drawn after this row is not faded.
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
