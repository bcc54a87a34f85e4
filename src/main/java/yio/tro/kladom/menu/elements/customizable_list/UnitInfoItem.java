package yio.tro.kladom.menu.elements.customizable_list;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.units.UData;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

/**
 * A unit row: the unit's name on top and its four stats (run, walk, sight, strength) in two rows
 * below it. The texts are placed every frame, so setUnit may come after addItem.
 */
public class UnitInfoItem extends AbstractCustomListItem {

    public RenderableTextYio run;
    public RenderableTextYio walk;
    public RenderableTextYio sight;
    public RenderableTextYio strength;


    public UnitInfoItem() {
        run = createStatText();
        walk = createStatText();
        sight = createStatText();
        strength = createStatText();
        height = 0.14f * GraphicsYio.height;
    }


    private RenderableTextYio createStatText() {
        RenderableTextYio renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.miniFont);
        // Measured while empty, so the stat texts have metrics even before setUnit.
        renderableTextYio.setString("");
        renderableTextYio.updateMetrics();
        return renderableTextYio;
    }


    public void setUnit(Unit unit) {
        // A null name shows as the text "null".
        setTitle("" + unit.name);
        UData uData = unit.uData;
        applyStat(run, "run", formatValue(uData.emptySpeed));
        applyStat(walk, "walk", formatValue(uData.cargoSpeed));
        applyStat(sight, "sight", "" + uData.visibilityRange);
        applyStat(strength, "strength", "" + uData.strength);
    }


    private void applyStat(RenderableTextYio text, String key, String value) {
        text.setString(LanguagesManager.getInstance().getString(key) + ": " + value);
        text.updateMetrics();
    }


    private String formatValue(double value) {
        // Rounds to two decimals. Example: 1.234 gives 1.23, and 2.5 stays 2.5.
        return "" + Math.round(value * 100) / 100.0;
    }


    /**
     * The name takes the top third; the stats sit below it in two rows of two.
     */
    @Override
    protected void onPositionChanged() {
        float offset = getInternalOffset();
        float top = viewPosition.y + viewPosition.height;
        title.position.x = viewPosition.x + offset;
        // The name is centred 20% of the row height below the top.
        title.position.y = top - 0.2f * viewPosition.height + title.height / 2;
        title.updateBounds();

        float leftX = viewPosition.x + offset;
        float rightX = viewPosition.x + viewPosition.width / 2;
        // Stat rows are centred at 50% and 77% of the height below the top. Example: a 100 px row
        // puts them 50 and 77 px down.
        float firstRowY = top - 0.5f * viewPosition.height;
        float secondRowY = top - 0.77f * viewPosition.height;
        updateStatPosition(run, leftX, firstRowY);
        updateStatPosition(walk, rightX, firstRowY);
        updateStatPosition(sight, leftX, secondRowY);
        updateStatPosition(strength, rightX, secondRowY);
    }


    private void updateStatPosition(RenderableTextYio text, float x, float centerY) {
        text.position.x = x;
        // A text's y is its top edge, so adding half its height centres it on centerY.
        text.position.y = centerY + text.height / 2;
        text.updateBounds();
    }


    @Override
    protected boolean isTouchable() {
        return false;
    }


    @Override
    protected void onClicked() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderUnitInfoItem;
    }
}
