/*
 * Turns player touches into unit selection and unit commands, and keeps the on-screen feedback
 * alive: corner markers, mineral highlights and cell highlights. The entry points onTouchDown,
 * onClick, onLongTapDetected and the button handlers look at what lies under the touch: a unit, a
 * wall with a pipe, an unowned cell or a mineral cell. Each branch adds, cancels or swaps commands
 * on the selected unit's brain component, then refreshes dashManager, hcmMineralsManager and
 * dropIconsManager. move() must be called every frame; it animates all effects and advances a
 * repeat that returns finished effects to their pools. Several searches share the cells' algoFlag,
 * so resetFlags must run before the tagging and searching that read it.
 */
package yio.tro.kladom.game.general.controls;

import java.util.ArrayList;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.CameraController;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.DashManager;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.WaveWorker;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.game.general.units.BrainComponent;
import yio.tro.kladom.game.general.units.Command;
import yio.tro.kladom.game.general.units.CommandType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.SelectionEngineYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

import static java.lang.Math.PI;
import static java.lang.Math.abs;

public class HumanControlsManager {


    public ObjectsLayer objectsLayer;
    public ArrayList<HcmCorner> corners;
    ObjectPoolYio<HcmCorner> poolCorners;
    /**
     * Null while nothing is selected. onClick returns before its later branches when this is null,
     * and the helpers those branches call dereference it without checking.
     */
    public Unit currentlySelectedUnit;
    public DashManager dashManager;
    public SelectionEngineYio selectionEngineYio;
    /**
     * Unit highlighted on touch down while nothing is selected; its fade is driven by the
     * selectionEngineYio field below.
     */
    public Unit effectUnit;
    public ArrayList<HcmMineralEffect> mineralEffects;
    RepeatYio<HumanControlsManager> repeatRemoveDeadStuff;
    ObjectPoolYio<HcmMineralEffect> poolMineralEffects;
    public HcmMineralsManager hcmMineralsManager;
    private WaveWorker waveSameMinerals;
    public HcmDropIconsManager dropIconsManager;
    ObjectPoolYio<HcmCellEffect> poolCellEffects;
    public ArrayList<HcmCellEffect> cellEffects;
    /**
     * Reused buffer filled by waveSameMinerals in applyDoubleTapTake; cells are removed from it as
     * they are turned into take commands.
     */
    private ArrayList<Cell> tempList;
    /**
     * Stamped at the end of every mineral click and compared in applyDoubleTapTake to tell a
     * double tap from two separate taps.
     */
    long previousClickTime;


    public HumanControlsManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        corners = new ArrayList<>();
        currentlySelectedUnit = null;
        dashManager = new DashManager(this);
        selectionEngineYio = new SelectionEngineYio();
        effectUnit = null;
        mineralEffects = new ArrayList<>();
        hcmMineralsManager = new HcmMineralsManager(this);
        dropIconsManager = new HcmDropIconsManager(this);
        cellEffects = new ArrayList<>();
        tempList = new ArrayList<>();
        previousClickTime = 0;

