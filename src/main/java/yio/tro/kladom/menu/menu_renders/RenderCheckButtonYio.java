package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.CheckButtonYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the name, the box outline, the filled mark when checked and a faint overlay while pressed.
 */
public class RenderCheckButtonYio extends RenderInterfaceElement {

    private CheckButtonYio chkElement;


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        chkElement = (CheckButtonYio) element;

        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.renderTextOptimized(batch, blackPixel, chkElement.title, alpha);
        // The box outline is drawn 1.5 times thicker than the standard border.
        GraphicsYio.renderBorder(batch, blackPixel, chkElement.boxPosition, 1.5f * GraphicsYio.borderThickness);
        if (chkElement.isChecked()) {
            // The mark's corner radius is 15% of its width, so a mark 20 px wide gets 3 px
            // corners.
            MenuRenders.renderRoundShape.renderRoundShape(chkElement.innerPosition, BackgroundYio.black, 0.15f * chkElement.innerPosition.width);
        }

        if (chkElement.selectionEngineYio.isSelected()) {
            // While pressed, the whole element is covered with black at 10% of alpha, scaled by
            // the selection fade.
            GraphicsYio.setBatchAlpha(batch, 0.1 * alpha * chkElement.selectionEngineYio.getAlpha());
            GraphicsYio.drawByRectangle(batch, blackPixel, chkElement.getViewPosition());
        }

        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
