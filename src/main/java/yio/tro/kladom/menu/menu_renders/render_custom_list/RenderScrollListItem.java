package yio.tro.kladom.menu.menu_renders.render_custom_list;

import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.ScrollListItem;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Optional faint stripe, optional coloured card, the title, then the default selection.
 */
public class RenderScrollListItem extends AbstractRenderCustomListItem {

    private ScrollListItem slItem;


    @Override
    public void loadTextures() {

    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        // The item must be a ScrollListItem; any other item type throws ClassCastException here.
        slItem = (ScrollListItem) item;

        if (slItem.darken) {
            // The stripe is drawn at 4% of the list's alpha, for example 0.04 when fully shown.
            GraphicsYio.setBatchAlpha(batch, 0.04 * alpha);
            GraphicsYio.drawByRectangle(batch, blackPixel, slItem.viewPosition);
        }

        if (slItem.colored) {
            // The card is drawn at the list's alpha, not at the 0.04 the stripe may have left on
            // the batch.
            GraphicsYio.setBatchAlpha(batch, alpha);
            MenuRenders.renderRoundShape.renderRoundShape(slItem.backgroundPosition, slItem.background, GraphicsYio.defCornerRadius);
        }

        // This runs even when there is no card, so the title is never drawn at the stripe's 0.04.
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.renderTextOptimized(batch, blackPixel, slItem.title, alpha);
        renderDefaultSelection(item);
        // Leaves the batch at full opacity for whatever is drawn next.
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
