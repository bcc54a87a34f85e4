package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Covers the view with the void texture when the camera shows space outside the field.
 */
public class RenderBackground extends GameRender {

    private TextureRegion voidTexture;


    @Override
    protected void loadTextures() {
        voidTexture = GraphicsYio.loadTextureRegion("game/background/gray_void.png", false);
    }


    @Override
    protected void disposeTextures() {
        // Disposes the whole texture behind the region, so the region must not be drawn
        // afterwards.
        voidTexture.getTexture().dispose();
    }


    @Override
    public void render() {
        // Nothing is drawn unless the controller reports the void as visible. The texture is
        // stretched over the camera frame.
        if (!gameController.voidVisible) return;
        GraphicsYio.drawByRectangle(batchMovable, voidTexture, gameController.cameraController.getFrame());
    }
}
