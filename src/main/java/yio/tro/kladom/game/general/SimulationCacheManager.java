/*
 * Pre-renders the raw field into a grid of screen-sized cache blocks, each drawing into its own
 * frame buffer. onAdvancedStuffCreated lays the grid over the size manager's level rectangle and
 * then renders every block. applyUpdate redraws each block: it binds the block's frame buffer,
 * begins the movable batch, lets the block prepare the batch, draws the gray void and then the
 * field, and ends both. Afterwards the batch's projection goes back to the game camera, so later
 * drawing with that batch uses world coordinates again.
 */
package yio.tro.kladom.game.general;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.view.GameView;
import yio.tro.kladom.game.view.game_renders.GameRendersList;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

public class SimulationCacheManager {

    public ObjectsLayer objectsLayer;
    public ArrayList<CacheBlock> blocks;
    /**
     * Block size in pixels, equal to the screen size.
     */
    int bWidth, bHeight;
    private TextureRegion voidTexture;


    public SimulationCacheManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        blocks = new ArrayList<>();

        setupBlockSize();
        loadTextures();
    }


    private void addBlock(int x, int y, int w, int h) {
        CacheBlock cacheBlock = new CacheBlock(this);
        cacheBlock.position.set(x, y, w, h);
        cacheBlock.onPositionChanged();
        blocks.add(cacheBlock);
    }


    private void applyGameRenders(CacheBlock cacheBlock) {
        GameRendersList gameRendersList = GameRendersList.getInstance();

        // The void texture fills the whole block first, so any area the field doesn't cover shows
        // gray.
        renderVoid(cacheBlock);
        gameRendersList.renderFieldRaw.render();
    }


    private YioGdxGame getYioGdxGame() {
        return objectsLayer.gameController.yioGdxGame;
    }


    private void initBlocks() {
        blocks.clear();
        RectangleYio viewFrame = objectsLayer.gameController.sizeManager.position;

        int bw = bWidth;
        int bh = bHeight;

        // Blocks start at the frame's corner and step by one block until they pass its far edge. A
        // frame 2500 wide with blocks 1000 wide gives blocks at x 0, 1000 and 2000, and the last
        // one overhangs by 500.
        for (int y = (int) viewFrame.y; y < viewFrame.y + viewFrame.height; y += bh) {
            for (int x = (int) viewFrame.x; x < viewFrame.x + viewFrame.width; x += bw) {
                addBlock(x, y, bw, bh);
            }
        }
    }


    private void loadTextures() {
        voidTexture = GraphicsYio.loadTextureRegion("game/background/gray_void.png", false);
    }


    private void renderVoid(CacheBlock cacheBlock) {
        GraphicsYio.drawByRectangle(
                getYioGdxGame().gameView.batchMovable,
                voidTexture,
                cacheBlock.position
        );
    }


    private void setupBlockSize() {
        bWidth = Gdx.graphics.getWidth();
        bHeight = Gdx.graphics.getHeight();
    }


    private void updateCacheBlock(SpriteBatch spriteBatch, CacheBlock cacheBlock) {
        // The frame buffer is bound before the batch begins and released after it ends, so
        // everything the batch flushes lands in this block's buffer.
        cacheBlock.frameBufferYio.begin();
        spriteBatch.begin();

        cacheBlock.prepareBatch(spriteBatch);
        applyGameRenders(cacheBlock);
        cacheBlock.checkToCreateTextureRegion();

        spriteBatch.end();
        cacheBlock.frameBufferYio.end();
    }


    public void applyUpdate() {
        GameView gameView = getYioGdxGame().gameView;
        SpriteBatch spriteBatch = gameView.batchMovable;

        for (CacheBlock block : blocks) {
            updateCacheBlock(spriteBatch, block);
        }

        spriteBatch.setProjectionMatrix(gameView.orthoCam.combined);
    }


    public void onAdvancedStuffCreated() {
        initBlocks();
        applyUpdate();
    }
}
