/*
 * Draws a reserve-time element as a faint red rectangle behind its text, both faded by the
 * element's alpha. render casts the element and draws nothing when the text is empty; otherwise it
 * draws the background and then the text. loadTextures must run before render so that redTexture
 * is set.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.ReserveTimeElement;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderReserveTimeElement extends RenderInterfaceElement{

    private TextureRegion redTexture;
    private ReserveTimeElement rtElement;


    private void renderBackground() {
        // The background is drawn at a fifth of the element alpha (alpha 0.5 gives 0.1). Alpha
        // goes back to 1 afterwards so later draws on the shared batch are not faded.
        GraphicsYio.setBatchAlpha(batch, 0.2 * rtElement.getAlpha());
        GraphicsYio.drawByRectangle(batch, redTexture, rtElement.incBounds);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderText() {
        GraphicsYio.renderTextOptimized(batch, blackPixel, rtElement.renderableTextYio, rtElement.getAlpha());
    }


    @Override
    public void loadTextures() {
        redTexture = GraphicsYio.loadTextureRegion("menu/gameplay/red.png", false);
    }


    @Override
    public void render(InterfaceElement element) {
        rtElement = (ReserveTimeElement) element;
        if (rtElement.renderableTextYio.string.length() == 0) return;

        renderBackground();
        renderText();
    }
}
