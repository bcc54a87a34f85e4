/*
 * Fills the level with bulbs procedurally. After clearing bulbs and flags it puts one bulb on a
 * random cell, then keeps placing bulbs on random active, unflagged cells that touch the flagged
 * area. Each bulb also casts a separate set of flagging rays that mark the active cells they
 * reach, so the flagged region grows outward and the loop ends once no candidate remains. Lighting
 * and the cache are refreshed at the end.
 */
package yio.tro.kladom.game.general.lighting;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;

public class LightingRandomizer {

    LightingManager lightingManager;
    ArrayList<Cell> tempList;
    RayCaster rayFlags;
    Random random;

    public LightingRandomizer(LightingManager lightingManager) {
        this.lightingManager = lightingManager;
        tempList = new ArrayList<>();
        initRays();
    }


    private Cell findCellForNextBulb() {
        updateTempListByAdjacency();
        if (tempList.size() == 0) return null;
        return tempList.get(random.nextInt(tempList.size()));
    }


    private void finish() {
        // Recomputes lighting once all bulbs exist, then applies the cache update.
        lightingManager.updateLightingValues();
        lightingManager.objectsLayer.cacheManager.applyUpdate();
    }


    private CellField getCellField() {
        return lightingManager.objectsLayer.cellField;
    }


    private void initRays() {
        rayFlags = new RayCaster(getCellField()) {
            @Override
            public boolean condition(Cell cell) {
                return cell.active;
            }


            @Override
            public void onCellReached(Cell cell) {
                cell.algoFlag = true;
            }
        };
    }


    private boolean isAdjacentToFlaggedCells(Cell cell) {
        for (Cell adjCell : cell.adjacentCells) {
            if (adjCell == null) continue;
            if (adjCell.algoFlag) return true;
        }
        return false;
    }


    private void placeBulb(Cell cell) {
        // Bulb reach is an even multiple of the cell radius from 10 to 18; for example, nextInt
        // returning 3 gives 16 radii.
        int value = 5 + random.nextInt(5);
        value *= 2;
        float bulbRadius = value * cell.position.radius;
        lightingManager.addBulb(cell, bulbRadius);

        // The flagging reach is drawn on its own, from 8 to 28 cell radii, and sets how far apart
        // later bulbs land.
        value = 4 + random.nextInt(11);
        value *= 2;
        float rayRadius = value * cell.position.radius;
        rayFlags.apply(cell.position.center, rayRadius);
    }


    private void placeFirstBulb() {
        ArrayList<Cell> cells = getCellField().cells;
        // Draws from all cells, inactive ones included.
        placeBulb(cells.get(random.nextInt(cells.size())));
    }


    private void prepare() {
        lightingManager.bulbs.clear();

        for (Cell cell : getCellField().cells) {
            // Flags must start false, since placeBulb only ever sets them and candidate selection
            // depends on them.
            cell.algoFlag = false;
        }
    }


    private void updateTempListByAdjacency() {
        tempList.clear();

        for (Cell cell : getCellField().cells) {
            if (cell.algoFlag) continue;
            if (!cell.active) continue;
            if (!isAdjacentToFlaggedCells(cell)) continue;

            tempList.add(cell);
        }
    }


    public void apply(Random random) {
        this.random = random;
        prepare();
        placeFirstBulb();

        while (true) {
            Cell cell = findCellForNextBulb();
            if (cell == null) break;
            placeBulb(cell);
        }

        finish();
    }
}
