package yio.tro.kladom.game.general;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Breadth-first flood fill over the four neighbours of each cell. The start cell is always taken
 * without testing the condition; every other cell is entered only when condition(candidate, from)
 * holds. Visited cells are tracked inside the worker, so the cells' algo fields stay free for the
 * callers.
 */
public abstract class WaveWorker {

    private final ArrayList<Cell> queue;
    private final HashSet<Cell> visited;
    /**
     * Scratch result for apply(start); it is emptied after each call.
     */
    private final ArrayList<Cell> ownList;


    public WaveWorker(CellField cellField) {
        queue = new ArrayList<>();
        visited = new HashSet<>();
        ownList = new ArrayList<>();
    }


    /**
     * May the wave enter candidate from the cell being expanded?
     */
    protected abstract boolean condition(Cell candidate, Cell from);


    /**
     * Called once for every reached cell, in breadth-first order; from is null for the start cell.
     */
    protected void onCellReached(Cell reached, Cell from) {

    }


    private void reach(Cell cell, Cell from, ArrayList<Cell> result) {
        // Marked when entered, not when expanded, so a cell reachable from two sides is added only
        // once.
        visited.add(cell);
        queue.add(cell);
        result.add(cell);
        onCellReached(cell, from);
    }


    /**
     * Clears result and fills it with the reached cells, nearest first.
     */
    public void apply(Cell start, ArrayList<Cell> result) {
        result.clear();
        queue.clear();
        visited.clear();
        if (start == null) return;

        // The start skips the condition, so it is in the result even if it would fail it.
        reach(start, null, result);

        // The queue grows while it is read, so a cell expands only after its value was set in
        // onCellReached.
        for (int i = 0; i < queue.size(); i++) {
            Cell current = queue.get(i);
            for (Cell adjacentCell : current.adjacentCells) {
                // Missing neighbours are null and skipped.
                if (adjacentCell == null) continue;
                if (visited.contains(adjacentCell)) continue;
                if (!condition(adjacentCell, current)) continue;
                reach(adjacentCell, current, result);
            }
        }

        // Cleared so the worker holds no cells between calls.
        queue.clear();
        visited.clear();
    }


    public void apply(Cell start) {
        apply(start, ownList);
        // This form is for callers that only need onCellReached; the list is dropped.
        ownList.clear();
    }
}
