package yio.tro.kladom.game.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.view.game_renders.GameRender;
import yio.tro.kladom.game.view.game_renders.GameRendersList;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * Owns the world camera and its batch, and draws a loaded level through the game renders.
 */
public class GameView {

    public YioGdxGame yioGdxGame;
    public SpriteBatch batchMovable;
    public OrthographicCamera orthoCam;
    public TextureRegion blackPixel;
    int w;
    int h;


    /**
     * Screen size is read once here. createOrthoCam uses these stored values, not the current
     * size.
     */
    public GameView(YioGdxGame yioGdxGame) {
        this.yioGdxGame = yioGdxGame;
        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        batchMovable = new SpriteBatch();
        blackPixel = GraphicsYio.loadTextureRegion("pixels/black.png", false);
        createOrthoCam();
        updateCam();
    }


    /**
     * A fresh camera with the screen as viewport, centred on the screen centre, so world and
     * screen coordinates match at zoom 1.
     */
    public void createOrthoCam() {
        orthoCam = new OrthographicCamera(w, h);
        orthoCam.position.set(w / 2f, h / 2f, 0);
        orthoCam.update();
    }


    /**
     * Call this after changing the camera so the batch draws with the new matrix.
     */
    public void updateCam() {
        orthoCam.update();
        batchMovable.setProjectionMatrix(orthoCam.combined);
    }


    /**
     * Binds every game render to this view and loads its textures; called once after the renders
     * are built.
     */
    public void updateGameRenders() {
        GameRendersList.getInstance().updateGameRenders(this);
    }


    private GameController getGameController() {
        return yioGdxGame.gameController;
    }


    private void renderTouchMode() {
        GameController gameController = getGameController();
        if (gameController.touchMode == null) return;
        GameRender render = gameController.touchMode.getRender();
        if (render == null) return;
        render.render();
    }


    /**
     * Draws the level, back to front. The batch stays begun for all renders, which may end and
     * begin it themselves.
     */
    public void render() {
        // Nothing is drawn until a level has created its objects layer.
        if (getGameController().objectsLayer == null) return;
        GameRendersList list = GameRendersList.getInstance();
        // Set again each frame, so camera changes made without updateCam still apply.
        batchMovable.setProjectionMatrix(orthoCam.combined);
        batchMovable.begin();

        // Call order is draw order, with later calls on top. Fog covers units and particles, while
        // controls, drop icons, messages and capacity are drawn over the fog.
        list.renderBackground.render();
        list.renderSimulationCache.render();
        list.renderOwnedCells.render();
        list.renderGlow.render();
        list.renderDashLines.render();
        list.renderMinerals.render();
        list.renderPipes.render();
        list.renderEntry.render();
        list.renderUnits.render();
        list.renderParticles.render();
        list.renderFog.render();
        list.renderHumanControls.render();
        list.renderDropIcons.render();
        list.renderUnitMessages.render();
        list.renderCapacity.render();
        if (DebugFlags.showLayoutGeneration) {
            list.renderLayoutGeneration.render();
        }
        // The touch mode's render goes last, above everything else.
        renderTouchMode();

        batchMovable.end();
        // Resets the tint after drawing, so a colour left by a render does not carry over into
        // later uses of the batch.
        batchMovable.setColor(1, 1, 1, 1);
    }
}
