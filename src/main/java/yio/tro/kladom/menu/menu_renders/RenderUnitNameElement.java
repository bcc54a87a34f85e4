/*
 * Draws a unit's name label: a dark pixel stretched over the element's incBounds rectangle at the
 * element's alpha, then the title text in white over it.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.UnitNameElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RenderableTextYio;

public class RenderUnitNameElement extends RenderInterfaceElement {

    private RenderableTextYio title;
    private UnitNameElement unElement;
    private TextureRegion backgroundTexture;


    @Override
    public void loadTextures() {
        backgroundTexture = GraphicsYio.loadTextureRegion("pixels/dark.png", false);
    }


    @Override
    public void render(InterfaceElement element) {
        unElement = (UnitNameElement) element;

        GraphicsYio.setBatchAlpha(batch, unElement.getAlpha());
        GraphicsYio.drawByRectangle(batch, backgroundTexture, unElement.incBounds);

        // Batch alpha is reset before the text because the font carries its own alpha, which is
        // set separately just below.
        GraphicsYio.setBatchAlpha(batch, 1);

        title = unElement.title;
        GraphicsYio.setFontAlpha(title.font, unElement.getAlpha());
        title.font.setColor(Color.WHITE);
        GraphicsYio.renderText(batch, title);
        // The font belongs to the title object, so it is put back to black at full alpha. This
        // keeps later text drawn with the same font from being left white or faded.
        title.font.setColor(Color.BLACK);
        GraphicsYio.setFontAlpha(title.font, 1);
    }
}
