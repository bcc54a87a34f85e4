package yio.tro.kladom.menu.menu_renders;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.keyboard.CustomKeyboardElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

/**
 * Draws the input field (the hint while it is empty) and the keys on a light background.
 */
public class RenderCustomKeyboardElement extends RenderInterfaceElement {

    private CustomKeyboardElement kbElement;
    /**
     * Reused for every key so the loop allocates nothing.
     */
    private RectangleYio tempRectangle;


    public RenderCustomKeyboardElement() {
        tempRectangle = new RectangleYio();
    }


    private void renderInputField() {
        GraphicsYio.setBatchAlpha(batch, alpha * alpha);
        MenuRenders.renderShadow.renderShadow(kbElement.inputPosition, 0.5f * GraphicsYio.defCornerRadius);
        GraphicsYio.setBatchAlpha(batch, alpha);
        MenuRenders.renderRoundShape.renderRoundShape(kbElement.inputPosition, BackgroundYio.white, 0.5f * GraphicsYio.defCornerRadius);
        // An empty value shows the hint instead, at 40% of alpha.
        if (kbElement.getValue().length() > 0) {
            GraphicsYio.renderTextOptimized(batch, blackPixel, kbElement.inputText, alpha);
        } else {
            GraphicsYio.renderTextOptimized(batch, blackPixel, kbElement.hintText, 0.4 * alpha);
        }
    }


    private void renderKeys() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        MenuRenders.renderRoundShape.renderRoundShape(kbElement.keysArea, BackgroundYio.light, 0);
        // The gap is 0.6% of screen width, so about 6.5 px on a 1080 px wide screen. The negative
        // increase insets each key by this amount, leaving light background between keys.
        float gap = 0.006f * GraphicsYio.width;
        for (CustomKeyboardElement.KbKey kbKey : kbElement.keys) {
            tempRectangle.setBy(kbKey.viewPosition);
            tempRectangle.increase(-gap);
            BackgroundYio background = BackgroundYio.white;
            if (kbKey.isSpecial()) {
                background = BackgroundYio.gray;
            }
            // Checked after isSpecial(), so while capitals are on, shift shows yellow instead of
            // gray.
            if (CustomKeyboardElement.KEY_SHIFT.equals(kbKey.value) && kbElement.capitals) {
                background = BackgroundYio.yellow;
            }
            GraphicsYio.setBatchAlpha(batch, alpha);
            // Key corners are 20% of the inset key width.
            MenuRenders.renderRoundShape.renderRoundShape(tempRectangle, background, 0.2f * tempRectangle.width);
            GraphicsYio.renderTextOptimized(batch, blackPixel, kbKey.title, alpha);
            if (!kbKey.selectionEngineYio.isSelected()) continue;
            GraphicsYio.setBatchAlpha(batch, 0.3 * alpha * kbKey.selectionEngineYio.getAlpha());
            MenuRenders.renderRoundShape.renderRoundShape(tempRectangle, BackgroundYio.black, 0.2f * tempRectangle.width);
        }
    }


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        kbElement = (CustomKeyboardElement) element;

        // Keys are drawn first, so the input field and its shadow lie over the keys area wherever
        // they overlap.
        renderKeys();
        renderInputField();

        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
