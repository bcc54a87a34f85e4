/*
 * Editor touch mode that toggles pipes by click on border cells. A click must hit an inactive cell
 * near the edge that touches an active cell. If that cell has a pipe, the pipe is removed with a
 * burst of dust and a sound. Otherwise a pipe is added, made to jump and a sound plays, but only
 * when no neighbouring cell already has a pipe.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.PipesManager;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.PointYio;

public class TmEditPipes extends TouchMode {

    /**
     * Scratch point reused for every dust particle, so no point is allocated per particle.
     */
    PointYio tempPoint;


    public TmEditPipes(GameController gameController) {
        super(gameController);
        tempPoint = new PointYio();
    }


    /**
     * Scans adjacentCells, skipping null entries, and returns true at the first neighbour that has
     * a pipe.
     */
    private boolean isAdjacentToPipe(Cell cell) {
        PipesManager pipesManager = gameController.objectsLayer.pipesManager;

        for (Cell adjacentCell : cell.adjacentCells) {
            if (adjacentCell == null) continue;
            if (pipesManager.getPipe(adjacentCell) != null) return true;
        }

        return false;
    }


    @Override
    public String getNameKey() {
        return "edit_pipes";
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return true;
    }


    @Override
    public void move() {

    }


    @Override
    public boolean onClick() {
        ObjectsLayer objectsLayer = gameController.objectsLayer;
        Cell cell = objectsLayer.cellField.getCellByPoint(gameController.currentTouchConverted);
        if (cell == null) return false;
        if (cell.active) return false;
        if (!cell.isNearEdge()) return false;
        if (!cell.isAdjacentToActiveCell()) return false;

        PipesManager pipesManager = objectsLayer.pipesManager;

        if (pipesManager.getPipe(cell) == null) {
            // A cell next to an existing pipe is refused silently, yet the click still counts as
            // handled.
            if (!isAdjacentToPipe(cell)) {
                pipesManager.addPipe(cell);
                // The new pipe is fetched again through getPipe right after addPipe.
                pipesManager.getPipe(cell).doJump();

                SoundManager.playSound(SoundType.walk);
            }

            return true;
        }

        // Particles are spawned before removal because spawnRemovalParticles looks up the pipe to
        // read its direction.
        spawnRemovalParticles(cell);

        pipesManager.removePipe(cell);

        SoundManager.playSound(SoundType.attack);

        return true;
    }


    private void spawnRemovalParticles(Cell cell) {
        Pipe pipe = gameController.objectsLayer.pipesManager.getPipe(cell);

        // Each of 25 dust points starts at the cell center, moves 1 to 1.2 radii along the pipe
        // direction, then up to 0.8 radius to either side across it. Example with radius 10: 10 to
        // 12 units out, then anywhere from -8 to 8 units sideways, giving a strip across the
        // pipe's end.
        for (int i = 0; i < 25; i++) {
            tempPoint.setBy(cell.position.center);
            double angle = DirectionWorker.getAngle(pipe.direction);
            tempPoint.relocateRadial(cell.position.radius * (1 + 0.2 * YioGdxGame.random.nextDouble()), angle);
            tempPoint.relocateRadial(cell.position.radius * 0.8 * (YioGdxGame.random.nextDouble() * 2 - 1), angle + Math.PI / 2);
            gameController.objectsLayer.particlesManager.spawnDust(tempPoint);
        }
    }


    @Override
    public void onModeBegin() {

    }


    @Override
    public void onModeEnd() {

    }


    @Override
    public void onTouchDown() {

    }


    @Override
    public void onTouchDrag() {

    }


    @Override
    public void onTouchUp() {

    }
}