        // Pools wrap the lists created above, so the lists must exist first; initWaves needs
        // objectsLayer.cellField.
        initPools();
        initRepeats();
        initWaves();
    }


    private void initRepeats() {
        // Finished corners, mineral effects and cell effects are pruned together in this repeat,
        // which is advanced from move().
        repeatRemoveDeadStuff = new RepeatYio<HumanControlsManager>(this, 120) {
            @Override
            public void performAction() {
                parent.removeCorners();
                parent.removeMineralEffects();
                parent.removeDeadCellEffects();
            }
        };
    }


    private void initPools() {
        // Each pool is bound to the public list it serves. Nothing else adds to corners,
        // mineralEffects or cellEffects, so the code relies on getFreshObject placing new objects
        // in that list and removeFromExternalList taking them out.
        poolCorners = new ObjectPoolYio<HcmCorner>(corners) {
            @Override
            public HcmCorner makeNewObject() {
                return new HcmCorner();
            }
        };
        poolMineralEffects = new ObjectPoolYio<HcmMineralEffect>(mineralEffects) {
            @Override
            public HcmMineralEffect makeNewObject() {
                return new HcmMineralEffect();
            }
        };
        poolCellEffects = new ObjectPoolYio<HcmCellEffect>(cellEffects) {
            @Override
            public HcmCellEffect makeNewObject() {
                return new HcmCellEffect();
            }
        };
    }


    private void initWaves() {
        // The flood spreads only to static minerals of the same color and type as the cell it came
        // from. It skips cells whose algoFlag was set by tagCommands and minerals already
        // selected. from.mineral is never null here, because the start cell and every accepted
        // cell hold a mineral.
        waveSameMinerals = new WaveWorker(objectsLayer.cellField) {
            @Override
            protected boolean condition(Cell candidate, Cell from) {
                if (!candidate.hasMineral()) return false;
                if (candidate.algoFlag) return false;
                Mineral mineral = candidate.mineral;
                if (mineral.dynamic) return false;
                if (mineral.color != from.mineral.color) return false;
                if (mineral.type != from.mineral.type) return false;
                if (hcmMineralsManager.isSelected(candidate)) return false;
                return true;
            }
        };
    }


    /**
     * A linear search is enough, because applyCellEffect reuses an existing effect and never keeps
     * two for one cell.
     */
    private HcmCellEffect getCellEffect(Cell cell) {
        for (HcmCellEffect cellEffect : cellEffects) {
            if (cellEffect.cell == cell) return cellEffect;
        }
        return null;
    }


    private void moveCellEffects() {
        for (HcmCellEffect cellEffect : cellEffects) {
            cellEffect.move();
        }
    }


    /**
     * True if the selected unit has any take command aimed at a mineral of this type and color,
     * anywhere on the field, not only on the clicked cell.
     */
    private boolean isTaggedForTake(MType type, MColor color) {
        Unit unit = currentlySelectedUnit;
        if (unit == null) return false;

        for (Command command : unit.brainComponent.commands) {
            if (command.type != CommandType.take) continue;
            Cell targetCell = command.targetCell;
            if (!targetCell.hasMineral()) continue;
            if (targetCell.mineral.type != type) continue;
            if (targetCell.mineral.color != color) continue;

            return true;
        }

        return false;
    }


    /**
     * The loop runs backwards so removals don't shift entries that are still unvisited; an effect
     * stays while its selection engine is still selected.
     */
    private void removeMineralEffects() {
        for (int i = mineralEffects.size() - 1; i >= 0; i--) {
            HcmMineralEffect mineralEffect = mineralEffects.get(i);
            if (mineralEffect.selectionEngineYio.isSelected()) continue;
            poolMineralEffects.removeFromExternalList(mineralEffect);
        }
    }


    private void moveSelection() {
        // While a touch is in progress, the fades freeze, so the highlights started in onTouchDown
        // stay visible as long as the finger is held down.
        if (TouchMode.tmDefault.touchedCurrently) return;

        selectionEngineYio.move();
        for (HcmMineralEffect mineralEffect : mineralEffects) {
            mineralEffect.move();
        }
    }


    private void removeCorners() {
        for (int i = corners.size() - 1; i >= 0; i--) {
            HcmCorner corner = corners.get(i);
            if (!corner.isReadyToBeRemoved()) continue;
            poolCorners.removeFromExternalList(corner);
        }
    }


    private void indicateWalkCommand(Cell cell) {
        // four corners around the cell, one per diagonal
        double angle = PI / 4;
        for (int i = 0; i < 4; i++) {
            // Marked as walk_command so destroyUnitSelectionCorners, which destroys only
            // unit_selection corners, leaves these markers alone.
            HcmCorner corner = poolCorners.getFreshObject();
            corner.appear(cell, angle);
            corner.setType(HcmCType.walk_command);
            angle += PI / 2;
        }
    }


    private void moveCorners() {
        for (HcmCorner corner : corners) {
            corner.move();
        }
    }


    /**
     * Two checks: the touch must land on a cell, and the nearest unit's view center must lie
     * within 1.1 cell sizes of it. For example, with cellSize 40 a unit 43 units away is accepted
     * and one 45 away is not.
     */
    private Unit getTouchedUnitWithOffset(PointYio touchPoint) {
        CellField cellField = objectsLayer.cellField;
        if (cellField.getCellByPoint(touchPoint) == null) return null;
        Unit closestUnit = findClosestUnit(touchPoint);
        if (closestUnit == null) return null;
        if (closestUnit.viewPosition.center.distanceTo(touchPoint) > cellField.cellSize * 1.1f) return null;
        return closestUnit;
    }


    /**
     * Distances are compared strictly, so on a tie the unit earlier in the list wins; an empty
     * list gives null.
     */
    Unit findClosestUnit(PointYio touchPoint) {
        Unit closestUnit = null;
        float min = 0;
        for (Unit unit : objectsLayer.unitsManager.units) {
            float currentDist = unit.viewPosition.center.distanceTo(touchPoint);
            if (closestUnit == null || (currentDist < min)) {
                closestUnit = unit;
                min = currentDist;
            }
        }
        return closestUnit;
    }


    /**
     * A cell effect is recycled only once its alpha reaches zero, that is, once it has fully faded
     * out.
     */
    void removeDeadCellEffects() {
        for (int i = cellEffects.size() - 1; i >= 0; i--) {
            HcmCellEffect cellEffect = cellEffects.get(i);
            if (cellEffect.selectionEngineYio.getAlpha() > 0) continue;
            poolCellEffects.removeFromExternalList(cellEffect);
        }
    }


    /**
     * Tapping the same cell again restarts its existing effect instead of stacking a second one on
     * it.
     */
    public void applyCellEffect(Cell cell) {
        HcmCellEffect cellEffect = getCellEffect(cell);
        if (cellEffect != null) {
            cellEffect.selectionEngineYio.applySelection();
            return;
        }

        cellEffect = poolCellEffects.getFreshObject();
        cellEffect.selectionEngineYio.applySelection();
        cellEffect.cell = cell;
    }


    /**
     * deselect runs first, so the old overlay and corners go before the new ones appear. Switching
     * units therefore leaves one set of markers, and the units panel gets onDeselect before
     * onSelect.
     */
    public void select(Unit targetUnit) {
        SoundManager.playSound(SoundType.select_unit);
        deselect();
        currentlySelectedUnit = targetUnit;
        Scenes.selectionOverlay.create();
        // The four corners sit at 45, 135, 225 and 315 degrees around the unit.
        double angle = PI / 4;
        for (int i = 0; i < 4; i++) {
            HcmCorner corner = poolCorners.getFreshObject();
            corner.appear(targetUnit, angle);

            angle += PI / 2;
        }
        dashManager.onUnitSelected();
        dashManager.update();
        hcmMineralsManager.update();
        dropIconsManager.update();
        notifyUnitsPanelAboutSelect();
    }


    public void deselect() {
        Scenes.selectionOverlay.destroy();
        currentlySelectedUnit = null;
        destroyUnitSelectionCorners();
        dashManager.update();
        hcmMineralsManager.update();
        dropIconsManager.update();
        notifyUnitsPanelAboutDeselect();
    }


    private void notifyUnitsPanelAboutSelect() {
        if (!Scenes.mechanicsOverlay.isCurrentlyVisible()) return;
        Scenes.mechanicsOverlay.unitsPanelElement.onSelect(currentlySelectedUnit);
    }


    private void notifyUnitsPanelAboutDeselect() {
        if (!Scenes.mechanicsOverlay.isCurrentlyVisible()) return;
        Scenes.mechanicsOverlay.unitsPanelElement.onDeselect();
    }


    private void destroyUnitSelectionCorners() {
        for (HcmCorner corner : corners) {
            if (corner.type != HcmCType.unit_selection) continue;
            corner.destroy();
        }
    }


    /**
     * Corners move before the pruning repeat, so a corner that finishes this frame can be removed
     * in the same pass.
     */
    public void move() {
        moveCorners();
        repeatRemoveDeadStuff.move();
        dashManager.move();
        moveSelection();
        hcmMineralsManager.move();
        dropIconsManager.move();
        moveCellEffects();
    }


    /**
     * Any mineral cell gets a touch-down highlight, whether or not a unit is selected; the unit
     * highlight appears only when nothing is selected yet.
     */
    public void onTouchDown(PointYio touchPoint) {
        Cell cell = objectsLayer.cellField.getCellByPoint(touchPoint);

        if (cell != null) {
            if (cell.hasMineral()) {
                HcmMineralEffect mineralEffect = poolMineralEffects.getFreshObject();
                mineralEffect.spawn(cell);
            }
        }

        if (currentlySelectedUnit != null) return;
        Unit touchedUnit = getTouchedUnitWithOffset(touchPoint);
        if (touchedUnit == null) return;

        effectUnit = touchedUnit;
        selectionEngineYio.applySelection();
    }


    /**
     * Clicks are routed in a fixed order. With nothing selected, the click can only select a unit.
     * Otherwise, in order: a direct switch to another unit, a wall, an unowned cell, then a
     * mineral. A click on an owned cell without a mineral does nothing.
     */
    public void onClick(PointYio touchPoint) {
        Cell cell = objectsLayer.cellField.getCellByPoint(touchPoint);
        if (cell == null) return;

        if (currentlySelectedUnit == null) {
            Unit touchedUnit = getTouchedUnitWithOffset(touchPoint);
            if (touchedUnit != null) select(touchedUnit);
            return;
        }

        if (checkForDirectSwitch(touchPoint, cell)) return;

        // Inactive cells count as walls, and only walls that carry a pipe respond to a click.
        if (!cell.active) {
            onClickedOnWall(cell);
            return;
        }
        if (!cell.isOwnedStatically()) {
            onClickedOnEmptyCell(cell);
            return;
        }
        if (cell.hasMineral()) {
            onClickedOnMineral(cell);
            return;
        }
    }


    /**
     * Every unit's drop targets are flagged first, and each chosen cell is flagged too, so the
     * pipe never hands out the same cell twice. Example: a tail of 3 with one drop and one take
     * queued predicts 3 drops. The loop stops early if the pipe runs out of free cells.
     */
    void onClickedOnPipe(Pipe pipe) {
        resetFlags();
        tagCommands(CommandType.drop);
        int predictedCargo = getCargoPrediction();
        for (int i = 0; i < predictedCargo; i++) {
            Cell closestCell = pipe.getClosestEmptyNonTaggedCellFromScope();
            if (closestCell == null) break;
            currentlySelectedUnit.brainComponent.commandDrop(closestCell);
            closestCell.algoFlag = true;
        }
        SoundManager.playSound(SoundType.tick);
        dashManager.update();
        dropIconsManager.update();
    }


    /**
     * Net cargo once every queued command has run: tail size, minus one per drop, plus one per
     * take. The result can go negative if more drops than cargo are queued.
     */
    private int getCargoPrediction() {
        int predictedCargo = currentlySelectedUnit.tail.size();
        for (Command command : currentlySelectedUnit.brainComponent.commands) {
            switch (command.type) {
                case drop:
                    predictedCargo--;
                    break;
                case take:
                    predictedCargo++;
                    break;
            }
        }
        return predictedCargo;
    }


    /**
     * Only active cells are cleared; the flags on inactive cells are left as they are.
     */
    private void resetFlags() {
        for (Cell cell : objectsLayer.cellField.activeCells) {
            cell.algoFlag = false;
        }
    }


    private void tagCommands(CommandType commandType) {
        for (Unit unit : objectsLayer.unitsManager.units) {
            for (Command command : unit.brainComponent.commands) {
                if (command.type != commandType) continue;
                command.targetCell.algoFlag = true;
            }
        }
    }


    private void onClickedOnWall(Cell cell) {
        Pipe pipe = objectsLayer.pipesManager.getPipe(cell);
        if (pipe != null) onClickedOnPipe(pipe);
    }


    /**
     * Returns true only when it took over the click by selecting another unit. It returns false
     * when the setting is off, when the cell holds a static mineral whose type and color are
     * already tagged for take, or when no other unit sits precisely under the touch.
     */
    private boolean checkForDirectSwitch(PointYio touchPoint, Cell targetCell) {
        if (!SettingsManager.getInstance().directSwitch) return false;

        if (currentlySelectedUnit == null) return false;

        if (isDirectSwitchCancelledByMineral(targetCell)) return false;

        Unit nextUnit = getPreciselyTouchedUnit(touchPoint);
        if (nextUnit == null) return false;
        if (nextUnit == currentlySelectedUnit) return false;

        select(nextUnit);
        return true;
    }


    /**
     * Dynamic minerals never cancel a switch; a static one cancels it only if the selected unit
     * already has a take for its type and color.
     */
    private boolean isDirectSwitchCancelledByMineral(Cell cell) {
        if (!cell.hasMineral()) return false;
        if (cell.mineral.dynamic) return false;

        return isTaggedForTake(cell.mineral.type, cell.mineral.color);
    }


    /**
     * Stricter than getTouchedUnitWithOffset: the touch must fall inside a square box, reaching
     * the unit's cell radius out from its view center along each axis.
     */
    private Unit getPreciselyTouchedUnit(PointYio touchPoint) {
        Unit unit = findClosestUnit(touchPoint);
        if (unit == null) return null;
        float radius = unit.cell.position.radius;
        if (abs(unit.viewPosition.center.x - touchPoint.x) > radius) return null;
        if (abs(unit.viewPosition.center.y - touchPoint.y) > radius) return null;
        return unit;
    }


    /**
     * The effect appears even when the click is then ignored. A cell claimed by another unit's
     * drop is left alone, a cell already in this unit's walk or drop commands is toggled, and
     * otherwise the unit drops if it is predicted to hold cargo and the cell has no black mark, or
     * walks there if not.
     */
    private void onClickedOnEmptyCell(Cell cell) {
        applyCellEffect(cell);

        if (containsDropCommandByOtherUnits(cell)) return;
        if (isCellTargetedForWalkOrDrop(cell)) {
            switchWalkDrop(cell);
            return;
        }
        BrainComponent brainComponent = currentlySelectedUnit.brainComponent;
        if (predictPresenceOfCargo() && !cell.blackMark) {
            brainComponent.commandDrop(cell);
            SoundManager.playSound(SoundType.tick);
        } else {
            giveWalkCommand(cell, brainComponent);
        }
        dashManager.update();
        dropIconsManager.update();
    }


    private void giveWalkCommand(Cell cell, BrainComponent brainComponent) {
        brainComponent.commandWalk(cell);
        indicateWalkCommand(cell);
        SoundManager.playSound(SoundType.attack);
    }


    private boolean containsDropCommandByOtherUnits(Cell targetCell) {
        ArrayList<Unit> units = objectsLayer.unitsManager.units;
        for (Unit unit : units) {
            if (unit == currentlySelectedUnit) continue;
            for (Command command : unit.brainComponent.commands) {
                if (command.type != CommandType.drop) continue;
                if (command.targetCell != targetCell) continue;
                return true;
            }
        }
        return false;
    }


    private boolean isCellTargetedForWalkOrDrop(Cell targetCell) {
        Command command = findCommandByTargetCell(targetCell);
        if (command == null) return false;
        return command.type == CommandType.walk || command.type == CommandType.drop;
    }


    /**
     * If the toggled command is first in the queue, it is the one being carried out, so walking
     * stops before its type changes. Walk becomes drop only when cargo is predicted, drop always
     * becomes walk, and cells with a black mark are never toggled.
     */
    private void switchWalkDrop(Cell targetCell) {
        if (targetCell.blackMark) return;
        BrainComponent brainComponent = currentlySelectedUnit.brainComponent;
        Command command = findCommandByTargetCell(targetCell);
        if (command == null) {
            System.out.println("HumanControlsManager.switchWalkDrop: problem");
            return;
        }
        if (brainComponent.commands.indexOf(command) == 0) {
            currentlySelectedUnit.walkingComponent.stop();
        }
        if (command.type == CommandType.walk) {
            if (predictPresenceOfCargo()) {
                brainComponent.swapDropWalk(command, CommandType.drop);
                SoundManager.playSound(SoundType.turn_end);
            }
        } else {
            brainComponent.swapDropWalk(command, CommandType.walk);
            SoundManager.playSound(SoundType.attack);
        }
        dropIconsManager.update();
    }


    private boolean predictPresenceOfCargo() {
        return getCargoPrediction() > 0;
    }


    /**
     * Returns the first of the selected unit's commands that targets the cell, of any command
     * type.
     */
    private Command findCommandByTargetCell(Cell targetCell) {
        if (currentlySelectedUnit == null) return null;
        for (Command command : currentlySelectedUnit.brainComponent.commands) {
            if (command.targetCell == targetCell) return command;
        }
        return null;
    }


    /**
     * A tap on a fresh mineral adds a take and marks the mineral selected. A second tap within the
     * double-tap delay then finds it selected and tries the chain take; if that does not apply,
     * the take is cancelled. The time is stamped in both branches, so a third quick tap starts
     * another chain attempt.
     */
    private void onClickedOnMineral(Cell activeCell) {
        if (hcmMineralsManager.isSelected(activeCell)) {
            if (!applyDoubleTapTake(activeCell)) {
                currentlySelectedUnit.brainComponent.cancelTakeCommand(activeCell);
                SoundManager.playSound(SoundType.turn_end);
            }
        } else {
            currentlySelectedUnit.brainComponent.commandTake(activeCell);
            currentlySelectedUnit.brainComponent.checkToSwapTakeCommands();
            SoundManager.playSound(SoundType.build);
        }
        dashManager.update();
        hcmMineralsManager.update();
        previousClickTime = System.currentTimeMillis();
    }


    /**
     * Existing take targets are flagged so the wave skips them, and the wave collects connected
     * static minerals of the same color and type. The chain then grows one adjacent cell at a
     * time: with strength 4, up to 3 more takes. The method returns true even when no cell is
     * added, so the first take is kept.
     */
    private boolean applyDoubleTapTake(Cell activeCell) {
        if (!SettingsManager.getInstance().doubleTapTake) return false;

        // second tap must follow the previous one within 300 ms
        if (System.currentTimeMillis() - previousClickTime > CameraController.DOUBLE_TAP_DELAY) return false;

        resetFlags();
        tagCommands(CommandType.take);
        waveSameMinerals.apply(activeCell, tempList);
        tempList.remove(activeCell);

        Cell nextCell = activeCell;
        int limit = currentlySelectedUnit.uData.strength - 1;
        for (int i = 0; i < limit; i++) {
            nextCell = findAdjacentCellWithMineral(nextCell, tempList);
            if (nextCell == null) break;
            tempList.remove(nextCell);
            currentlySelectedUnit.brainComponent.commandTake(nextCell);
        }

        SoundManager.playSound(SoundType.build);

        return true;
    }


    /**
     * Returns the first match in list order, not the nearest one.
     */
    private Cell findAdjacentCellWithMineral(Cell cell, ArrayList<Cell> srcList) {
        for (Cell candidate : srcList) {
            if (!candidate.hasMineral()) continue;
            if (candidate.mineral.dynamic) continue;
            if (candidate.isAdjacentTo(cell)) return candidate;
        }
        return null;
    }


    /**
     * A long tap always gives a walk command, even where a click would give a drop; owned cells
     * and cells already in the unit's commands are ignored.
     */
    public void onLongTapDetected(PointYio touchPoint) {
        if (currentlySelectedUnit == null) return;
        Cell cell = objectsLayer.cellField.getCellByPoint(touchPoint);
        if (cell == null) return;
        if (!cell.active) return;
        if (cell.isOwned()) return;
        if (findCommandByTargetCell(cell) != null) return;

        applyCellEffect(cell);
        giveWalkCommand(cell, currentlySelectedUnit.brainComponent);
    }


    public void onNextUnitButtonPressed() {
        Unit nextUnit = findNextUnitToSelect();
        if (nextUnit != null) {
            select(nextUnit);
        } else {
            deselect();
            SoundManager.playSound(SoundType.deselect);
        }
    }


    /**
     * Steps through the units list in order and wraps to the start after the last unit. If the
     * selected unit is not in the list, indexOf returns -1 and selection starts at index 0.
     */
    private Unit findNextUnitToSelect() {
        ArrayList<Unit> units = objectsLayer.unitsManager.units;
        if (units.size() == 0) return null;
        int targetIndex = 0;
        if (currentlySelectedUnit != null) {
            targetIndex = units.indexOf(currentlySelectedUnit) + 1;
        }
        if (targetIndex >= units.size()) {
            targetIndex = 0;
        }
        return units.get(targetIndex);
    }


    /**
     * Only the overlay is rebuilt here; the selected unit and its corners are kept as they were.
     */
    public void onResume() {
        if (currentlySelectedUnit == null) return;
        Scenes.selectionOverlay.create();
    }


    public void onCommandRemoved() {
        hcmMineralsManager.update();
        dropIconsManager.update();
    }


    /**
     * The dash is refreshed only for the selected unit, while the drop icons are refreshed
     * whichever unit moved.
     */
    public void onUnitProcessedWayPoints(Unit unit) {
        if (unit == currentlySelectedUnit) dashManager.update();
        dropIconsManager.update();
    }


    /**
     * The unit stops walking first. It then clears its queued commands if it has any, and makes an
     * emergency drop only when the queue is already empty.
     */
    public void onEraseButtonPressed() {
        Unit unit = currentlySelectedUnit;
        if (unit == null) return;
        BrainComponent brainComponent = unit.brainComponent;
        currentlySelectedUnit.walkingComponent.stop();
        if (brainComponent.commands.size() > 0) {
            brainComponent.clear();
        } else {
            currentlySelectedUnit.performEmergencyDrop();
        }
        dashManager.update();
        dropIconsManager.update();
        hcmMineralsManager.update();
    }
}
