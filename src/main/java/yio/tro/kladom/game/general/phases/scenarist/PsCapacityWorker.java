/*
 * Builds volume, a set of active cells derived from the field layout. update first selects
 * reference cells. These are active cells next to a wall, out of wave reach of every pipe lantern
 * and of the entry lantern, and beside an inactive cell from which the cell and the next three
 * cells away from it are all active. From each reference cell it marks a strip of up to four cells
 * leading away from a wall, in the direction with the most room, and then collects the marked
 * active cells. Every step uses the cells' shared algoFlag marks, so flags are reset before the
 * wave pass and again before tagging.
 */
package yio.tro.kladom.game.general.phases.scenarist;

import java.util.ArrayList;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.WaveWorker;
import yio.tro.kladom.game.general.entry.EntryManager;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class PsCapacityWorker {

    CellField cellField;
    public ArrayList<Cell> referenceCells;
    public ArrayList<Cell> volume;
    WaveWorker waveActiveLimited;
    Cell oppositeCell;
    int distanceToOppositeCell;


    public PsCapacityWorker(CellField cellField) {
        this.cellField = cellField;

        referenceCells = new ArrayList<>();
        volume = new ArrayList<>();

        initWaves();
    }


    private void addTaggedCellsToVolume() {
        for (Cell cell : cellField.activeCells) {
            if (!cell.algoFlag) continue;

            volume.add(cell);
        }
    }


    /**
     * Strip length is the distance to the last active cell ahead minus 3, halved when that far
     * cell is itself a reference cell, and capped at 4. A distance of 9 gives min(4, 6) = 4, or (9
     * - 3) / 2 = 3 when the far cell is a reference cell. The start cell is marked first, and a
     * length of zero or less marks nothing.
     */
    private void applyGrowth(Cell startCell, Direction direction) {
        Cell cell = startCell;

        updateOppositeCell(startCell, direction);

        int distanceForward = distanceToOppositeCell;

        if (referenceCells.contains(oppositeCell)) {
            distanceForward = (distanceForward - 3) / 2;
        } else {
            distanceForward -= 3;
        }

        int length = Math.min(4, distanceForward);

        while (length > 0) {
            length--;

            cell.algoFlag = true;
            cell = cell.getAdjacentCell(direction);
        }
    }


    /**
     * Counts the start cell and every active cell after it up to the first inactive one: two open
     * cells beyond the start give 3.
     */
    private int countFreeSpaceForward(Cell startCell, Direction direction) {
        int length = 0;
        Cell cell = startCell;

        while (cell.active) {
            cell = cell.getAdjacentCell(direction);
            length++;
        }

        return length;
    }


    /**
     * Only directions with a wall directly behind the cell count; the strict comparison keeps the
     * earliest direction on ties.
     */
    private Direction detectBestDirectionToGrow(Cell cell) {
        Direction bestDirection = null;
        int bestFreeSpaceForward = -1;
        int freeSpace;

        for (Direction direction : Direction.values()) {
            if (!cell.isAdjacentToWall(DirectionWorker.getOpposite(direction))) continue;

            freeSpace = countFreeSpaceForward(cell, direction);

            if (bestDirection == null || freeSpace > bestFreeSpaceForward) {
                bestFreeSpaceForward = freeSpace;
                bestDirection = direction;
            }
        }

        return bestDirection;
    }


    private void filterReferenceCellsByAdjacentWalls() {
        // Walking backwards keeps indices valid while entries are removed.
        for (int i = referenceCells.size() - 1; i >= 0; i--) {
            Cell cell = referenceCells.get(i);

            if (cell.isAdjacentToWall()) continue;

            referenceCells.remove(cell);
        }
    }


    private void filterReferenceCellsByGoodWalls() {
        for (int i = referenceCells.size() - 1; i >= 0; i--) {
            Cell cell = referenceCells.get(i);

            if (isAdjacentToWallGoodForReference(cell)) continue;

            referenceCells.remove(cell);
        }
    }


    private void filterReferenceCellsByPipesAndEntry() {
        // Clears old marks so only this wave pass decides which cells are removed.
        resetFlags();

        for (Pipe pipe : cellField.objectsLayer.pipesManager.pipes) {
            waveActiveLimited.apply(pipe.lanternCell);
        }

        EntryManager entryManager = cellField.objectsLayer.entryManager;

        if (entryManager.entryCell != null) {
            Cell lanternCell = entryManager.getLanternCell();
            waveActiveLimited.apply(lanternCell);
        }

        // Cells within reach of a pipe's or the entry's lantern are removed.
        for (int i = referenceCells.size() - 1; i >= 0; i--) {
            Cell cell = referenceCells.get(i);
            if (cell.algoFlag) {
                referenceCells.remove(cell);
            }
        }
    }


    private void initWaves() {
        waveActiveLimited = new WaveWorker(cellField) {
            @Override
            protected boolean condition(Cell generatedCell, Cell currentCell) {
                // The wave spreads only into active cells, and only from cells with algoValue
                // above zero.
                if (!generatedCell.active) return false;
                return currentCell.algoValue > 0;
            }


            @Override
            protected void onCellReached(Cell generatedCell, Cell currentCell) {
                generatedCell.algoFlag = true;

                // The seed gets 5 and each cell one less than the cell it was reached from, so the
                // reach stops five steps out.
                if (currentCell == null) {
                    generatedCell.algoValue = 5;
                } else {
                    generatedCell.algoValue = currentCell.algoValue - 1;
                }
            }
        };
    }


    private boolean isAdjacentToWallGoodForReference(Cell inputCell) {
        for (Direction direction : Direction.values()) {
            Cell adjacentCell = inputCell.getAdjacentCell(direction);

            if (adjacentCell.active) continue;

            // The walk from the wall cell passes through the input cell first, so the input cell
            // and the three cells beyond it must all be active.
            if (isWallGoodForReference(adjacentCell, DirectionWorker.getOpposite(direction))) return true;
        }
        return false;
    }


    private boolean isWallGoodForReference(Cell startCell, Direction direction) {
        Cell cell = startCell;
        int length = 4;

        while (length > 0) {
            length--;

            cell = cell.getAdjacentCell(direction);

            if (!cell.active) return false;
        }

        return true;
    }


    private void resetFlags() {
        for (Cell cell : cellField.cells) {
            cell.algoFlag = false;
        }
    }


    private void tagCellsForVolume() {
        for (Cell cell : referenceCells) {
            Direction direction = detectBestDirectionToGrow(cell);
            applyGrowth(cell, direction);
        }
    }


    private void updateOppositeCell(Cell startCell, Direction direction) {
        Cell cell = startCell;
        int distance = 0;

        while (true) {
            Cell nextCell = cell.getAdjacentCell(direction);

            // oppositeCell ends as the last active cell ahead, and distance counts the steps to
            // it, which is 0 when the next cell is inactive.
            if (nextCell.active) {
                distance++;
                cell = nextCell;
            } else {
                break;
            }
        }

        oppositeCell = cell;
        distanceToOppositeCell = distance;
    }


    private void updateReferenceCells() {
        referenceCells.clear();
        referenceCells.addAll(cellField.activeCells);
        // Order matters: the pipe and entry filter resets and reuses algoFlag, which updateVolume
        // resets again.
        filterReferenceCellsByAdjacentWalls();
        filterReferenceCellsByPipesAndEntry();
        filterReferenceCellsByGoodWalls();
    }


    private void updateVolume() {
        volume.clear();
        // Clears the lantern-wave marks left by the reference filter so they don't end up in
        // volume.
        resetFlags();
        tagCellsForVolume();
        addTaggedCellsToVolume();
    }


    public void update() {
        updateReferenceCells();
        updateVolume();
    }

}
