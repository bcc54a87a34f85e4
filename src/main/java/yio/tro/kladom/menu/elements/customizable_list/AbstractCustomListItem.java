package yio.tro.kladom.menu.elements.customizable_list;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

/**
 * One row of a CustomizableListYio. Items are plain objects: the list lays them out from top to
 * bottom by their heights, moves them with its scroll and hands clicks to them.
 */
public abstract class AbstractCustomListItem {

    public CustomizableListYio customizableListYio;
    public RectangleYio viewPosition;
    public RenderableTextYio title;
    public SelectionEngineYio selectionEngineYio;
    public boolean darken;
    public String key;
    /**
     * In pixels; the default is 7% of the screen height.
     */
    float height;
    /**
     * Distance from the top of the list content to the top of this item.
     */
    float positionDelta;


    public AbstractCustomListItem() {
        customizableListYio = null;
        viewPosition = new RectangleYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.gameFont);
        title.setString("");
        selectionEngineYio = new SelectionEngineYio();
        darken = false;
        key = null;
        height = 0.07f * GraphicsYio.height;
        positionDelta = 0;
    }


    public void setTitle(String string) {
        title.setString(string);
        title.updateMetrics();
        onTitleChanged();
    }


    protected void setTitleFont(BitmapFont font) {
        title.setFont(font);
        title.updateMetrics();
    }


    /**
     * Runs after the new title's metrics are known.
     */
    protected void onTitleChanged() {

    }


    public void setHeight(float height) {
        this.height = height;
        // The list lays out again so the items below shift to the new height.
        if (customizableListYio != null) {
            customizableListYio.updateItemsLayout();
        }
    }


    public void setDarken(boolean darken) {
        this.darken = darken;
    }


    public void setKey(String key) {
        this.key = key;
    }


    public String getKey() {
        return key;
    }


    /**
     * The list's inner padding, or a default while the item is not in a list yet.
     */
    protected float getInternalOffset() {
        // The default is 4% of the screen width.
        if (customizableListYio == null) return 0.04f * GraphicsYio.width;
        return customizableListYio.internalOffset;
    }


    /**
     * The width the item will be drawn with, known once the item is in a list.
     */
    protected float getListWidth() {
        if (customizableListYio == null) return 0.9f * GraphicsYio.width;
        return customizableListYio.getPosition().width;
    }


    void setPositionDelta(float positionDelta) {
        this.positionDelta = positionDelta;
    }


    void updateViewPosition(RectangleYio listViewPosition, float hook) {
        viewPosition.x = listViewPosition.x;
        viewPosition.width = listViewPosition.width;
        viewPosition.height = height;
        // y grows upward, so the item hangs positionDelta below the list top, and the hook scrolls
        // it up. A list top at 1000 with delta 200, height 70 and hook 0 gives y 730.
        viewPosition.y = listViewPosition.y + listViewPosition.height - positionDelta - height + hook;
        onPositionChanged();
    }


    void moveItem() {
        selectionEngineYio.move();
    }


    /**
     * Places the title at the left with the list's inner padding, centred vertically. Subclasses
     * with more content override it.
     */
    protected void onPositionChanged() {
        title.position.x = viewPosition.x + getInternalOffset();
        title.centerVertical(viewPosition);
        title.updateBounds();
    }


    /**
     * Called by the list right after the item was added, when the list's width is known.
     */
    protected void onAddedToList() {

    }


    public boolean isCurrentlyVisible() {
        if (customizableListYio == null) return false;
        RectangleYio listPosition = customizableListYio.getViewPosition();
        // An item that is only partly inside the list still counts as visible.
        if (viewPosition.y > listPosition.y + listPosition.height) return false;
        if (viewPosition.y + viewPosition.height < listPosition.y) return false;
        return true;
    }


    boolean isTouchedBy(float y) {
        // Only y is tested; the list has already checked x.
        return y >= viewPosition.y && y <= viewPosition.y + viewPosition.height;
    }


    /**
     * Whether a tap on this item counts as a click. Titles and text blocks are not touchable.
     */
    protected boolean isTouchable() {
        return true;
    }


    /**
     * Runs in the list's action pass, after the touch that clicked the item has ended.
     */
    protected abstract void onClicked();


    public abstract AbstractRenderCustomListItem getRender();
}
