package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.EditMDataElement;
import yio.tro.kladom.menu.elements.gameplay.EmdIndicator;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws each mineral data entry as a base with its type icon and quantity; the trailing entry
 * without data is drawn as a plus.
 */
public class RenderEditMDataElement extends RenderInterfaceElement {

    private EditMDataElement emdElement;
    /**
     * Filled in loadTextures() with one entry per MColor and MType constant. File names come from
     * each constant's string form.
     */
    HashMap<MColor, TextureRegion> mapBases;
    HashMap<MType, TextureRegion> mapIcons;
    private TextureRegion plusTexture;
    private TextureRegion selectionTexture;


    private void renderIndicator(EmdIndicator indicator) {
        GraphicsYio.setBatchAlpha(batch, alpha);
        // An entry without data is the trailing plus slot; it has no icon and no title.
        if (indicator.mData == null) {
            GraphicsYio.drawByCircle(batch, plusTexture, indicator.mineralPosition);
        } else {
            // These lookups rely on loadTextures() having put an entry for every constant.
            GraphicsYio.drawByCircle(batch, mapBases.get(indicator.mData.color), indicator.mineralPosition);
            GraphicsYio.drawByCircle(batch, mapIcons.get(indicator.mData.type), indicator.iconPosition);
            GraphicsYio.renderTextOptimized(batch, blackPixel, indicator.title, alpha);
        }

        if (indicator.selectionEngineYio.isSelected()) {
            // The selection glow covers the mineral circle at alpha times the selection fade.
            GraphicsYio.setBatchAlpha(batch, alpha * indicator.selectionEngineYio.getAlpha());
            GraphicsYio.drawByCircle(batch, selectionTexture, indicator.mineralPosition);
        }
    }


    @Override
    public void loadTextures() {
        mapBases = new HashMap<>();
        for (MColor color : MColor.values()) {
            mapBases.put(color, GraphicsYio.loadTextureRegion("game/atlas/base_" + color + ".png", true));
        }
        mapIcons = new HashMap<>();
        for (MType type : MType.values()) {
            mapIcons.put(type, GraphicsYio.loadTextureRegion("game/atlas/mineral_" + type + ".png", true));
        }
        plusTexture = GraphicsYio.loadTextureRegion("menu/icons/plus.png", true);
        selectionTexture = GraphicsYio.loadTextureRegion("menu/selection.png", true);
    }


    @Override
    public void render(InterfaceElement element) {
        emdElement = (EditMDataElement) element;

        // A faint backing of black at 3% of alpha is drawn over the whole element.
        GraphicsYio.setBatchAlpha(batch, 0.03 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, emdElement.getViewPosition());

        for (EmdIndicator indicator : emdElement.indicators) {
            renderIndicator(indicator);
        }

        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
