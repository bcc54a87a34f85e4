/*
 * Draws glow waves. Each wave not yet ready for removal shows its mineral cells with a glow
 * texture chosen by mineral colour and zoom quality, at an alpha equal to each cell's glow factor.
 * If the wave has a border, its lines are then drawn in black at the wave's line alpha.
 */
package yio.tro.kladom.game.view.game_renders;

import java.util.HashMap;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GlowWave;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.LineYio;
import yio.tro.kladom.stuff.Storage3xTexture;

public class RenderGlow extends GameRender {

    HashMap<MColor, Storage3xTexture> mapTextures;
    private Storage3xTexture separator3xTexture;


    private void renderCells(GlowWave glowWave) {
        for (Cell cell : glowWave.cells) {
            // Cells with no glow, or with no mineral, are skipped; the texture is looked up by the
            // mineral's colour.
            if (cell.glowFactor.getValue() == 0) continue;
            if (!cell.hasMineral()) continue;

            GraphicsYio.setBatchAlpha(batchMovable, cell.glowFactor.getValue());
            GraphicsYio.drawByCircle(batchMovable, mapTextures.get(cell.mineral.color).getTexture(getCurrentZoomQuality()), cell.position);
        }
    }


    private void renderLines(GlowWave glowWave) {
        // Lines are drawn only when the border is enabled and the line alpha is above zero.
        if (!glowWave.borderEnabled) return;
        if (!(glowWave.lineAlphaFactor.getValue() > 0)) return;

        GraphicsYio.setBatchAlpha(batchMovable, glowWave.lineAlphaFactor.getValue());
        for (LineYio line : glowWave.lines) {
            GraphicsYio.drawLine(batchMovable, getBlackPixel(), line);
        }
    }


    @Override
    protected void disposeTextures() {

    }


    @Override
    protected void loadTextures() {
        mapTextures = new HashMap<>();
        for (MColor color : MColor.values()) {
            // One texture set for each MColor, named "glow_" plus the colour's string form, taken
            // from the rough atlas.
            mapTextures.put(color, new Storage3xTexture(roughAtlas, "glow_" + color + ".png"));
        }

        separator3xTexture = new Storage3xTexture(roughAtlas, "separator.png");
    }


    @Override
    public void render() {
        for (GlowWave glowWave : getObjectsLayer().glowManager.waves) {
            if (glowWave.isReadyToBeRemoved()) continue;
            renderCells(glowWave);
            renderLines(glowWave);
        }
        // Restores full alpha once all waves have been drawn.
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }

}
