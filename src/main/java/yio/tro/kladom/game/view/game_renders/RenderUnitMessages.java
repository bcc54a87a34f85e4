/*
 * Draws each unit's message bubble: an arrow, a background box over incBounds, and the title text.
 * All of it is faded by the message component's appearFactor. The two rough textures are loaded
 * here and both are disposed here, and alpha returns to 1 after the loop.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.game.general.units.MessageComponent;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderUnitMessages extends GameRender {

    private TextureRegion arrowTexture;
    private TextureRegion backgroundTexture;


    @Override
    protected void disposeTextures() {
        arrowTexture.getTexture().dispose();
        backgroundTexture.getTexture().dispose();
    }


    @Override
    protected void loadTextures() {
        arrowTexture = loadRoughTexture("bubble_arrow.png");
        backgroundTexture = loadRoughTexture("bubble_pixel.png");
    }


    @Override
    public void render() {
        for (Unit unit : getObjectsLayer().unitsManager.units) {
            MessageComponent component = unit.messageComponent;
            float alpha = component.appearFactor.getValue();
            // Only messages whose appearFactor value is exactly 0 are skipped; any positive value
            // still draws.
            if (alpha == 0) continue;

            GraphicsYio.setBatchAlpha(batchMovable, alpha);
            GraphicsYio.drawByCircle(batchMovable, arrowTexture, component.arrowPosition);
            GraphicsYio.drawByRectangle(batchMovable, backgroundTexture, component.incBounds);
            // The text takes its alpha as an argument, separate from the batch alpha set above.
            GraphicsYio.renderTextOptimized(batchMovable, getBlackPixel(), component.title, alpha);
        }

        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }
}
