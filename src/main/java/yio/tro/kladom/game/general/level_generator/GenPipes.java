/*
 * Places the requested number of pipes one at a time on inactive near-edge cells beside the active
 * area. Each pass rebuilds a map of valid cells scored by a short wave over nearby active cells
 * and drops cells near the entry. It then keeps those within 90% of the best score and takes
 * either the one closest to existing pipes or a random one. A placed pipe rules out its own cell
 * and its neighbours, so the map is rebuilt on every pass.
 */
package yio.tro.kladom.game.general.level_generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import yio.tro.kladom.Yio;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.PipesManager;
import yio.tro.kladom.game.general.WaveWorker;

public class GenPipes { // generator


    GenMainWorker mainWorker;
    ObjectsLayer objectsLayer;
    Random random;
    ArrayList<Cell> tempList;
    private int minArea;
    ArrayList<Cell> candidates;
    /**
     * Insertion-ordered, so candidates follow cell-field order.
     */
    HashMap<Cell, Integer> map;
    WaveWorker waveScanNearby;


    public GenPipes(GenMainWorker mainWorker) {
        this.mainWorker = mainWorker;
        objectsLayer = mainWorker.objectsLayer;
        random = null;
        tempList = new ArrayList<>();
        candidates = new ArrayList<>();
        map = new LinkedHashMap<>();
        initWaves();
    }


    private void clear() {
        getPipesManager().pipes.clear();
    }


    private Cell getAdjacentActiveCell(Cell cell) {
        for (Cell c : cell.adjacentCells) {
            if (c == null) continue;
            if (c.active) return c;
        }
        return null;
    }


    /**
     * Returns the first candidate with the smallest distance (ties keep the earlier one), or null
     * when there are no candidates.
     */
    private Cell getClosestToPipesCandidate() {
        Cell bestCell = null;
        float bestDistance = 0;
        for (Cell candidate : candidates) {
            float d = getDistanceToPipes(candidate);
            if (bestCell == null || d < bestDistance) {
                bestCell = candidate;
                bestDistance = d;
            }
        }
        return bestCell;
    }


    /**
     * Smallest distance from the cell centre to any pipe's view centre, or 0 when there are no
     * pipes.
     */
    private float getDistanceToPipes(Cell cell) {
        ArrayList<Pipe> pipes = getPipesManager().pipes;
        if (pipes.size() == 0) return 0;
        float best = cell.position.center.distanceTo(pipes.get(0).viewPosition.center);
        for (Pipe pipe : pipes) {
            float d = cell.position.center.distanceTo(pipe.viewPosition.center);
            if (d < best) best = d;
        }
        return best;
    }


    private int getMaxAreaFromMap() {
        int best = 0;
        for (int area : map.values()) {
            if (area > best) best = area;
        }
        return best;
    }


    private PipesManager getPipesManager() {
        return objectsLayer.pipesManager;
    }


    private Cell getRandomCandidate() {
        if (candidates.size() == 0) return null;
        return candidates.get(random.nextInt(candidates.size()));
    }


    /**
     * Values count down from 4 and only cells above 0 spread into active cells, so the scan
     * reaches active cells up to four steps away.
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


    private boolean isAdjacentToPipe(Cell cell) {
        PipesManager pipesManager = getPipesManager();
        for (Cell c : cell.adjacentCells) {
            if (c == null) continue;
            if (pipesManager.getPipe(c) != null) return true;
        }
        return false;
    }


    /**
     * Besides the door rules, the cell must hold no pipe and have no pipe in an adjacent cell, so
     * pipes never sit side by side.
     */
    private boolean isValidForPipe(Cell cell) {
        if (cell.active) return false;

        // check depth
        if (!cell.isNearEdge()) return false;

        if (!cell.isAdjacentToActiveCell()) return false;

        // check if pipe is already set on this cell
        if (getPipesManager().getPipe(cell) != null) return false;

        // check adjacent pipes
        if (isAdjacentToPipe(cell)) return false;

        return true;
    }


    private int measureNearbyArea(Cell cell) {
        Cell adjacentActiveCell = getAdjacentActiveCell(cell);
        if (adjacentActiveCell == null) return 0;
        waveScanNearby.apply(adjacentActiveCell, tempList);
        return tempList.size();
    }


    /**
     * Entry-area cells are removed before minArea is set, so the 90% cut is taken over the cells
     * that remain. Once a pipe exists, 80% of picks take the candidate nearest the pipes; the
     * first pipe is always random.
     */
    private Cell pickCellForPipe() {
        updateMap();
        removeCellsByEntry();
        updateMinArea();
        updateCandidates();
        // Both pickers return null on an empty candidate list.
        if (getPipesManager().pipes.size() > 0 && random.nextDouble() < 0.8) {
            return getClosestToPipesCandidate();
        }
        return getRandomCandidate();
    }


    /**
     * Runs the wave from the lantern cell and removes from the map every near-edge neighbour of
     * the reached cells.
     */
    private void removeCellsByEntry() {
        Cell lanternCell = objectsLayer.entryManager.getLanternCell();
        waveScanNearby.apply(lanternCell, tempList);
        for (Cell cell : tempList) {
            for (Cell c : cell.adjacentCells) {
                if (! c.isNearEdge()) continue;
                if (map.containsKey(c)) map.remove(c);
            }
        }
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
            if (!isValidForPipe(cell)) continue;
            map.put(cell, measureNearbyArea(cell));
        }
    }


    private void updateMinArea() {
        // For example, a best of 10 gives 9.
        minArea = (int) (getMaxAreaFromMap() * 0.90);
    }


    /**
     * Pipes are cleared first because the validity checks read them. When no candidate remains, a
     * stack trace is printed and the loop stops, so fewer than pipesQuantity pipes may be placed.
     */
    void apply() {
        random = mainWorker.random;
        clear();
        for (int i = 0; i < mainWorker.parameters.pipesQuantity; i++) {
            Cell pivotCell = pickCellForPipe();
            if (pivotCell == null) {
                Yio.printStackTrace();
                break;
            }
            getPipesManager().addPipe(pivotCell);
        }
    }
}
