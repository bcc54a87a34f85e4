package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.view.GameView;
import yio.tro.kladom.stuff.AtlasLoader;

/**
 * Base of every game render. Each one adds itself to GameRendersList when built, and gets its
 * view, batch and textures in update. render() is called with batchMovable begun.
 */
public abstract class GameRender {

    protected GameView gameView;
    protected SpriteBatch batchMovable;
    protected GameController gameController;
    protected AtlasLoader smoothAtlas;
    protected AtlasLoader roughAtlas;
    protected AtlasLoader colorblindAtlas;
    private boolean texturesLoaded;


    public GameRender() {
        texturesLoaded = false;
        // The list instance is assigned before it builds its renders, so this reaches that list.
        GameRendersList.getInstance().gameRenders.add(this);
    }


    private void createAtlases() {
        // Each render builds its own three atlases, once; later calls keep the ones it already
        // has.
        if (smoothAtlas != null) return;
        smoothAtlas = new AtlasLoader("game/atlas/", true);
        roughAtlas = new AtlasLoader("game/atlas/", false);
        colorblindAtlas = new AtlasLoader("game/colorblind/", true);
    }


    /**
     * Binds the render to the view; textures are loaded on the first call only.
     */
    public void update(GameView gameView) {
        this.gameView = gameView;
        batchMovable = gameView.batchMovable;
        gameController = gameView.yioGdxGame.gameController;
        // View, batch and controller are rebound on every call, but textures load only on the
        // first call, after the atlases exist.
        if (texturesLoaded) return;
        createAtlases();
        loadTextures();
        // Set only after loading returns, so if loadTextures throws, the next update tries again.
        texturesLoaded = true;
    }


    protected ObjectsLayer getObjectsLayer() {
        // Null until the first update has run.
        return gameController.objectsLayer;
    }


    protected TextureRegion getBlackPixel() {
        return gameView.blackPixel;
    }


    /**
     * Valid only after the first update, which creates the atlases.
     */
    protected TextureRegion loadSmoothTexture(String fileName) {
        return smoothAtlas.getTexture(fileName);
    }


    protected TextureRegion loadRoughTexture(String fileName) {
        return roughAtlas.getTexture(fileName);
    }


    /**
     * Index of the texture quality for the current zoom: 2 when close, 1 in between, 0 when far
     * out.
     */
    protected int getCurrentZoomQuality() {
        // Both bounds are exclusive: zoom 1.0 gives 2, 1.1 gives 1, 1.5 gives 1 and 1.9 gives 0.
        float zoom = gameController.cameraController.viewZoomLevel;
        if (zoom < 1.1f) return 2;
        if (zoom < 1.9f) return 1;
        return 0;
    }


    protected abstract void loadTextures();


    protected abstract void disposeTextures();


    public abstract void render();
}
