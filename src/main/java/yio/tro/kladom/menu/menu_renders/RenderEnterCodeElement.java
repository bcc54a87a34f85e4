package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.progress_import.EceButton;
import yio.tro.kladom.menu.elements.progress_import.EceDisplay;
import yio.tro.kladom.menu.elements.progress_import.EceIcon;
import yio.tro.kladom.menu.elements.progress_import.EnterCodeElement;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Draws the code dial with its mineral icons, the five displays above it and the text buttons.
 */
public class RenderEnterCodeElement extends RenderInterfaceElement {

    private EnterCodeElement ecElement;
    HashMap<MType, TextureRegion> mapIcons;
    private TextureRegion dialTexture;
    private TextureRegion displayTexture;
    private TextureRegion highlightTexture;
    private TextureRegion selectionTexture;
    /**
     * Reused on every frame for the dial so drawing it allocates nothing.
     */
    private CircleYio dialPosition;


    public RenderEnterCodeElement() {
        dialPosition = new CircleYio();
    }


    private void renderDial() {
        // Center and angle come from the hook, so the dial turns with it, but the radius comes
        // from targetDial.
        dialPosition.center.setBy(ecElement.hook.center);
        dialPosition.radius = ecElement.targetDial.radius;
        dialPosition.angle = ecElement.hook.angle;
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByCircle(batch, dialTexture, dialPosition);
        // The highlight goes directly over the dial, before the selection glow and everything
        // else.
        GraphicsYio.drawByCircle(batch, highlightTexture, ecElement.highlightPosition);
    }


    private void renderDisplays() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        for (EceDisplay display : ecElement.displays) {
            GraphicsYio.drawByCircle(batch, displayTexture, display.viewPosition);
        }
    }


    private void renderIcons() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        for (EceIcon icon : ecElement.icons) {
            // the empty slot of the dial has no type and nothing to draw
            if (icon.type == null) continue;
            GraphicsYio.drawByCircle(batch, mapIcons.get(icon.type), icon.viewPosition);
        }
    }


    private void renderSelection() {
        if (!ecElement.selectionEngineYio.isSelected()) return;
        // The selection glow is drawn at half of alpha, scaled by the selection fade.
        GraphicsYio.setBatchAlpha(batch, 0.5 * alpha * ecElement.selectionEngineYio.getAlpha());
        GraphicsYio.drawByCircle(batch, selectionTexture, ecElement.selectionPosition);
    }


    private void renderButtons() {
        for (EceButton button : ecElement.buttons) {
            // Reset for each button because the previous button's overlay lowered the batch alpha.
            GraphicsYio.setBatchAlpha(batch, alpha);
            GraphicsYio.renderTextOptimized(batch, blackPixel, button.title, alpha);
            if (!button.selectionEngineYio.isSelected()) continue;
            GraphicsYio.setBatchAlpha(batch, 0.2 * alpha * button.selectionEngineYio.getAlpha());
            // A pressed button is covered over incBounds with black at 20% of alpha.
            GraphicsYio.drawByRectangle(batch, blackPixel, button.incBounds);
        }
    }


    @Override
    public void loadTextures() {
        mapIcons = new HashMap<>();
        for (MType type : MType.values()) {
            // Every MType constant needs a matching mineral icon file.
            mapIcons.put(type, GraphicsYio.loadTextureRegion("game/atlas/mineral_" + type + ".png", true));
        }
        dialTexture = GraphicsYio.loadTextureRegion("menu/enter_code/dial.png", true);
        displayTexture = GraphicsYio.loadTextureRegion("menu/enter_code/display.png", true);
        highlightTexture = GraphicsYio.loadTextureRegion("menu/enter_code/highlight.png", true);
        selectionTexture = GraphicsYio.loadTextureRegion("menu/selection.png", true);
    }


    /**
     * Dial first, then the selection glow over it, the displays, and the icons last so the ones
     * flying to a display are drawn above everything.
     */
    @Override
    public void render(InterfaceElement element) {
        ecElement = (EnterCodeElement) element;

        renderDial();
        renderSelection();
        renderDisplays();
        renderIcons();
        renderButtons();

        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
