package yio.tro.kladom.menu.elements.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.SelectionEngineYio;

/**
 * One entry of EditMDataElement: a mineral base with its type icon and quantity, or the trailing
 * "plus" when mData is null. delta is its offset from the element's view origin.
 */
public class EmdIndicator {

    EditMDataElement editMDataElement;
    public MData mData;
    public PointYio delta;
    public CircleYio mineralPosition;
    public CircleYio iconPosition;
    public SelectionEngineYio selectionEngineYio;
    public RenderableTextYio title;


    public EmdIndicator(EditMDataElement editMDataElement) {
        this.editMDataElement = editMDataElement;
        mData = null;
        delta = new PointYio();
        mineralPosition = new CircleYio();
        iconPosition = new CircleYio();
        selectionEngineYio = new SelectionEngineYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        title.setString("");
    }


    private void updatePositions() {
        mineralPosition.center.x = editMDataElement.getViewPosition().x + delta.x;
        mineralPosition.center.y = editMDataElement.getViewPosition().y + delta.y;
        iconPosition.center.setBy(mineralPosition.center);
        // The icon sits on the mineral's centre at 60% of its radius. The radius is set by the
        // parent, so the icon follows it.
        iconPosition.radius = 0.6f * mineralPosition.radius;
    }


    private void updateTitlePosition() {
        // The trailing "plus" entry has no text, so its title position is left as it is.
        if (mData == null) return;
        title.position.x = mineralPosition.center.x + 0.7f * mineralPosition.radius;
        title.position.y = mineralPosition.center.y - 0.3f * mineralPosition.radius;
        title.updateBounds();
    }


    private void moveSelection() {
        // While the parent element is touched, the selection fade is held so the highlight stays
        // at full strength.
        if (editMDataElement.touchedCurrently) return;
        selectionEngineYio.move();
    }


    /**
     * The radius is set by the parent after this call, so nothing here depends on it.
     */
    public void setData(MData mData) {
        this.mData = mData;
        if (mData == null) {
            title.setString("");
        } else {
            title.setString("" + mData.quantity);
        }
        // Metrics are refreshed on every change so the title's size matches the new quantity.
        title.updateMetrics();
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        // The hit test is a square, not a circle. With radius 10 and touchOffset 5, any point
        // within 15 of the centre on both axes counts.
        float r = mineralPosition.radius + editMDataElement.touchOffset;
        if (Math.abs(touchPoint.x - mineralPosition.center.x) > r) return false;
        if (Math.abs(touchPoint.y - mineralPosition.center.y) > r) return false;
        return true;
    }


    public void move() {
        // Positions come first because the title is placed relative to mineralPosition.
        updatePositions();
        updateTitlePosition();
        moveSelection();
    }
}
