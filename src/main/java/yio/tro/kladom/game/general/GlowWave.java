/*
 * Animates one glow that spreads from a starting cell across the connected cells with similar
 * minerals, then fades out. launch gathers those cells by flood fill, records which neighbour each
 * cell was reached from, and queues them all. Each frame the queue head lights up once the cell it
 * expanded from is at least 0.7 bright, so the glow travels outward step by step. When the queue
 * is empty a wait timer runs, then the life timer starts, every cell fades, and the wave reports
 * itself removable once the life timer reaches 1. addCell restarts both timers, which keeps a wave
 * alive while cells keep joining it.
 */
package yio.tro.kladom.game.general;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.LineYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class GlowWave implements ReusableYio {

    GlowManager glowManager;
    public ArrayList<Cell> cells;
    public ArrayList<Cell> queue; // list of cells waiting for glow animation
    HashMap<Cell, Cell> mapExpansion; // "to" points "from"
    FactorYio lifeFactor;
    FactorYio waitFactor;
    WaveWorker waveLaunch;
    public ArrayList<LineYio> lines;
    public FactorYio lineAlphaFactor;
    PointYio tempPoint;
    private float thickness;
    ObjectPoolYio<LineYio> poolLines;
    public boolean borderEnabled;


    public GlowWave(GlowManager glowManager) {
        this.glowManager = glowManager;
        cells = new ArrayList<>();
        queue = new ArrayList<>();
        mapExpansion = new HashMap<>();
        lifeFactor = new FactorYio();
        waitFactor = new FactorYio();
        lines = new ArrayList<>();
        lineAlphaFactor = new FactorYio();
        tempPoint = new PointYio();
        // Borders are one and a half times as thick as the general border thickness.
        thickness = GraphicsYio.borderThickness * 1.5f;
        borderEnabled = false;
        initWaves();
        initPools();
    }


    private void addLine(Cell cell, Cell adjacent) {
        LineYio line = poolLines.getFreshObject();
        line.setThickness(thickness);
        tempPoint.setBy(cell.position.center);
        // Builds a segment that crosses the direction toward the neighbour and is centred on the
        // shared edge. From the cell centre it moves r toward the neighbour, then thickness / 2 +
        // r to one side for the start, then 2r + thickness back across for the finish. With r 10
        // and thickness 3, the segment is 23 long and reaches 11.5 to either side.
        double angle = DirectionWorker.getAngle(cell.getDirectionTo(adjacent));
        float r = cell.position.radius;
        tempPoint.relocateRadial(r, angle);
        tempPoint.relocateRadial(thickness / 2f + r, angle + Math.PI / 2f);
        line.setStart(tempPoint);
        tempPoint.relocateRadial(2 * r + thickness, angle - Math.PI / 2f);
        line.setFinish(tempPoint);
    }


    private void checkToLightUp() {
        if (queue.size() == 0) return;
        Cell cell = queue.get(0);
        Cell expander = mapExpansion.get(cell);
        // A cell with no recorded expander lights at once; otherwise it waits for its expander.
        // Since only the queue head is checked, at most one cell lights per frame.
        if (expander != null && expander.glowFactor.getValue() < 0.7) return;

        lightUp(cell);
        queue.remove(cell);
    }


    private void checkToStartDying() {
        if (waitFactor.getValue() < 1) return;

        // already in process
        if (lifeFactor.isInAppearState()) return;

        // The life timer rises at speed 0.2 while the lines and cell glows fade;
        // isReadyToBeRemoved turns true once it reaches 1.
        lifeFactor.appear(MovementType.simple, 0.2);
        lineAlphaFactor.destroy(MovementType.lighty, 2.5);
        putOutAllCells();
    }


    private void checkToStartWaiting() {
        if (queue.size() > 0) return;
        if (waitFactor.isInAppearState()) return;
        waitFactor.appear(MovementType.simple, 1);
    }


    private CellField getCellField() {
        return glowManager.objectsLayer.cellField;
    }


    private void initPools() {
        poolLines = new ObjectPoolYio<LineYio>(lines) {
            @Override
            public LineYio makeNewObject() {
                return new LineYio();
            }
        };
    }


    private void initWaves() {
        waveLaunch = new WaveWorker(getCellField()) {
            @Override
            protected boolean condition(Cell to, Cell from) {
                if (!to.hasMineral()) return false;
                if (!to.mineral.isSimilarTo(from.mineral)) return false;
                return true;
            }


            @Override
            protected void onCellReached(Cell reached, Cell from) {
                super.onCellReached(reached, from);

                // Gives checkToLightUp the cell that each reached cell must wait for.
                mapExpansion.put(reached, from);
            }
        };
    }


    private void launchLineAlphaFactor() {
        lineAlphaFactor.appear(MovementType.approach, 2.0);
    }


    private void lightUp(Cell cell) {
        cell.glowFactor.appear(MovementType.approach, 2.0);
    }


    private void lightUpAllDyingCells() {
        for (Cell cell : cells) {
            // Only cells that are already fading are relit; cells that are still glowing are left
            // alone.
            if (!cell.glowFactor.isInDestroyState()) continue;
            lightUp(cell);
        }
    }


    private void moveGlowFactors() {
        for (Cell cell : cells) {
            cell.glowFactor.move();
        }
    }


    private void putOutAllCells() {
        for (Cell cell : cells) {
            cell.glowFactor.destroy(MovementType.lighty, 2.5);
        }
    }


    private void resetFlags() {
        for (Cell cell : getCellField().cells) {
            cell.algoFlag = false;
        }
    }


    private void tagCells() {
        // only cells with static minerals are tagged, borders are drawn towards untagged neighbours
        for (Cell cell : cells) {
            if (!cell.hasMineral()) continue;
            if (cell.mineral.dynamic) continue;
            cell.algoFlag = true;
        }
    }


    private void updateLines() {
        if (!borderEnabled) return;
        // Flags belong to the whole field, so every cell is cleared before this wave tags its own
        // cells.
        resetFlags();
        tagCells();

        // Lines are rebuilt from scratch on every update.
        poolLines.clearExternalList();

        for (Cell cell : cells) {
            for (Cell adjacent : cell.adjacentCells) {
                if (adjacent.algoFlag) continue;

                addLine(cell, adjacent);
            }
        }
    }


    void addCell(Cell cell) {
        if (cells.contains(cell)) return; // already exists in current wave

        cells.add(cell);
        launchLineAlphaFactor();
        lightUp(cell);
        // A new member relights any cells of this wave that had started fading.
        lightUpAllDyingCells();
        updateLines();

        // delay wave death
        lifeFactor.reset();
        waitFactor.reset();
    }


    boolean isAdjacentAndSimilarTo(Cell cell) {
        if (!cell.hasMineral()) return false;

        for (Cell c : cells) {
            if (!c.hasMineral()) continue;
            if (!c.isAdjacentTo(cell)) continue;
            if (!c.mineral.isSimilarTo(cell.mineral)) continue;

            return true;
        }
        return false;
    }


    public boolean isReadyToBeRemoved() {
        return lifeFactor.getValue() == 1;
    }


    void launch(Cell cell) {
        // The map is cleared before the fill, and the fill's onCellReached override fills it
        // again.
        mapExpansion.clear();
        waveLaunch.apply(cell, cells);
        queue.clear();
        // The queue takes the whole group in the order the fill added it to cells.
        queue.addAll(cells);

        launchLineAlphaFactor();
        lightUp(cell);

        updateLines();
    }


    void move() {
        // A finished wave stays frozen until the manager recycles it.
        if (isReadyToBeRemoved()) return;

        // Glow factors move before the checks so that checkToLightUp compares the expander's
        // current brightness.
        moveGlowFactors();

        checkToLightUp();
        checkToStartWaiting();
        checkToStartDying();

        lifeFactor.move();
        waitFactor.move();
        lineAlphaFactor.move();
    }


    @Override
    public void reset() {
        // Empties the wave so the pool can hand it out for a new launch.
        cells.clear();
        queue.clear();
        mapExpansion.clear();
        lifeFactor.reset();
        waitFactor.reset();
        poolLines.clearExternalList();
    }
}
