/*
 * Places the minerals from the entry manager's plans onto free cells near the entry. apply first
 * caches the objects layer and rebuilds queue as the active cells reached from the lantern cell.
 * It then drops queued cells that fail isCellValid and tries each plan in turn. A plan starts from
 * an unowned queued cell, or else from the valid active cell nearest the robot, and spawns only if
 * enough valid cells are reachable from there; the first plan that cannot be placed marks an
 * emergency loss.
 */
package yio.tro.kladom.game.general.entry;

import java.util.ArrayList;
import java.util.HashSet;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.WaveWorker;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class EmSpawner {

    /**
     * waveUpdateQueue passes only through active cells, waveValidCells only through cells that
     * pass isCellValid; both are built once, in the constructor.
     */
    WaveWorker waveUpdateQueue, waveValidCells;
    ArrayList<Cell> queue;
    EntryManager entryManager;
    private ObjectsLayer objectsLayer;
    ArrayList<Cell> tempList;
    /**
     * Cells collected by failed attempts for the current plan, so later searches skip them;
     * cleared at the start of each plan.
     */
    HashSet<Cell> triedCells;


    public EmSpawner(EntryManager entryManager) {
        this.entryManager = entryManager;
        queue = new ArrayList<>();
        tempList = new ArrayList<>();
        triedCells = new HashSet<>();
        initWaves();
    }


    /**
     * Uses only the first plan.quantity collected cells, e.g. quantity 3 with just 2 reachable
     * returns false with nothing spawned, leaving tempList for the caller to exclude.
     */
    private boolean doSpawnPlan(Cell targetCell, MData plan) {
        waveValidCells.apply(targetCell, tempList);
        if (tempList.size() < plan.quantity) return false;
        for (int i = 0; i < plan.quantity; i++) {
            Cell cell = tempList.get(i);
            objectsLayer.mineralsManager.spawnMineral(cell, plan.color, plan.type)
                    .doAnimateAppearance(entryManager.robot.viewPosition);
        }
        return true;
    }


    /**
     * Iterates backwards so removals do not shift cells not yet visited.
     */
    private void filterQueue() {
        for (int i = queue.size() - 1; i >= 0; i--) {
            Cell cell = queue.get(i);
            if (isCellValid(cell)) continue;
            queue.remove(cell);
        }
    }


    /**
     * Queue cells are tried first in their stored order; only when none is unowned does it fall
     * back to the valid active cell closest to the robot that no earlier attempt for this plan
     * reached, or null if there is none.
     */
    private Cell findCellForNewPlan() {
        for (Cell cell : queue) {
            if (cell.isOwned()) continue;
            return cell;
        }
        Cell cell = null;
        float dist = 0;
        for (Cell activeCell : getCellField().activeCells) {
            if (!isCellValid(activeCell)) continue;
            if (triedCells.contains(activeCell)) continue;
            float newDist = activeCell.position.center.distanceTo(entryManager.robot.position);
            if (cell == null || newDist < dist) {
                cell = activeCell;
                dist = newDist;
            }
        }
        return cell;
    }


    private CellField getCellField() {
        return entryManager.objectsLayer.cellField;
    }


    /**
     * Checks each direct neighbour and, from it, one more step in the direction rotated once, so
     * corner cells count too; a missing neighbour also skips the corner reached through it.
     */
    private boolean hasUnitNearby(Cell centerCell) {
        for (Direction direction : Direction.values()) {
            Cell cell = centerCell.getAdjacentCell(direction);
            if (cell == null) continue;
            if (cell.unit != null) return true;
            cell = cell.getAdjacentCell(DirectionWorker.rotate(direction, 1));
            if (cell == null) continue;
            if (cell.unit != null) return true;
        }
        return false;
    }


    private void initWaves() {
        waveUpdateQueue = new WaveWorker(getCellField()) {
            @Override
            protected boolean condition(Cell incomingCell, Cell outcomingCell) {
                return incomingCell.active;
            }
        };
        waveValidCells = new WaveWorker(getCellField()) {
            @Override
            protected boolean condition(Cell incomingCell, Cell outcomingCell) {
                return isCellValid(incomingCell);
            }
        };
    }


    /**
     * The same test filters the queue and bounds the wave in doSpawnPlan.
     */
    private boolean isCellValid(Cell cell) {
        if (!cell.active) return false;
        if (cell.isOwned()) return false;
        if (cell.blackMark) return false;
        if (hasUnitNearby(cell)) return false;
        return true;
    }


    private void removeTempListFromQueue() {
        for (Cell cell : tempList) {
            queue.remove(cell);
        }
    }


    private boolean tryToSpawnPlan(MData plan) {
        // At most 50 start cells per plan; each failure removes its collected cells from the queue
        // and adds them to triedCells, so the next search starts elsewhere.
        int att = 50;
        triedCells.clear();
        while (att > 0) {
            att--;
            Cell cell = findCellForNewPlan();
            if (cell == null) {
                System.out.println("EmSpawner.apply: no empty cells");
                return false;
            }
            if (doSpawnPlan(cell, plan)) return true;
            // Without this removal findCellForNewPlan would return the same cell on every attempt.
            removeTempListFromQueue();
            triedCells.addAll(tempList);
        }
        return false;
    }


    private void updateQueue() {
        // The wave starts at the lantern cell, so the entry must be set.
        waveUpdateQueue.apply(entryManager.getLanternCell(), queue);
    }


    private void updateReferences() {
        objectsLayer = entryManager.objectsLayer;
    }


    void apply() {
        // Must come first: objectsLayer stays null until this sets it, and doSpawnPlan spawns
        // through it.
        updateReferences();
        updateQueue();
        filterQueue();

        for (MData plan : entryManager.plans) {
            if (!tryToSpawnPlan(plan)) {
                objectsLayer.finishManager.setEmergencyLoss(true);
                break;
            }
        }

        // Runs after a failed plan too, so the plans of this pass go back through the pool built
        // over the plans list either way.
        entryManager.poolPlans.clearExternalList();
    }

}
