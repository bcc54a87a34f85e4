/*
 * Turns a target cell into a list of way points for the unit's walking component. apply clears
 * every cell's algoCell, then runs a wave from the unit's cell through passable cells; each
 * reached cell records in algoCell the cell it was reached from. The chain is walked back from the
 * target to build the path, and the path is reduced to the cells where the direction changes. A
 * first point that lies almost on the straight line is dropped, and the rest are written into the
 * walking pool. The two-argument apply first marks a region of dynamically owned cells as blocked,
 * and clears those flags again after the search.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;

import yio.tro.kladom.Yio;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.WaveWorker;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class PathFindComponent {


    Unit unit;
    Cell targetCell;
    ArrayList<Cell> gatheredCells;
    ArrayList<Cell> filteredCells;
    PathFindWorker pathFindWorker;
    private Cell unitCell;
    private CellField cellField;
    WaveWorker waveDynamicObstacles;
    ArrayList<Cell> tempList;


    public PathFindComponent(Unit unit) {
        this.unit = unit;

        targetCell = null;
        gatheredCells = new ArrayList<>();
        filteredCells = new ArrayList<>();
        tempList = new ArrayList<>();

        initWaves();
    }


    private void checkToRemoveFirstFilteredCell() {
        // With fewer than two points there is no second segment to compare the first one against.
        if (filteredCells.size() < 2) return;

        Cell cell = filteredCells.get(0);

        double angleToFirst = unit.position.center.angleTo(cell.position.center);
        double angleToSecond = cell.position.center.angleTo(filteredCells.get(1).position.center);

        // If the heading from the unit to the first point is within 0.1 rad of the heading from
        // the first point to the second, the first point is redundant and the unit goes straight
        // to the second.
        if (Yio.distanceBetweenAngles(angleToFirst, angleToSecond) > 0.1) return;

        filteredCells.remove(0);
    }


    private void doGatherCells() {
        gatheredCells.clear();

        Cell cell = targetCell;

        // The walk from the target back along algoCell inserts each cell at index 0, so the list
        // runs from start to target; the unit's own cell is excluded because the loop stops when
        // it reaches that cell.
        do {
            gatheredCells.add(0, cell);
            cell = cell.algoCell;
        }while (cell != unitCell);
    }


    private CellField getCellField() {
        return unit.unitsManager.objectsLayer.cellField;
    }


    private void initWaves() {
        pathFindWorker = new PathFindWorker(getCellField()) {
            @Override
            protected boolean condition(Cell currentCell, Cell previousCell) {
                // A cell is passable only if it is active, not statically owned and not flagged as
                // a dynamic obstacle for this search.
                return currentCell.active && !currentCell.isOwnedStatically() && !currentCell.dynamicObstacleFlag;
            }


            @Override
            protected void onCellReached(Cell currentCell, Cell previousCell) {
                currentCell.algoCell = previousCell;
            }
        };

        waveDynamicObstacles = new WaveWorker(getCellField()) {
            @Override
            protected boolean condition(Cell currentCell, Cell previousCell) {
                // Spreads only through active, dynamically owned cells, so it collects the
                // connected group of cells around the given obstacle.
                return currentCell.active && currentCell.isOwnedDynamically();
            }
        };
    }


    private void processFilteredCells() {
        checkToRemoveFirstFilteredCell();

        ObjectPoolYio<PointYio> poolWayPoints = unit.walkingComponent.poolWayPoints;
        // The previous way points are cleared before the new ones are added, so a new path
        // replaces the old one rather than extending it.
        poolWayPoints.clearExternalList();
        for (Cell cell : filteredCells) {
            poolWayPoints.getFreshObject().setBy(cell.position.center);
        }
    }


    private void processGatheredCells() {
        filteredCells.clear();

        Direction lastDirection = null;

        for (int i = 0; i < gatheredCells.size(); i++) {
            Cell cell = gatheredCells.get(i);

            Cell nextCell = null;
            if (i < gatheredCells.size() - 1) nextCell = gatheredCells.get(i + 1);

            Direction currentDirection = cell.getDirectionTo(nextCell);

            // Example: for the path A→B→C→D going right and then D→E going up, A is kept (its
            // direction differs from the initial null), B and C are skipped, D is kept at the
            // turn, and E is kept as the last cell, giving A, D, E.
            if (nextCell == null || currentDirection != lastDirection) {
                filteredCells.add(cell);
            }

            lastDirection = currentDirection;
        }
    }


    private void resetAlgoCells() {
        for (Cell cell : cellField.cells) {
            cell.algoCell = null;
        }
    }


    /**
     * This method refuses/fails if target cell is occupied
     *
     * @param targetCell - destination
     */
    void apply(Cell targetCell) {
        this.targetCell = targetCell;
        // cellField has to be assigned here, before resetAlgoCells, because that method reads this
        // field and the field is null until the first apply.
        cellField = getCellField();

        resetAlgoCells();

        unitCell = cellField.getCellByPoint(unit.position.center);

        pathFindWorker.apply(unitCell, targetCell);

        // If the wave never reached the target, its algoCell stays null and the existing way
        // points are left unchanged.
        if (targetCell.algoCell == null) {
            // unable to find path
            return;
        }

        doGatherCells();

        processGatheredCells();

        processFilteredCells();
    }


    void apply(Cell targetCell, Cell dynamicObstacle) {
        resetDynamicObstacleFlags();

        waveDynamicObstacles.apply(dynamicObstacle, tempList);
        for (Cell cell : tempList) {
            cell.dynamicObstacleFlag = true;
        }

        apply(targetCell);

        // The flags are cleared after the search so that later searches that skip the two-argument
        // apply do not treat this obstacle as blocked.
        resetDynamicObstacleFlags();
    }


    void resetDynamicObstacleFlags() {
        for (Cell cell : getCellField().activeCells) {
            cell.dynamicObstacleFlag = false;
        }
    }
}
