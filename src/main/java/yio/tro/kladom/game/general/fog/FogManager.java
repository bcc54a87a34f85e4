/*
 * Recomputes which active cells are fogged and animates the changes. update() fogs every active
 * cell, then clears fog along rays from each unit, the entry lantern and every pipe lantern. It
 * compares the result with previousFog and gives each changed cell a pooled FmViewItem whose
 * fogFactor fades toward the new state. Still-fogged cells that are not fading are grouped into
 * vertical rectangle slices, and the current fog is stored as previousFog. move() triggers update
 * through two repeat counters; the slower counter also purges view items whose fade has finished.
 */
package yio.tro.kladom.game.general.fog;

import java.util.ArrayList;
import java.util.Iterator;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class FogManager implements Encodeable{

    ObjectsLayer objectsLayer;
    private CellField cellField;
    public FogCaster fogCaster;
    ObjectPoolYio<FmViewItem> poolViewItems;
    public ArrayList<FmViewItem> viewItems;
    RepeatYio<FogManager> repeatUpdate;
    RepeatYio<FogManager> repeatRemove;
    /**
     * Saved through encode; when false, castRays lights every active cell.
     */
    public boolean fogEnabled;
    ObjectPoolYio<RectangleYio> poolSlices;
    public ArrayList<RectangleYio> slices;


    public FogManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        cellField = objectsLayer.cellField;
        fogCaster = new FogCaster(cellField);
        slices = new ArrayList<>();
        viewItems = new ArrayList<>();
        fogEnabled = true;
        initRepeats();
        initPools();
    }


    /**
     * Any of the four checks lights all active cells and skips ray casting: fog disabled,
     * reshuffle phase, layout-generation debug, or fog of war off in settings. Units see
     * visibilityRange cells and lanterns see 3 cells.
     */
    private void castRays() {
        if (checkToDisable()) return;
        if (checkForReshuffle()) return;
        if (checkForDebug()) return;
        if (checkForSettings()) return;

        for (Unit unit : objectsLayer.unitsManager.units) {
            fogCaster.apply(unit.viewPosition.center, unit.uData.visibilityRange * cellField.cellSize);
        }

        if (objectsLayer.entryManager.entryCell != null) {
            fogCaster.apply(objectsLayer.entryManager.lanternPoint, 3 * cellField.cellSize);
        }

        for (Pipe pipe : objectsLayer.pipesManager.pipes) {
            fogCaster.apply(pipe.lanternCell.position.center, 3 * cellField.cellSize);
        }
    }


    private boolean checkForDebug() {
        if (!DebugFlags.showLayoutGeneration) return false;
        lightUpEverything();
        return true;
    }


    private boolean checkForReshuffle() {
        Phase phase = objectsLayer.phasesManager.currentPhase;
        if (phase == null || phase.type != PhaseType.reshuffle) return false;
        lightUpEverything();
        return true;
    }


    private boolean checkForSettings() {
        if (SettingsManager.getInstance().fogOfWar) return false;
        lightUpEverything();
        return true;
    }


    private boolean checkToDisable() {
        if (fogEnabled) return false;
        lightUpEverything();
        return true;
    }


    /**
     * A cell with no item starts its factor at the old state, 1 - target, so a cell becoming
     * fogged runs from 0 to 1; a cell that already has an item keeps its current value and is only
     * retargeted, so a reversed fade continues from where it was.
     */
    private void detectDifferences() {
        for (Cell cell : cellField.activeCells) {
            if (cell.previousFog == cell.fog) continue;
            FmViewItem vi = getItem(cell);
            float targetValue = 0;
            if (cell.fog) targetValue = 1;
            if (vi == null) {
                vi = poolViewItems.getFreshObject();
                vi.cell = cell;
                vi.cell.fogFactor.reset();
                vi.cell.fogFactor.setValue(1 - targetValue);
            }
            vi.targetValue = targetValue;
            if (cell.fog) vi.cell.fogFactor.appear(MovementType.lighty, 3.5);
            else vi.cell.fogFactor.destroy(MovementType.lighty, 3.5);
        }
    }


    /**
     * Climbs upward while the neighbouring cell is active and still flagged, and returns the last
     * cell of that run.
     */
    private Cell detectTopCell(Cell cell) {
        Cell next;
        while (true) {
            next = cell.getAdjacentCell(Direction.up);
            if (!next.active || !next.algoFlag) break;
            cell = next;
        }
        return cell;
    }


    /**
     * Fog is set equal to activeness here; ray casting then clears the visible part.
     */
    private void fogEverything() {
        for (Cell cell : cellField.cells) {
            cell.fog = cell.active;
        }
    }


    private FmViewItem getItem(Cell cell) {
        for (FmViewItem vi : viewItems) {
            if (vi.cell == cell) return vi;
        }
        return null;
    }


    private void initPools() {
        poolSlices = new ObjectPoolYio<RectangleYio>(slices) {
            @Override
            public RectangleYio makeNewObject() {
                return new RectangleYio();
            }
        };

        poolViewItems = new ObjectPoolYio<FmViewItem>(viewItems) {
            @Override
            public FmViewItem makeNewObject() {
                return new FmViewItem();
            }
        };
    }


    /**
     * update runs on the shorter cycle; the longer cycle first purges finished items, so their
     * cells rejoin the slices in the same pass.
     */
    private void initRepeats() {
        repeatUpdate = new RepeatYio<FogManager>(this, 4) {
            @Override
            public void performAction() {
                parent.update();
            }
        };

        repeatRemove = new RepeatYio<FogManager>(this, 120) {
            @Override
            public void performAction() {
                parent.removeDeadViewItems();
                parent.update();
            }
        };
    }


    private void lightUpEverything() {
        Iterator<Cell> iterator = cellField.activeCells.iterator();
        while (iterator.hasNext()) {
            iterator.next().fog = false;
        }
    }


    private void moveViewItems() {
        for (FmViewItem vi : viewItems) {
            vi.move();
        }
    }


    private void setAlgoFlagsToFog() {
        for (Cell cell : cellField.cells) {
            cell.algoFlag = cell.fog;
        }
    }


    private void updatePreviousFog() {
        for (Cell cell : cellField.activeCells) {
            cell.previousFog = cell.fog;
        }
    }


    /**
     * Cells with a live view item are unflagged so they stay out of the slices while fading. A
     * slice starts only at a flagged cell whose lower neighbour is unflagged and reaches the top
     * edge of its run: three stacked fogged cells of radius 10 with centres at y = 10, 30 and 50
     * give y = 0 and height 60.
     */
    private void updateSlices() {
        poolSlices.clearExternalList();
        setAlgoFlagsToFog();
        for (FmViewItem vi : viewItems) {
            vi.cell.algoFlag = false;
        }
        Cell bottomCell, topCell;
        RectangleYio slice;
        float x, y;

        for (Cell cell : cellField.activeCells) {
            if (!cell.algoFlag) continue;
            bottomCell = cell.getAdjacentCell(Direction.down);
            if (bottomCell.algoFlag) continue;
            topCell = detectTopCell(cell);
            slice = poolSlices.getFreshObject();
            x = cell.position.center.x - cell.position.radius;
            y = cell.position.center.y - cell.position.radius;
            slice.set(
                    x, y,
                    cell.position.center.x + cell.position.radius - x,
                    topCell.position.center.y + topCell.position.radius - y
            );
        }
    }


    /**
     * Serializes only the fogEnabled flag, as "true" or "false".
     */
    @Override
    public String encode() {
        return "" + fogEnabled;
    }


    /**
     * Rebuilds the fog and snaps every fading cell to its end value, 1 if appearing and 0 if
     * fading out, so the final state shows at once; snapped items are purged on a later removal
     * pass.
     */
    public void forceAppearance() {
        removeDeadViewItems();
        update();
        for (FmViewItem vi : viewItems) {
            FactorYio factorYio = vi.cell.fogFactor;
            if (factorYio.isInAppearState()) factorYio.setValue(1);
            if (factorYio.isInDestroyState()) factorYio.setValue(0);
        }
    }


    public void move() {
        repeatUpdate.move();
        repeatRemove.move();
        moveViewItems();
    }


    /**
     * Walks backwards so that removing an item does not shift the indices still to be visited.
     */
    void removeDeadViewItems() {
        for (int i = viewItems.size() - 1; i >= 0; i--) {
            FmViewItem vi = viewItems.get(i);
            if (vi.isReadyToBeRemoved()) poolViewItems.removeFromExternalList(vi);
        }
    }


    /**
     * The order is required: fog is reset before rays clear it, differences need the fresh fog
     * against previousFog, and slices need the view items that detectDifferences creates.
     */
    public void update() {
        fogEverything();
        castRays();
        detectDifferences();
        updateSlices();
        updatePreviousFog();
    }

}
