/*
 * When DebugFlags.showOwnedCells is on, shades every owned active cell with a black disc at 10%
 * alpha and then restores alpha to 1; it uses the shared black pixel, so there is nothing to load
 * or dispose.
 */
package yio.tro.kladom.game.view.game_renders;

import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.GraphicsYio;

public class RenderOwnedCells extends GameRender{

    @Override
    protected void disposeTextures() {

    }

    @Override
    protected void loadTextures() {

    }

    @Override
    public void render() {
        if (!DebugFlags.showOwnedCells) return;
        GraphicsYio.setBatchAlpha(batchMovable, 0.1d);
        for (Cell cell : getObjectsLayer().cellField.activeCells) {
            if (!cell.isOwned()) continue;
            GraphicsYio.drawByCircle(batchMovable, getBlackPixel(), cell.position);
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }
}
