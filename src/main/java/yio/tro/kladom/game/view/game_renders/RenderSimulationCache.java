/*
 * Draws every block of the cache manager by putting its texture region into its position
 * rectangle; there are no textures of its own to load or dispose.
 */
package yio.tro.kladom.game.view.game_renders;

import yio.tro.kladom.game.general.CacheBlock;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderSimulationCache extends GameRender{

    @Override
    protected void disposeTextures() {

    }

    @Override
    protected void loadTextures() {

    }

    @Override
    public void render() {
        for (CacheBlock cacheBlock : getObjectsLayer().cacheManager.blocks) {
            GraphicsYio.drawByRectangle(batchMovable, cacheBlock.textureRegion, cacheBlock.position);
        }
    }
}
