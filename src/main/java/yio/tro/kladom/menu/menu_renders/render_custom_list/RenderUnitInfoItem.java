/*
 * Draws a UnitInfoItem row with no textures of its own. renderItem casts the item and lays a faint
 * black rectangle over it when darken is set. It then draws the title and the run, walk, sight and
 * strength texts at the list's fade alpha, adds the default selection overlay, and resets batch
 * alpha to 1.
 */
package yio.tro.kladom.menu.menu_renders.render_custom_list;

import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.UnitInfoItem;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderUnitInfoItem extends AbstractRenderCustomListItem{

    private UnitInfoItem uiItem;


    private void renderDarken() {
        if (!uiItem.darken) return;
        GraphicsYio.setBatchAlpha(batch, 0.04 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, uiItem.viewPosition);
    }


    private void renderText() {
        GraphicsYio.renderTextOptimized(batch, blackPixel, uiItem.title, alpha);
        GraphicsYio.renderTextOptimized(batch, blackPixel, uiItem.run, alpha);
        GraphicsYio.renderTextOptimized(batch, blackPixel, uiItem.walk, alpha);
        GraphicsYio.renderTextOptimized(batch, blackPixel, uiItem.sight, alpha);
        GraphicsYio.renderTextOptimized(batch, blackPixel, uiItem.strength, alpha);
    }


    @Override
    public void loadTextures() {

    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        uiItem = (UnitInfoItem) item;

        renderDarken();
        renderText();

        renderDefaultSelection(item);
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
