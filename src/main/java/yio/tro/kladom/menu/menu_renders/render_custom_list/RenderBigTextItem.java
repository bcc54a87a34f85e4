package yio.tro.kladom.menu.menu_renders.render_custom_list;

import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.BigTextItem;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * Draws the lines of a BigTextItem that lie inside the list.
 */
public class RenderBigTextItem extends AbstractRenderCustomListItem {

    private BigTextItem btItem;


    @Override
    public void loadTextures() {

    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        btItem = (BigTextItem) item;
        RectangleYio listPosition = btItem.customizableListYio.getViewPosition();
        float bottom = listPosition.y;
        float top = listPosition.y + listPosition.height;

        for (RenderableTextYio line : btItem.lines) {
            // Empty lines are skipped.
            if (line.string.length() == 0) continue;
            // position.y is the line's top. Lines wholly above the list (bottom over its top) or
            // wholly below it (top under its bottom) are skipped; partly visible lines still draw.
            if (line.position.y - line.height > top) continue;
            if (line.position.y < bottom) continue;
            GraphicsYio.renderTextOptimized(batch, blackPixel, line, alpha);
        }
        // Leaves the batch opaque after the text.
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
