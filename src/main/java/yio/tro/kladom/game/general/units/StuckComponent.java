/*
 * Decides whether a unit carrying minerals is boxed in. check requires a non-empty tail, a unit
 * that is not moving, and a static mineral next to the unit's cell. It then floods through active,
 * unowned cells from the unit's cell, giving the start a value of 3 and each further step one
 * less. The flood stops spreading from any cell whose value is 0. A unit counts as stuck when the
 * flood never reaches a cell 3 steps away, yet it did find an empty cell that is not already a
 * drop target.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.WaveWorker;
import yio.tro.kladom.stuff.RepeatYio;

public class StuckComponent {


    Unit unit;
    WaveWorker wave;
    ArrayList<Cell> tempList;
    RepeatYio<StuckComponent> repeatCheck;


    public StuckComponent(Unit unit) {
        this.unit = unit;

        tempList = new ArrayList<>();

        initRepeats();
        initWaves();
    }





    private boolean containsEmptyNonTaggedCells(ArrayList<Cell> list) {
        for (Cell cell : list) {
            if (!cell.active) continue;
            if (cell.isOwned()) continue;
            if (isTaggedForDrop(cell)) continue;

            return true;
        }

        return false;
    }


    private boolean containsZeroValueCells(ArrayList<Cell> list) {
        for (Cell cell : list) {
            // A value of 0 is only given to a cell 3 steps from the start, so finding one means
            // the free area reaches at least that far.
            if (cell.algoValue == 0) return true;
        }
        return false;
    }


    private CellField getCellField() {
        return unit.unitsManager.objectsLayer.cellField;
    }


    private void initRepeats() {
        repeatCheck = new RepeatYio<StuckComponent>(this, 60) {
            @Override
            public void performAction() {
                parent.check();
            }
        };
    }


    private void initWaves() {
        wave = new WaveWorker(getCellField()) {

            @Override
            protected boolean condition(Cell currentCell, Cell previousCell) {
                // Cells at value 0 do not spread further, which limits the flood to 3 steps.
                if (previousCell.algoValue == 0) return false;
                if (!currentCell.active) return false;

                return !currentCell.isOwned();
            }


            @Override
            protected void onCellReached(Cell currentCell, Cell previousCell) {
                super.onCellReached(currentCell, previousCell);

                if (previousCell == null) {
                    currentCell.algoValue = 3;
                } else {
                    currentCell.algoValue = previousCell.algoValue - 1;
                }
            }
        };
    }


    private boolean isTaggedForDrop(Cell cell) {
        for (Command command : unit.brainComponent.commands) {
            if (command.type != CommandType.drop) continue;
            if (command.targetCell != cell) continue;

            return true;
        }

        return false;
    }


    private void resetAlgoValues() {
        // Stale values from an earlier check would wrongly block spreading in the condition above,
        // so all active cells are reset first.
        for (Cell cell : getCellField().activeCells) {
            cell.algoValue = 0;
        }
    }


    boolean check() {
        if (unit.tail.size() == 0) return false;
        if (unit.walkingComponent.inMotion) return false;
        if (!isAdjacentToStaticMineral()) return false;

        resetAlgoValues();

        wave.apply(unit.cell, tempList);

        // Enough open room around the unit means it is not stuck.
        if (containsZeroValueCells(tempList)) return false;

        // Inside a small pocket the unit is stuck only if some free cell is not already claimed by
        // one of its drop commands.
        return containsEmptyNonTaggedCells(tempList);

    }


    boolean isAdjacentToStaticMineral() {
        for (Cell cell : unit.cell.adjacentCells) {
            if (cell.hasMineral() && !cell.mineral.dynamic) return true;
        }

        return false;
    }


    void move() {

    }

}
