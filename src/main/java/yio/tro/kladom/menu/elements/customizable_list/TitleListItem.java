package yio.tro.kladom.menu.elements.customizable_list;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * A header row with a centred caption. With a blank title it serves as an empty spacer.
 */
public class TitleListItem extends AbstractCustomListItem {

    public TitleListItem() {
        setTitleFont(Fonts.buttonFont);
        // Fixed height of 8% of the screen height, with or without a caption.
        height = 0.08f * GraphicsYio.height;
    }


    @Override
    protected void onPositionChanged() {
        title.centerHorizontal(viewPosition);
        title.centerVertical(viewPosition);
        title.updateBounds();
    }


    @Override
    protected boolean isTouchable() {
        // Headers never take a tap, so they are never selected or clicked.
        return false;
    }


    @Override
    protected void onClicked() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderTitleListItem;
    }
}
