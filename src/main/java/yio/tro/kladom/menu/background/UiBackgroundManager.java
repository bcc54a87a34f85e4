package yio.tro.kladom.menu.background;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.menu_renders.RenderRoundShape;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * The menu background: a full-screen color taken from the shown non-modal scene
 * (SceneYio.getBackgroundValue()), with the drifting particles of UiParticlesManager on top. It
 * is hidden while no such scene is shown or its value is null, e.g. during a game.
 */
public class UiBackgroundManager {

    YioGdxGame yioGdxGame;
    UiParticlesManager uiParticlesManager;
    private boolean initialSimulation;
    private TextureRegion whitePixel;
    private BackgroundYio currentValue;
    private BackgroundYio previousValue;
    private FactorYio switchFactor;


    public UiBackgroundManager(YioGdxGame yioGdxGame) {
        // Assigned first: the particles manager reads it in its constructor.
        this.yioGdxGame = yioGdxGame;
        currentValue = null;
        previousValue = null;
        switchFactor = new FactorYio();
        // The particles' warm-up steps run only while the background counts as visible.
        initialSimulation = true;
        uiParticlesManager = new UiParticlesManager(this);
        // From here on, visibility depends on the shown scene again.
        initialSimulation = false;
        uiParticlesManager.loadTextures();
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    public void move() {
        updateCurrentValue();
        switchFactor.move();
        uiParticlesManager.move();
    }


    private void updateCurrentValue() {
        BackgroundYio targetValue = getTargetValue();
        // A null target keeps the last value, so coming back to the same background later starts
        // no fade.
        if (targetValue == null || targetValue == currentValue) return;
        previousValue = currentValue;
        currentValue = targetValue;
        switchFactor.reset();
        // The first background appears at once, with no fade.
        if (previousValue == null) {
            switchFactor.setValue(1);
            return;
        }
        // The new color fades in over the old one at speed 3.
        switchFactor.appear(MovementType.approach, 3);
    }


    private BackgroundYio getTargetValue() {
        if (yioGdxGame == null) return null;
        MenuControllerYio menuControllerYio = yioGdxGame.menuControllerYio;
        if (menuControllerYio == null) return null;
        return menuControllerYio.getCurrentBackground();
    }


    boolean isCurrentlyVisible() {
        if (initialSimulation) return true;
        return getTargetValue() != null;
    }


    public void render(SpriteBatch batch) {
        if (!isCurrentlyVisible()) return;
        // Also checked here, so a scene switched since the last move shows its color in this
        // frame.
        updateCurrentValue();
        // The batch's alpha on entry is kept and used for the particles.
        float alpha = batch.getColor().a;
        // The old color is drawn fully under the new one while it fades in. At a factor of 0.4 the
        // new color covers 40%.
        if (previousValue != null && switchFactor.getValue() < 1) {
            renderColor(batch, previousValue, 1);
        }
        renderColor(batch, currentValue, previousValue == null ? 1 : switchFactor.getValue());
        batch.setColor(1, 1, 1, alpha);
        uiParticlesManager.render(batch);
        // The batch color is left opaque white for whatever draws next.
        batch.setColor(1, 1, 1, 1);
    }


    private void renderColor(SpriteBatch batch, BackgroundYio backgroundYio, float alpha) {
        if (backgroundYio == null) return;
        Color color = RenderRoundShape.getColor(backgroundYio);
        // Alpha is clamped to 0..1.
        batch.setColor(color.r, color.g, color.b, Math.max(0, Math.min(1, alpha)));
        // One white pixel, tinted and stretched over the whole screen.
        batch.draw(whitePixel, 0, 0, GraphicsYio.width, GraphicsYio.height);
    }
}
