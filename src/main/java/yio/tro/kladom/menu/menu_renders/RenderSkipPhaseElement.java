/*
 * Draws the skip-phase button as a shadowed white rounded panel with its title on it. While the
 * element is selected, a black rounded overlay goes on top, with its opacity scaled by the
 * selection fade. Batch alpha goes back to 1 at the end so later draws are not faded.
 */
package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.SkipPhaseElement;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderSkipPhaseElement extends RenderInterfaceElement{

    private SkipPhaseElement spElement;


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        spElement = (SkipPhaseElement) element;

        // Squaring alpha makes the shadow fade faster than the panel, so an alpha of 0.5 gives a
        // shadow at 0.25.
        GraphicsYio.setBatchAlpha(batch, alpha * alpha);
        MenuRenders.renderShadow.renderShadow(spElement.getViewPosition(), GraphicsYio.shadowCornerRadius * 0.9f);

        GraphicsYio.setBatchAlpha(batch, alpha);
        MenuRenders.renderRoundShape.renderRoundShape(spElement.getViewPosition(), BackgroundYio.white, GraphicsYio.defCornerRadius * 0.9f);
        GraphicsYio.renderTextOptimized(batch, blackPixel, spElement.title, alpha);

        if (spElement.selectionEngineYio.isSelected()) {
            GraphicsYio.setBatchAlpha(batch, alpha * spElement.selectionEngineYio.getAlpha());
            MenuRenders.renderRoundShape.renderRoundShape(spElement.getViewPosition(), BackgroundYio.black, GraphicsYio.defCornerRadius * 0.9f);
        }

        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
