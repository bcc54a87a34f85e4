/*
 * Draws each visible indicator of an RqIndicatorsElement as four layers: a bubble body, a base
 * picked by mineral color, an icon picked by mineral type, and scaled text. All four layers are
 * faded by the indicator's fade factor. loadTextures fills the lookup maps with one texture per
 * MColor and MType constant, so the lookups in render find an entry for every enum value. It must
 * run before render. On each render call the colorblind setting decides which base map is used.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.RqIndicator;
import yio.tro.kladom.menu.elements.gameplay.RqIndicatorsElement;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderRqIndicatorsElement extends RenderInterfaceElement{

    private RqIndicatorsElement rqiElement;
    private TextureRegion xTexture;
    HashMap<MColor, TextureRegion> mapBases;
    HashMap<MType, TextureRegion> mapIcons;
    private TextureRegion bodyTexture;
    private HashMap<MColor, TextureRegion> mapColorBlindBases;


    /**
     * Paths given here are relative to the game/atlas/ folder.
     */
    private TextureRegion loadLocalTexture(String pathNoBuild) {
        return GraphicsYio.loadTextureRegion("game/atlas/" + pathNoBuild, true);
    }


    @Override
    public void loadTextures() {
        xTexture = GraphicsYio.loadTextureRegion("game/stuff/x.png", false);
        mapBases = new HashMap<>();
        for (MColor color : MColor.values()){
            // The file name comes from the enum's string form, giving "base_" + color + ".png".
            mapBases.put(color,loadLocalTexture("base_" + color + ".png"));
        }
        mapColorBlindBases = new HashMap<>();
        for (MColor color : MColor.values()){
            mapColorBlindBases.put(
                    color,
                    GraphicsYio.loadTextureRegion(
                            "game/colorblind/base_" + color + ".png",
                            true
                    )
            );
        }
        mapIcons = new HashMap<>();
        for (MType type : MType.values()){
            mapIcons.put(type,loadLocalTexture("mineral_" + type + ".png"));
        }
        bodyTexture = loadLocalTexture("bubble_body.png");
    }


    @Override
    public void render(InterfaceElement element) {
        rqiElement = (RqIndicatorsElement) element;

        // A local variable shadows the field, so the colorblind choice applies only to this call
        // and the normal map is kept.
        HashMap<MColor, TextureRegion> mapBases = this.mapBases;
        if (SettingsManager.getInstance().colorblind){
            mapBases = this.mapColorBlindBases;
        }
        for (RqIndicator indicator : rqiElement.indicators){
            // Fully faded indicators are skipped, which saves their draw calls.
            if (indicator.fadeFactor.getValue() == 0) continue;

            GraphicsYio.setBatchAlpha(batch, indicator.fadeFactor.getValue());
            GraphicsYio.drawByCircle(batch, bodyTexture, indicator.position);
            GraphicsYio.drawByCircle(batch, mapBases.get(indicator.mData.color), indicator.mineralPosition);
            GraphicsYio.drawByCircle(batch, mapIcons.get(indicator.mData.type), indicator.iconPosition);
            // The font data is changed in place. Resetting the scale to 1 afterwards keeps other
            // text drawn with the same font from inheriting this indicator's scale.
            indicator.renderableTextYio.font.getData().setScale(indicator.textScale);
            GraphicsYio.renderTextOptimized(batch,blackPixel,indicator.renderableTextYio,indicator.fadeFactor.getValue());
            indicator.renderableTextYio.font.getData().setScale(1);
        }
        // The alpha is restored once after the loop, because each indicator sets its own.
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
