/*
 * Draws fog over the field from the objects layer's fog manager. Its slices are drawn at a base
 * alpha of 0.2, then each view item's cell is drawn as a circle with that alpha scaled by the
 * cell's fog factor, and fog ray debug points are drawn when the debug flag is set.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.fog.FmViewItem;
import yio.tro.kladom.game.general.fog.FogManager;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;

public class RenderFog extends GameRender {

    private TextureRegion fogTexture;
    private FogManager fogManager;
    private TextureRegion xTexture;
    /**
     * Base fog opacity, set to 0.2 in the constructor.
     */
    private double alpha;


    public RenderFog() {
        alpha = 0.2;
    }


    private void renderDebug() {
        if (!DebugFlags.showFogRays) return;

        for (PointYio point : fogManager.fogCaster.debugPoints) {
            // Draws a dot, one border-thickness wide, at each point recorded by the fog caster.
            GraphicsYio.drawFromCenter(batchMovable, getBlackPixel(), point.x, point.y, GraphicsYio.borderThickness);
        }
    }


    @Override
    protected void disposeTextures() {
        fogTexture.getTexture().dispose();
        xTexture.getTexture().dispose();
    }


    @Override
    protected void loadTextures() {
        fogTexture = GraphicsYio.loadTextureRegion("game/atlas/fog.png", false);
        xTexture = GraphicsYio.loadTextureRegion("game/debug/x.png", false);
    }


    @Override
    public void render() {
        fogManager = getObjectsLayer().fogManager;

        GraphicsYio.setBatchAlpha(batchMovable, alpha);
        for (RectangleYio slice : fogManager.slices) {
            GraphicsYio.drawByRectangle(batchMovable, fogTexture, slice);
        }

        for (FmViewItem viewItem : fogManager.viewItems) {
            FactorYio fogFactor = viewItem.cell.fogFactor;
            // Cells with no fog are skipped. Otherwise the alpha is 0.2 × factor, so a factor of
            // 0.5 gives 0.1.
            if (fogFactor.getValue() == 0) continue;

            GraphicsYio.setBatchAlpha(batchMovable, alpha * fogFactor.getValue());
            GraphicsYio.drawByCircle(batchMovable, fogTexture, viewItem.cell.position);
        }
        // Restores full opacity before the debug points and later renders.
        GraphicsYio.setBatchAlpha(batchMovable, 1.0);

        renderDebug();
    }

}
