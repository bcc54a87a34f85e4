/*
 * Leaves the active cells as one connected region after the walls are laid. If a flood wave from
 * the first active cell does not reach every active cell, it labels each connected region with its
 * size, keyed by the first cell found in it. It then deactivates every region smaller than the
 * largest. The wave's condition follows only active cells, and tempList is shared scratch output
 * that each wave call refills.
 */
package yio.tro.kladom.game.general.layout_generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.WaveWorker;

public class LgFiller {

    WaveWorker waveActive;
    LayoutGenerator layoutGenerator;
    /**
     * One entry per connected region: the first cell met in that region, mapped to the region's
     * cell count.
     */
    HashMap<Cell, Integer> mapArea;
    ArrayList<Cell> tempList;


    public LgFiller(LayoutGenerator layoutGenerator) {
        this.layoutGenerator = layoutGenerator;

        tempList = new ArrayList<>();
        mapArea = new HashMap<>();
        initWaves();
    }


    /**
     * Deactivates a whole region; the field's activeCells list is not refreshed here, so it goes
     * stale until the caller updates it.
     */
    private void fill(Cell startCell) {
        waveActive.apply(startCell, tempList);
        for (Cell cell : tempList) {
            cell.active = false;
        }
    }


    private CellField getCellField() {
        return layoutGenerator.objectsLayer.cellField;
    }


    /**
     * Starts from 0 and takes any value at least as large, so the result is the largest region
     * size.
     */
    private int getMaxValueFromMap() {
        int maxValue = 0;
        for (int value : mapArea.values()) {
            if (value < maxValue) continue;

            maxValue = value;
        }
        return maxValue;
    }


    private void initWaves() {
        waveActive = new WaveWorker(getCellField()) {
            @Override
            protected boolean condition(Cell candidate, Cell from) {
                return candidate.active;
            }
        };
    }


    /**
     * An empty field counts as linked, so nothing is filled.
     */
    private boolean isFieldLinked() {
        ArrayList<Cell> cells = getCellField().activeCells;
        if (cells.size() == 0) return true;
        Cell startCell = cells.get(0);
        waveActive.apply(startCell, tempList);

        // Linked only if one wave from an arbitrary active cell reaches every active cell.
        return tempList.size() == cells.size();
    }


    private void resetFlags() {
        for (Cell cell : getCellField().activeCells) {
            cell.algoFlag = false;
        }
    }


    private void showMapInConsole() {
        System.out.println();
        System.out.println("LgFiller.showMapInConsole");

        for (Map.Entry<Cell, Integer> entry : mapArea.entrySet()) {
            System.out.println(entry.getKey() + ": " + entry.getValue());
        }
    }


    private void tagTempList() {
        for (Cell cell : tempList) {
            cell.algoFlag = true;
        }
    }


    /**
     * algoFlag marks cells already counted, so each region is waved only once, from its first
     * unflagged cell.
     */
    private void updateMap() {
        mapArea.clear();
        resetFlags();

        for (Cell cell : getCellField().activeCells) {
            if (cell.algoFlag) continue;

            waveActive.apply(cell, tempList);
            // For example, regions of 40, 3 and 3 cells give three entries with values 40, 3 and
            // 3.
            mapArea.put(cell, tempList.size());
            tagTempList();
        }
    }


    /**
     * Refreshes activeCells first, so the wall cells just made inactive are excluded.
     */
    void apply() {
        getCellField().updateActiveCells();

        if (isFieldLinked()) return;

        updateMap();
        int maxValue = getMaxValueFromMap();

        // keep only the largest connected area, fill the rest
        for (Map.Entry<Cell, Integer> entry : mapArea.entrySet()) {
            // Every region whose size equals the maximum is kept, so two equally large largest
            // regions both survive; with sizes 40, 3 and 3, only the 40-cell region stays.
            if (entry.getValue() == maxValue) continue;

            fill(entry.getKey());
        }
    }
}
