package yio.tro.kladom.menu.elements.customizable_list;

import java.util.ArrayList;

import yio.tro.kladom.Yio;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * A phase row: its type and duration on top, then one indicator per mineral entry, wrapped into
 * as many rows as the list width needs. A click opens the phase editor.
 */
public class PhaseListItem extends AbstractCustomListItem {

    public Phase phase;
    public ArrayList<PliIndicator> indicators;
    public float textScale;
    float titleAreaHeight;
    float indicatorRadius;


    public PhaseListItem() {
        phase = null;
        indicators = new ArrayList<>();
        textScale = 0.8f;
        titleAreaHeight = 0.06f * GraphicsYio.height;
        indicatorRadius = 0.025f * GraphicsYio.width;
        // Same as the height updateLayout gives a phase with no indicators.
        height = 0.07f * GraphicsYio.height;
    }


    public void setPhase(Phase phase) {
        this.phase = phase;
        setTitle(makeTitleString());
        indicators.clear();
        for (MData mData : phase.dataList) {
            indicators.add(new PliIndicator(mData));
        }
        updateIndicatorsMetrics();
        // Before the item is added, onAddedToList does this layout. After that, the height may
        // change, so the whole list is laid out again.
        if (customizableListYio != null) {
            updateLayout();
            customizableListYio.updateItemsLayout();
        }
    }


    private String makeTitleString() {
        String result = LanguagesManager.getInstance().getString("" + phase.type);
        if (phase.durationInSeconds > 0) {
            // 1000L keeps the multiplication in long.
            int frames = Yio.convertMillisIntoFrames(phase.durationInSeconds * 1000L);
            result += ", " + Yio.convertTimeToUnderstandableString(frames);
        }
        return result;
    }


    /**
     * The texts are measured at textScale, the scale they are drawn with.
     */
    private void updateIndicatorsMetrics() {
        for (PliIndicator indicator : indicators) {
            // The scale is put back to 1 afterwards for other texts drawn with this font.
            indicator.renderableTextYio.font.getData().setScale(textScale);
            indicator.renderableTextYio.updateMetrics();
            indicator.renderableTextYio.font.getData().setScale(1);
        }
    }


    @Override
    protected void onAddedToList() {
        updateLayout();
    }


    /**
     * Places the indicators left to right under the title, starting a new row when the next one
     * would cross the right padding, and sets the height to fit them.
     */
    private void updateLayout() {
        float offset = getInternalOffset();
        float width = getListWidth();
        float gap = 0.6f * indicatorRadius;
        float rowHeight = 2 * indicatorRadius + gap;
        float x = offset;
        // y runs downward from the item's top and is the centre of the first indicator row.
        float y = titleAreaHeight + indicatorRadius;
        for (PliIndicator indicator : indicators) {
            float indicatorWidth = 2.3f * indicatorRadius + indicator.renderableTextYio.width;
            // The x > offset test always places the first indicator of a row, even one wider than
            // the row.
            if (x > offset && x + indicatorWidth > width - offset) {
                x = offset;
                y += rowHeight;
            }
            indicator.dx = x + indicatorRadius;
            indicator.dy = y;
            // The gap between indicators is 2 * gap, i.e. 1.2 * indicatorRadius.
            x += indicatorWidth + 2 * gap;
        }
        if (indicators.size() == 0) {
            height = 0.07f * GraphicsYio.height;
        } else {
            // Example with one row: titleAreaHeight + 2 * radius + gap + 1% of the screen height.
            height = y + indicatorRadius + gap + 0.01f * GraphicsYio.height;
        }
    }


    @Override
    protected void onPositionChanged() {
        title.position.x = viewPosition.x + getInternalOffset();
        if (indicators.size() == 0) {
            title.centerVertical(viewPosition);
        } else {
            // The title's y is its top edge; this centres it in the top band of titleAreaHeight.
            title.position.y = viewPosition.y + viewPosition.height - (titleAreaHeight - title.height) / 2;
        }
        title.updateBounds();
        for (PliIndicator indicator : indicators) {
            indicator.updatePosition(this, indicatorRadius);
        }
    }


    /**
     * Opens the editor for this phase. The editor returns to the phases list when it closes.
     */
    @Override
    protected void onClicked() {
        if (phase == null) return;
        // The phases scene is taken down before the editor opens.
        Scenes.phases.destroy();
        Scenes.editPhase.setPhase(phase);
        Scenes.editPhase.create();
    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderPhaseListItem;
    }
}
