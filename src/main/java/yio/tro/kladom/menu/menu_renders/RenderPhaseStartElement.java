/*
 * Draws the phase-start banner: a black rectangle over the element's bounds with white text on
 * top. Both are faded by the element's alpha multiplied by its fade factor.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.PhaseStartElement;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderPhaseStartElement extends RenderInterfaceElement{


    private TextureRegion whitePixelTexture;
    private PhaseStartElement psElement;


    @Override
    public void loadTextures() {
        whitePixelTexture = getTextureFromAtlas("white.png");
    }


    @Override
    public void render(InterfaceElement element) {
        psElement = (PhaseStartElement) element;

        // Combines appearance and fading: an alpha of 0.5 and a fade of 0.4 give 0.2.
        float real_alpha = psElement.getAlpha() * psElement.fadeFactor.getValue();

        // Once the banner has fully faded, nothing is drawn.
        if (real_alpha == 0) return;

        GraphicsYio.setBatchAlpha(batch, real_alpha);

        GraphicsYio.drawByRectangle(batch, blackPixel, psElement.incBounds);

        // Alpha is reset here because renderWhiteText receives the fade value separately.
        GraphicsYio.setBatchAlpha(batch, 1);

        renderWhiteText(psElement.renderableTextYio, whitePixelTexture, real_alpha);
    }
}
