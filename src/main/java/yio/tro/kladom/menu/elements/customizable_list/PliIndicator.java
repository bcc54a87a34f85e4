package yio.tro.kladom.menu.elements.customizable_list;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * One mineral entry of a PhaseListItem: the coloured base, the type icon over it and the quantity
 * beside them. dx and dy place the base centre from the item's top-left corner.
 */
public class PliIndicator {

    public MData mData;
    public CircleYio mineralPosition;
    public CircleYio iconPosition;
    public RenderableTextYio renderableTextYio;
    float dx;
    float dy;


    public PliIndicator(MData source) {
        // The indicator keeps its own MData, and the quantity text is fixed here, so it does not
        // follow later changes to the source.
        mData = new MData();
        mData.setBy(source);
        mineralPosition = new CircleYio();
        iconPosition = new CircleYio();
        renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.miniFont);
        renderableTextYio.setString("" + mData.quantity);
        dx = 0;
        dy = 0;
    }


    void updatePosition(AbstractCustomListItem item, float radius) {
        mineralPosition.radius = radius;
        mineralPosition.center.x = item.viewPosition.x + dx;
        // dy is measured downward from the item's top, so it is subtracted from the top edge.
        mineralPosition.center.y = item.viewPosition.y + item.viewPosition.height - dy;
        iconPosition.radius = 0.7f * radius;
        iconPosition.center.x = mineralPosition.center.x;
        iconPosition.center.y = mineralPosition.center.y;
        // The text starts 0.3 * radius past the base's right edge.
        renderableTextYio.position.x = mineralPosition.center.x + 1.3f * radius;
        // The text's y is its top edge, so adding half its height centres it on the base.
        renderableTextYio.position.y = mineralPosition.center.y + renderableTextYio.height / 2;
        renderableTextYio.updateBounds();
    }
}
