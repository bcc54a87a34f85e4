package yio.tro.kladom.menu.menu_renders.render_custom_list;

import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderTitleListItem extends AbstractRenderCustomListItem {

    @Override
    public void loadTextures() {

    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        // An empty or whitespace-only title draws nothing. The title string must not be null.
        if (item.title.string.trim().length() == 0) return;
        // The batch alpha is not changed here.
        GraphicsYio.renderTextOptimized(batch, blackPixel, item.title, alpha);
    }
}
