/*
 * Picks the level's entry from inactive near-edge cells that touch the active area and have a
 * second such cell beside them. Each is scored by how many active cells a short wave reaches,
 * those within 90% of the best score become candidates, and one is chosen at random. The chosen
 * cell and the direction to its active neighbour go to the entry manager after its plans are
 * cleared.
 */
package yio.tro.kladom.game.general.level_generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.WaveWorker;
import yio.tro.kladom.game.general.entry.EntryManager;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class GenEntry { // generator


    GenMainWorker mainWorker;
    ObjectsLayer objectsLayer;
    Random random;
    ArrayList<Cell> tempList;
    private int minArea;
    ArrayList<Cell> candidates;
    /**
     * Insertion order keeps candidates in cell-field order rather than hash order.
     */
    HashMap<Cell, Integer> map;
    WaveWorker waveScanNearby;


    public GenEntry(GenMainWorker mainWorker) {
        this.mainWorker = mainWorker;
        objectsLayer = mainWorker.objectsLayer;
        random = null;
        tempList = new ArrayList<>();
        candidates = new ArrayList<>();
        map = new LinkedHashMap<>();
        initWaves();
    }


    private Cell getAdjacentActiveCell(Cell cell) {
        for (Cell c : cell.adjacentCells) {
            if (c == null) continue;
            if (c.active) return c;
        }
        return null;
    }


    private Direction getDirectionToActiveNeighbour(Cell cell) {
        for (Direction direction : Direction.values()) {
            Cell adjacentCell = cell.getAdjacentCell(direction);
            if (adjacentCell == null) continue;
            if (adjacentCell.active) return direction;
        }
        return null;
    }


    private int getMaxAreaFromMap() {
        int best = 0;
        for (int area : map.values()) {
            if (area > best) best = area;
        }
        return best;
    }


    private Cell getRandomCandidate() {
        return candidates.get(random.nextInt(candidates.size()));
    }


    /**
     * The start cell gets algoValue 4 and each reached cell gets its parent's value minus one.
     * Only cells above 0 spread, and only into active cells, so active cells up to four steps away
     * are reached.
     */
    private void initWaves() {
        waveScanNearby = new WaveWorker(objectsLayer.cellField) {
            @Override
            protected boolean condition(Cell neighbour, Cell cell) {
                return neighbour.active && cell.algoValue > 0;
            }


            @Override
            protected void onCellReached(Cell neighbour, Cell cell) {
                super.onCellReached(neighbour, cell);
                if (cell == null) {
                    neighbour.algoValue = 4;
                } else {
                    neighbour.algoValue = cell.algoValue - 1;
                }
            }
        };
    }


    private boolean isValidAsDoor(Cell cell) {
        if (cell.active) return false;

        // check depth
        if (!cell.isNearEdge()) return false;

        if (!cell.isAdjacentToActiveCell()) return false;

        return true;
    }


    /**
     * An entry needs two door cells: this one, and the neighbour found by rotating the direction
     * to its first active neighbour one step.
     */
    private boolean isValidForEntry(Cell cell) {
        // check entry architecture
        if (!isValidAsDoor(cell)) return false;

        Direction direction = getDirectionToActiveNeighbour(cell);
        if (direction == null) return false;
        Cell second = cell.getAdjacentCell(DirectionWorker.rotate(direction, 1));
        if (second == null) return false;
        if (!isValidAsDoor(second)) return false;

        return true;
    }


    /**
     * Returns the number of cells the wave collects into tempList from the first active neighbour,
     * or 0 if there is none.
     */
    private int measureNearbyArea(Cell cell) {
        Cell adjacentActiveCell = getAdjacentActiveCell(cell);
        if (adjacentActiveCell == null) return 0;
        waveScanNearby.apply(adjacentActiveCell, tempList);
        return tempList.size();
    }


    /**
     * The order is fixed because minArea is read from the map and candidates need both. The
     * top-scoring cell always passes the 90% cut, but with no valid entry cell at all, nextInt(0)
     * throws.
     */
    private Cell pickCellForEntry() {
        updateMap();
        updateMinArea();
        updateCandidates();
        return getRandomCandidate();
    }


    private void updateCandidates() {
        candidates.clear();
        for (Map.Entry<Cell, Integer> entry : map.entrySet()) {
            if (entry.getValue() < minArea) continue;
            candidates.add(entry.getKey());
        }
    }


    private void updateMap() {
        map.clear();
        for (Cell cell : objectsLayer.cellField.cells) {
            if (!isValidForEntry(cell)) continue;
            map.put(cell, measureNearbyArea(cell));
        }
    }


    private void updateMinArea() {
        // Truncated 90% of the best score; a best of 15 gives 13, keeping scores 13 to 15.
        minArea = (int) (getMaxAreaFromMap() * 0.90);
    }


    /**
     * Random is copied here because the constructor leaves it null.
     */
    void apply() {
        random = mainWorker.random;
        Cell pivotCell = pickCellForEntry();
        Direction direction = getDirectionToActiveNeighbour(pivotCell);
        EntryManager entryManager = objectsLayer.entryManager;
        entryManager.plans.clear();
        entryManager.setEntry(pivotCell, direction);
    }
}
