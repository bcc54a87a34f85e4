package yio.tro.kladom.game.general.units;

import java.util.ArrayList;
import java.util.HashSet;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;

/**
 * Breadth-first search from a start cell toward a target, so the parent links set in
 * onCellReached form a shortest four-neighbour path. The start is taken without the condition
 * and without a callback, and the search stops as soon as the target is reached.
 */
public abstract class PathFindWorker {

    private final ArrayList<Cell> queue;
    private final HashSet<Cell> visited;


    public PathFindWorker(CellField cellField) {
        queue = new ArrayList<>();
        visited = new HashSet<>();
    }


    protected abstract boolean condition(Cell current, Cell previous);


    protected abstract void onCellReached(Cell current, Cell previous);


    public void apply(Cell start, Cell target) {
        queue.clear();
        visited.clear();
        if (start == null) return;

        // Marking the start visited keeps the search from leading back into it.
        visited.add(start);
        queue.add(start);

        for (int i = 0; i < queue.size(); i++) {
            Cell current = queue.get(i);
            for (Cell adjacentCell : current.adjacentCells) {
                if (adjacentCell == null) continue;
                if (visited.contains(adjacentCell)) continue;
                if (!condition(adjacentCell, current)) continue;

                visited.add(adjacentCell);
                queue.add(adjacentCell);
                // Called before the target test, so the target's own parent link is set before the
                // early return.
                onCellReached(adjacentCell, current);

                // A null or unreachable target makes the search cover the whole area the condition
                // allows.
                if (adjacentCell == target) {
                    // Cleared on the early return as well, so no cells are held between calls.
                    queue.clear();
                    visited.clear();
                    return;
                }
            }
        }

        queue.clear();
        visited.clear();
    }
}
