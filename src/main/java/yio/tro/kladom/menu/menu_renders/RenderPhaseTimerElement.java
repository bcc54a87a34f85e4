/*
 * Draws the phase timer only when the time-limit setting is on and its text has at least two
 * characters. The drawing has three steps: a faint background, tinted red during the delivery
 * phase and white otherwise, then the text, then a dark overlay on the touch area while the timer
 * is selected. The background color is read from the game controller's phases manager on every
 * render.
 */
package yio.tro.kladom.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.gameplay.PhaseTimerElement;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderPhaseTimerElement extends RenderInterfaceElement {

    private TextureRegion whiteTexture;
    private PhaseTimerElement ptElement;
    private TextureRegion redTexture;


    private TextureRegion getBackgroundTexture() {
        // When there is no current phase, the default white background is used.
        Phase currentPhase = menuViewYio.yioGdxGame.gameController.objectsLayer.phasesManager.currentPhase;
        if (currentPhase == null) return whiteTexture;
        if (currentPhase.type == PhaseType.delivery) return redTexture;
        return whiteTexture;
    }


    private void renderBackground() {
        // The background stays at a fifth of the element's alpha, so 0.2 at full alpha.
        GraphicsYio.setBatchAlpha(batch, 0.2 * ptElement.getAlpha());
        GraphicsYio.drawByRectangle(batch, getBackgroundTexture(), ptElement.incBounds);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderSelection() {
        // The overlay is drawn only while selected, with the renderer alpha multiplied by the
        // selection fade.
        if (!ptElement.selectionEngineYio.isSelected()) return;

        GraphicsYio.setBatchAlpha(batch, alpha * ptElement.selectionEngineYio.getAlpha());
        GraphicsYio.drawByRectangle(batch, blackPixel, ptElement.touchArea);
    }


    private void renderText() {
        GraphicsYio.renderTextOptimized(batch, blackPixel, ptElement.renderableTextYio, ptElement.getAlpha());
    }


    @Override
    public void loadTextures() {
        whiteTexture = GraphicsYio.loadTextureRegion("menu/gameplay/white.png", false);
        redTexture = GraphicsYio.loadTextureRegion("menu/gameplay/red.png", false);
    }


    @Override
    public void render(InterfaceElement element) {
        ptElement = (PhaseTimerElement) element;
        // A string shorter than two characters is treated as nothing to show.
        if (ptElement.renderableTextYio.string.length() < 2) return;
        if (!SettingsManager.getInstance().timeLimit) return;

        renderBackground();
        renderText();
        renderSelection();
        // Resets alpha, because renderSelection leaves it changed.
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
