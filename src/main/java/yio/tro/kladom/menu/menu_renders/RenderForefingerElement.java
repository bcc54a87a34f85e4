package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.forefinger.ForefingerElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws a halo on the target and the finger pointing at it.
 */
public class RenderForefingerElement extends RenderInterfaceElement {

    private TextureRegion fingerTexture;
    private TextureRegion haloTexture;


    @Override
    public void loadTextures() {
        fingerTexture = GraphicsYio.loadTextureRegion("menu/forefinger/forefinger.png", true);
        haloTexture = GraphicsYio.loadTextureRegion("menu/selection.png", true);
    }


    @Override
    public void render(InterfaceElement element) {
        ForefingerElement ffElement = (ForefingerElement) element;

        // The halo is drawn at half the element alpha so it stays fainter than the finger drawn
        // over it.
        GraphicsYio.setBatchAlpha(batch, 0.5 * alpha);
        GraphicsYio.drawByCircle(batch, haloTexture, ffElement.haloPosition);
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByCircle(batch, fingerTexture, ffElement.fingerPosition);

        // Leaves the batch opaque so the next render does not inherit this element's fade.
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
