/*
 * Draws a debug view of the scenarist's capacity worker, and only while DebugFlags.showCapacity is
 * on. Each frame it fetches the worker again, draws each volume cell as a red square outline, and
 * then each reference cell as a small black dot. Because volume is drawn first, the dots sit on
 * top of the outlines.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.phases.scenarist.PsCapacityWorker;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.RectangleYio;

public class RenderCapacity extends GameRender {


    private TextureRegion redPixel;
    private PsCapacityWorker capacityWorker;
    /**
     * Scratch shapes reused for every cell so that no objects are allocated while drawing.
     */
    CircleYio tempCircle = new CircleYio();
    RectangleYio tempRectangle = new RectangleYio();


    private void renderReferenceCells() {
        for (Cell cell : capacityWorker.referenceCells) {
            tempCircle.setBy(cell.position);
            // Shrinks the copied cell circle to a quarter: a cell radius of 0.04 gives a dot
            // radius of 0.01.
            tempCircle.radius /= 4f;
            GraphicsYio.drawByCircle(batchMovable, getBlackPixel(), tempCircle);
        }
    }


    private void renderVolume() {
        for (Cell cell : capacityWorker.volume) {
            tempCircle.setBy(cell.position);
            // Half the cell radius, turned into a square, gives an outline inset inside the cell;
            // the border is four times the standard thickness.
            tempCircle.radius /= 2f;
            tempRectangle.setBy(tempCircle);
            GraphicsYio.renderBorder(batchMovable, redPixel, tempRectangle, 4 * GraphicsYio.borderThickness);
        }
    }


    @Override
    protected void disposeTextures() {

    }


    @Override
    protected void loadTextures() {
        redPixel = GraphicsYio.loadTextureRegion("pixels/red.png", false);
    }


    @Override
    public void render() {
        if (!DebugFlags.showCapacity) return;
        // Read again every frame, so the drawing follows whatever worker the scenarist holds now.
        capacityWorker = getObjectsLayer().phasesManager.scenarist.capacityWorker;

        renderVolume();
        renderReferenceCells();
    }
}
