/*
 * Draws a PhaseListItem row. loadTextures fills one base texture per MColor and one icon per
 * MType. renderItem casts the item and paints, in order, an optional faint darkening, the title,
 * one mineral marker per indicator, and the selection overlay on top. Batch alpha is reset to 1 at
 * the end so later drawing is not left faded.
 */
package yio.tro.kladom.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.PhaseListItem;
import yio.tro.kladom.menu.elements.customizable_list.PliIndicator;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderPhaseListItem extends AbstractRenderCustomListItem{

    private PhaseListItem plItem;
    HashMap<MType, TextureRegion> mapIcons;
    HashMap<MColor, TextureRegion> mapBases;


    private void renderDarken() {
        if (!plItem.darken) return;
        // Using 0.04 of the list's fade alpha gives a barely visible shade; at alpha 0.5 the
        // rectangle is drawn at 0.02.
        GraphicsYio.setBatchAlpha(batch, 0.04 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, plItem.viewPosition);
    }


    private void renderIndicators() {
        // Indicator circles are drawn fully opaque regardless of the list's fade alpha, while
        // their text still uses alpha.
        GraphicsYio.setBatchAlpha(batch, 1);

        for (PliIndicator indicator : plItem.indicators) {
            MData mData = indicator.mData;
            // The base is drawn before the icon so the type icon sits on top of the color disc.
            GraphicsYio.drawByCircle(batch, mapBases.get(mData.color), indicator.mineralPosition);
            GraphicsYio.drawByCircle(batch, mapIcons.get(mData.type), indicator.iconPosition);
            // the font is shared, so its scale is restored after drawing
            BitmapFont font = indicator.renderableTextYio.font;
            font.getData().setScale(plItem.textScale);
            GraphicsYio.renderTextOptimized(batch, blackPixel, indicator.renderableTextYio, alpha);
            font.getData().setScale(1);
        }
    }


    private void renderText() {
        GraphicsYio.renderTextOptimized(batch, blackPixel, plItem.title, alpha);
    }


    @Override
    public void loadTextures() {
        mapBases = new HashMap<>();

        for (MColor mColor : MColor.values()) {
            String path = "game/atlas/base_" + mColor + ".png";
            mapBases.put(mColor, GraphicsYio.loadTextureRegion(path, false));
        }

        mapIcons = new HashMap<>();
        for (MType mType : MType.values()) {
            String path = "game/atlas/mineral_" + mType + ".png";
            mapIcons.put(mType, GraphicsYio.loadTextureRegion(path, true));
        }
    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        // Storing the cast item in a field lets the private helpers read the current row without
        // it being passed to them.
        plItem = (PhaseListItem) item;

        renderDarken();
        renderText();
        renderIndicators();

        renderDefaultSelection(item);
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
