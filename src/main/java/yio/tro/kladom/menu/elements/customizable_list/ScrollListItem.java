package yio.tro.kladom.menu.elements.customizable_list;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * A clickable row with a title. When colored, a background card of the chosen colour is drawn
 * under the title.
 */
public class ScrollListItem extends AbstractCustomListItem {

    public boolean centered;
    public boolean colored;
    public BackgroundYio background;
    public RectangleYio backgroundPosition;
    /**
     * Null means a click does nothing; FreeCcItem checks this before its own handling.
     */
    SliReaction clickReaction;


    public ScrollListItem() {
        centered = false;
        colored = false;
        background = BackgroundYio.white;
        backgroundPosition = new RectangleYio();
        clickReaction = null;
    }


    public void setCentered(boolean centered) {
        this.centered = centered;
    }


    /**
     * True draws the row's background colour (see setBackground).
     */
    public void setColored(boolean colored) {
        this.colored = colored;
    }


    /**
     * Sets the row's background colour and turns the colouring on.
     */
    public void setBackground(BackgroundYio background) {
        this.background = background;
        // A later setColored(false) hides the colour again but keeps it.
        colored = true;
    }


    public void setClickReaction(SliReaction clickReaction) {
        this.clickReaction = clickReaction;
    }


    @Override
    protected void onPositionChanged() {
        updateBackgroundPosition();
        if (centered) {
            title.centerHorizontal(viewPosition);
        } else {
            title.position.x = viewPosition.x + getInternalOffset();
        }
        title.centerVertical(viewPosition);
        title.updateBounds();
    }


    private void updateBackgroundPosition() {
        // The card rectangle is refreshed only while colored, on the next position change.
        if (!colored) return;
        // Example: a screen 1000 px wide leaves a 10 px margin on every side of the card.
        float margin = 0.01f * GraphicsYio.width;
        backgroundPosition.x = viewPosition.x + margin;
        backgroundPosition.y = viewPosition.y + margin;
        backgroundPosition.width = viewPosition.width - 2 * margin;
        backgroundPosition.height = viewPosition.height - 2 * margin;
    }


    @Override
    protected void onClicked() {
        if (clickReaction == null) return;
        clickReaction.apply(this);
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderScrollListItem;
    }
}
