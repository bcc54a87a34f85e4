package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.kladom.game.general.particles.PaType;
import yio.tro.kladom.game.general.particles.Particle;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the effect particles, each faded by its own alpha; stroke_black is a stroke, the other
 * types are circles.
 */
public class RenderParticles extends GameRender {

    private HashMap<PaType, TextureRegion> mapTextures;


    @Override
    protected void loadTextures() {
        // One texture for each type. A type left out here gets null from the map.
        mapTextures = new HashMap<>();
        mapTextures.put(PaType.circle_red, GraphicsYio.loadTextureRegion("game/particles/circle_red.png", true));
        mapTextures.put(PaType.stroke_black, GraphicsYio.loadTextureRegion("game/particles/stroke_black.png", true));
        mapTextures.put(PaType.circle_light_gray, GraphicsYio.loadTextureRegion("game/particles/circle_light_gray.png", true));
        mapTextures.put(PaType.circle_dark_gray, GraphicsYio.loadTextureRegion("game/particles/circle_dark_gray.png", true));
        mapTextures.put(PaType.circle_black, GraphicsYio.loadTextureRegion("game/particles/circle_black.png", true));
    }


    @Override
    protected void disposeTextures() {
        // Each region was loaded from its own file, so each texture is disposed separately.
        for (TextureRegion textureRegion : mapTextures.values()) {
            textureRegion.getTexture().dispose();
        }
    }


    @Override
    public void render() {
        for (Particle particle : getObjectsLayer().particlesManager.particles) {
            // Particles without a type have no texture and are skipped.
            if (particle.type == null) continue;
            if (!particle.isCurrentlyVisible()) continue;
            // The alpha stays on the batch for everything drawn after it, until it is reset.
            GraphicsYio.setBatchAlpha(batchMovable, particle.getAlpha());
            // drawByCircle turns the texture by the circle's angle, which a stroke keeps along
            // its flight direction.
            GraphicsYio.drawByCircle(batchMovable, mapTextures.get(particle.type), particle.position);
        }
        // Restores full opacity, so later draws on the shared batch are not faded by the last
        // particle.
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }
}
