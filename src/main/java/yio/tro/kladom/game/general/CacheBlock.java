package yio.tro.kladom.game.general;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;

import java.util.ArrayList;

import yio.tro.kladom.stuff.RectangleYio;

/**
 * One tile of the simulation cache: a frame buffer holding the static field drawn over the world
 * rectangle position, shown afterwards as a single texture.
 */
public class CacheBlock {

    /**
     * Blocks holding a frame buffer. Every level builds a new cache manager without disposing the
     * old one, so a new block frees the buffers of blocks that are no longer in use.
     */
    private static final ArrayList<CacheBlock> liveBlocks = new ArrayList<>();
    SimulationCacheManager simulationCacheManager;
    public RectangleYio position;
    public TextureRegion textureRegion;
    public FrameBuffer frameBufferYio;
    private final Matrix4 projection;


    public CacheBlock(SimulationCacheManager simulationCacheManager) {
        this.simulationCacheManager = simulationCacheManager;
        position = new RectangleYio();
        textureRegion = null;
        frameBufferYio = null;
        projection = new Matrix4();
        // Each new block first frees stale buffers, so buffers from earlier levels are released
        // once a new cache starts building.
        disposeUnusedBlocks();
    }


    /**
     * A block is in use while it belongs to this block's manager and is still in its list; blocks
     * of earlier managers, or dropped from the list by a rebuild, are freed.
     */
    private void disposeUnusedBlocks() {
        // Runs backwards because dispose removes the block from liveBlocks.
        for (int i = liveBlocks.size() - 1; i >= 0; i--) {
            CacheBlock block = liveBlocks.get(i);
            // A block is kept only if this block's manager still lists it. Blocks in another
            // manager's list are freed too.
            if (block.simulationCacheManager == simulationCacheManager && simulationCacheManager.blocks.contains(block)) continue;
            block.dispose();
        }
    }


    /**
     * The block is as many pixels wide and high as it is in world units.
     */
    public void onPositionChanged() {
        // The old buffer is freed first, together with its texture region, which
        // checkToCreateTextureRegion builds again.
        dispose();

        // The size is truncated and at least 1: a 300.7 x 0.4 rectangle gives a 300 x 1 px buffer.
        int w = Math.max(1, (int) position.width);
        int h = Math.max(1, (int) position.height);
        frameBufferYio = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
        // Registered only while it holds a buffer; dispose removes it again.
        liveBlocks.add(this);
        // Linear filtering smooths the texture when it is drawn at a scale other than one pixel
        // per world unit.
        frameBufferYio.getColorBufferTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }


    /**
     * Maps the world rectangle of this block onto the whole frame buffer.
     */
    public void prepareBatch(SpriteBatch batch) {
        // Example: position (100, 200, 300, 150) maps world x 100..400 and y 200..350 onto the
        // whole buffer.
        projection.setToOrtho2D(position.x, position.y, position.width, position.height);
        batch.setProjectionMatrix(projection);
    }


    public void checkToCreateTextureRegion() {
        // Created once per buffer. Needs onPositionChanged to have run, since the region wraps
        // that buffer's texture.
        if (textureRegion != null) return;

        textureRegion = new TextureRegion(frameBufferYio.getColorBufferTexture());
        // Frame buffer textures are stored bottom row first, so the region is flipped to draw
        // upright.
        textureRegion.flip(false, true);
    }


    public void dispose() {
        // Calling it again does nothing more, since the buffer is already null.
        liveBlocks.remove(this);
        textureRegion = null;
        if (frameBufferYio == null) return;
        frameBufferYio.dispose();
        frameBufferYio = null;
    }
}
