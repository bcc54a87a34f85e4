/*
 * Renders the statistics button in three layers: a gray rounded background, the stats icon placed
 * at the element's icon position, and a black rounded overlay while it is selected. render stores
 * the element in a field that the helper methods read, so the helpers only work after render has
 * set it. Batch alpha is reset to 1 at the end.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.StatisticsButtonElement;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderStatisticsButtonElement extends RenderInterfaceElement {

    private StatisticsButtonElement sbElement;
    private TextureRegion iconTexture;


    private void renderBackground() {
        MenuRenders.renderRoundShape.renderRoundShape(sbElement.getViewPosition(), BackgroundYio.gray, sbElement.cornerRadius);
    }


    private void renderIcon() {
        GraphicsYio.drawByCircle(batch, iconTexture, sbElement.iconPosition);
    }


    private void renderSelection() {
        if (!sbElement.selectionEngineYio.isSelected()) return;

        // The selection fade is multiplied by the element alpha so the overlay fades with the
        // button; 0.5 times a selection alpha of 0.4 draws the overlay at 0.2.
        GraphicsYio.setBatchAlpha(batch, alpha * sbElement.selectionEngineYio.getAlpha());
        MenuRenders.renderRoundShape.renderRoundShape(sbElement.getViewPosition(), BackgroundYio.black, sbElement.cornerRadius);
    }


    @Override
    public void loadTextures() {
        iconTexture = GraphicsYio.loadTextureRegion("menu/icons/stats.png", true);
    }


    @Override
    public void render(InterfaceElement element) {
        sbElement = (StatisticsButtonElement) element;

        GraphicsYio.setBatchAlpha(batch, alpha);

        renderBackground();
        renderIcon();
        renderSelection();

        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
