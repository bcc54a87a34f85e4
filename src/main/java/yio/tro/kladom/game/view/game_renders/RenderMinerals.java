package yio.tro.kladom.game.view.game_renders;

import java.util.HashMap;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.Storage3xTexture;

/**
 * Draws each visible mineral as a coloured base with its type icon on top.
 */
public class RenderMinerals extends GameRender {

    private HashMap<MColor, Storage3xTexture> mapBases;
    private HashMap<MColor, Storage3xTexture> mapColorBlindBases;
    private HashMap<MType, Storage3xTexture> mapIcons;


    @Override
    protected void loadTextures() {
        mapBases = new HashMap<>();
        mapColorBlindBases = new HashMap<>();
        for (MColor color : MColor.values()) {
            // File names come from the enum's string form, so every MColor needs a
            // "base_<color>.png" entry in each atlas.
            mapBases.put(color, new Storage3xTexture(smoothAtlas, "base_" + color + ".png"));
            // Same names as the normal bases, taken from the colorblind atlas.
            mapColorBlindBases.put(color, new Storage3xTexture(colorblindAtlas, "base_" + color + ".png"));
        }
        mapIcons = new HashMap<>();
        for (MType type : MType.values()) {
            // Every MType needs a "mineral_<type>.png" entry.
            mapIcons.put(type, new Storage3xTexture(smoothAtlas, "mineral_" + type + ".png"));
        }
    }


    @Override
    protected void disposeTextures() {

    }


    @Override
    public void render() {
        HashMap<MColor, Storage3xTexture> bases = mapBases;
        // The setting is read every frame, so switching it needs no reload.
        if (SettingsManager.getInstance().colorblind) {
            bases = mapColorBlindBases;
        }
        // Worked out once per frame and used for every mineral, picking one of the three sizes
        // each storage holds.
        int quality = getCurrentZoomQuality();

        for (Mineral mineral : getObjectsLayer().mineralsManager.minerals) {
            if (!mineral.isCurrentlyVisible()) continue;
            // The base is drawn first, so the icon lies on top of it.
            GraphicsYio.drawByCircle(batchMovable, bases.get(mineral.color).getTexture(quality), mineral.viewPosition);
            GraphicsYio.drawByCircle(batchMovable, mapIcons.get(mineral.type).getTexture(quality), mineral.iconPosition);
        }
    }
}
