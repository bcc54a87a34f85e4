/*
 * Draws an easter-egg element in three layers, in a fixed order: a faint shadow circle, then each
 * ball with the texture of its color, then a border circle on top. The shadow and the border fade
 * with the element's shadow factor and are skipped while that factor is zero. Ball textures come
 * from a per-color map that loadTextures fills, so it must run before render.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.easter_egg.EasterEggElement;
import yio.tro.kladom.menu.elements.easter_egg.EeBall;
import yio.tro.kladom.menu.elements.easter_egg.EeColor;
import yio.tro.kladom.stuff.AtlasLoader;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderEasterEggElement extends RenderInterfaceElement {

    /**
     * Holds one texture per EeColor constant. loadTextures fills it for every value, so each ball
     * color has an entry.
     */
    HashMap<EeColor, TextureRegion> mapTextures;
    private EasterEggElement eeElement;
    private TextureRegion shadowTexture;
    private TextureRegion borderTexture;


    private void renderBalls() {
        for (EeBall eeBall : eeElement.balls) {
            GraphicsYio.setBatchAlpha(batch, alpha * eeBall.getAlphaValue());
            GraphicsYio.drawByCircle(batch, mapTextures.get(eeBall.color), eeBall.position);
        }
    }


    private void renderBorder() {
        // A zero shadow factor means fully transparent, so the draw is skipped.
        if (eeElement.shadowFactor.getValue() == 0) return;

        GraphicsYio.setBatchAlpha(batch, eeElement.shadowFactor.getValue() * alpha);
        GraphicsYio.drawByCircle(batch, borderTexture, eeElement.borderPosition);
    }


    private void renderShadow() {
        if (eeElement.shadowFactor.getValue() == 0) return;

        // The shadow is held to a third of the factor: factor 1 and alpha 1 give a batch alpha of
        // 0.33.
        GraphicsYio.setBatchAlpha(batch, eeElement.shadowFactor.getValue() * 0.33f * alpha);
        GraphicsYio.drawByCircle(batch, shadowTexture, eeElement.shadowPosition);
    }


    @Override
    public void loadTextures() {
        mapTextures = new HashMap<EeColor, TextureRegion>();
        AtlasLoader atlasLoader = new AtlasLoader("menu/easter_egg/", false);
        for (EeColor eeColor : EeColor.values()) {
            // The file name is built from the constant's string form, so each color needs a
            // matching ee_ image in the atlas.
            mapTextures.put(eeColor, atlasLoader.getTexture("ee_" + eeColor + ".png"));
        }
        shadowTexture = atlasLoader.getTexture("shadow.png");
        // The border is loaded as a separate texture rather than from the atlas above.
        borderTexture = GraphicsYio.loadTextureRegion("menu/easter_egg/ee_border.png", true);
    }


    @Override
    public void render(InterfaceElement element) {
        eeElement = (EasterEggElement) element;
        renderShadow();
        renderBalls();
        renderBorder();
        // Restores full opacity after the per-ball and shadow alpha changes.
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
