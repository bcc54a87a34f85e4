/*
 * Keeps a queue of walk, take and drop commands for one unit and works only on its head. New
 * commands come from the command methods through a pool built over the commands list. Each new
 * command triggers an immediate apply, and move lets repeatApply call apply again later. apply
 * hands the head command to ensure, which steers the unit with goTo and returns true once the
 * command is finished, so it is removed. The helpers share tempList as scratch output for both
 * waves and use the cells' algoFlag and algoValue fields, so each wave or flag pass overwrites
 * what the previous one left.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.WaveWorker;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class BrainComponent {

    public Unit unit;
    public ArrayList<Command> commands;
    /**
     * Drives apply from move; it is created in initRepeats with this component and the value 3.
     */
    RepeatYio<BrainComponent> repeatApply;
    private ObjectPoolYio<Command> poolCommands;
    /**
     * Shared scratch list that waveDrop and waveFlags fill and the helpers filter in place, so its
     * contents are valid only until the next wave call.
     */
    ArrayList<Cell> tempList;
    /**
     * Spreads at most three steps from a start cell over active cells that are free or owned by
     * this unit, and writes the remaining depth into algoValue.
     */
    WaveWorker waveDrop;
    /**
     * Spreads only across cells whose algoFlag is set, so the flags must be prepared before it
     * runs.
     */
    WaveWorker waveFlags;


    public BrainComponent(Unit unit) {
        this.unit = unit;
        commands = new ArrayList<>();
        tempList = new ArrayList<>();

        // initWaves reads unit.unitsManager, so the unit must already have its manager set when
        // this constructor runs.
        initPools();
        initWaves();
        initRepeats();
    }


    /**
     * Returns true when the target is the last mineral's own cell, or is a free cell next to it,
     * and false for any other owned target. Otherwise the leading drop targets are flagged. If one
     * of them borders the unit, waveFlags spreads from the target across flagged cells, and the
     * result is true when any reached cell borders the unit's cell.
     */
    private boolean canMineralJustBeDroppedImmediately(Cell cell) {
        if (unit.getLastMineral().cell == cell) return true;
        if (cell.isOwned()) return false;

        if (unit.getLastMineral().cell.isAdjacentTo(cell)) return true;

        resetFlags();
        tagDropTargets();
        if (isUnitAdjacentToFlaggedCell()) {
            waveFlags.apply(cell, tempList);
            for (Cell reachedCell : tempList) {
                if (isCellAdjacentToUnit(reachedCell)) return true;
            }
        }

        return false;
    }


    /**
     * Counts active, unowned neighbours while ignoring exception, so a cell that is about to be
     * filled does not count as free.
     */
    private int countAdjacentEmptyCells(Cell cell, Cell exception) {
        int c = 0;
        for (Cell adjacentCell : cell.adjacentCells) {
            if (!adjacentCell.active) continue;
            if (adjacentCell.isOwned()) continue;
            if (adjacentCell == exception) continue;
            c++;
        }
        return c;
    }


    /**
     * Counts active, unowned neighbours; inactive cells never count.
     */
    private int countEmptyNeighbours(Cell cell) {
        int count = 0;
        for (Cell adjacentCell : cell.adjacentCells) {
            if (!adjacentCell.active) continue;

            if (!adjacentCell.isOwned()) count++;
        }
        return count;
    }


    /**
     * Each handler returns true when the command is finished and may be removed, or false to keep
     * it at the head and retry on a later apply.
     */
    private boolean ensure(Command command) {
        switch (command.type) {
            case walk:
                return ensureWalk(command);
            case take:
                return ensureTake(command);
            case drop:
                return ensureDrop(command);
        }
        // A false result here keeps a command of any other type at the head of the queue.
        System.out.println("BrainComponent.ensure: unknown type");
        return false;
    }


    /**
     * An empty tail leaves nothing to drop, so the command finishes at once. Otherwise
     * intermediateCell is the cell the unit must stand on before dropping.
     */
    private boolean ensureDrop(Command command) {
        if (unit.tail.size() == 0) return true;

        Cell targetCell = command.targetCell;

        if (canMineralJustBeDroppedImmediately(command.targetCell)) {
            // No walk is needed, so the unit's current cell becomes the cell to drop from.
            command.intermediateCell = unit.cell;
        }

        // A target-valued intermediateCell is treated as no spot chosen; the failure branches
        // below reset it to the target so that the next apply searches again.
        if (targetCell == command.intermediateCell) {
            command.intermediateCell = findCellToDropMineralFrom(targetCell);
        }

        // No suitable spot was found, so the reset makes a later apply search again.
        if (command.intermediateCell == null) {
            command.intermediateCell = command.targetCell;
            return false;
        }

        // The chosen spot is owned by another unit, so it is dropped and recomputed next time.
        if (command.intermediateCell.isOwned() && command.intermediateCell.getOwner() != unit) {
            command.intermediateCell = command.targetCell;
            return false;
        }

        // The unit walks to the spot first; the command stays at the head, and apply skips it
        // while the unit is travelling.
        if (unit.cell != command.intermediateCell) {
            unit.goTo(command.intermediateCell);
            return false;
        }

        // The target still holds some other mineral. If that mineral is in this unit's own tail,
        // the unit moves to a cell three wave steps away; in either case the drop waits.
        if (targetCell.hasMineral() && targetCell.mineral != unit.getLastMineral()) {
            if (unit.tail.contains(targetCell.mineral)) {
                sendUnitSlightlyAway();
            }
            return false;
        }

        // The drop finishes the command and stops any walking that is left.
        unit.dropTo(command.targetCell);
        unit.walkingComponent.stop();
        return true;
    }


    /**
     * Finishes when the tail is full, meaning its size equals uData.strength, or when the mineral
     * can be picked up from where the unit stands. Otherwise the unit walks to intermediateCell, a
     * free neighbour of the target, and picks up the mineral on arrival.
     */
    private boolean ensureTake(Command command) {
        Cell targetCell = command.targetCell;

        if (unit.tail.size() == unit.uData.strength) return true;  // nothing to do here
        if (unit.canPickUp(targetCell.mineral)) {
            unit.pickUp(targetCell.mineral);
            return true;  // everything is okay
        }

        // Uses the same rule as ensureDrop: a target-valued intermediateCell triggers a new search
        // for the nearest free neighbour.
        if (targetCell == command.intermediateCell) {
            command.intermediateCell = findCellToTakeMineral(targetCell);
        }

        // With no free neighbour, the unit falls back to walking toward the target cell itself.
        if (command.intermediateCell == null) {
            command.intermediateCell = command.targetCell;
        }

        if (unit.cell != command.intermediateCell) {
            // If the unit stands next to the chosen neighbour but that cell is now owned, the
            // reset makes the next apply pick another neighbour instead of calling goTo.
            if (unit.cell.isAdjacentTo(command.intermediateCell) && command.intermediateCell.isOwned()) {
                command.intermediateCell = command.targetCell;
            } else {
                unit.goTo(command.intermediateCell);
            }
            return false;
        }

        // A missing mineral still finishes the command, so a take on an emptied cell is removed
        // rather than retried.
        if (targetCell.mineral != null) {  // this is the last cell in path and there is mineral there
            unit.pickUp(targetCell.mineral);
        }

        return true;
    }


    /**
     * Finishes once the unit stands on the target; otherwise it calls goTo again and waits.
     */
    private boolean ensureWalk(Command command) {
        Cell targetCell = command.targetCell;
        if (unit.cell == targetCell) return true;

        unit.goTo(targetCell);
        return false;
    }


    /**
     * Searches the drop wave around the target for a cell to stand on, after removing cells that
     * are themselves pending drop targets. The unit's current cell wins if it is still in the
     * list. Otherwise the result is the closest cell that keeps at least two free neighbours
     * besides the target, or null when no cell qualifies.
     */
    private Cell findCellToDropMineralFrom(Cell targetCell) {
        waveDrop.apply(targetCell, tempList);

        removeDropTargetsFromTempList();

        if (tempList.contains(unit.cell)) return unit.cell;

        // find closest cell to drop mineral from which also has enough free neighbours

        Cell resultCell = null;
        float bestDist = 0;
        for (Cell cell : tempList) {
            // Example: a cell whose only free neighbours are the target and one other cell counts
            // 1 and is skipped.
            if (countAdjacentEmptyCells(cell, targetCell) < 2) continue;

            float dist = unit.position.center.distanceTo(cell.position.center);
            // The strict comparison keeps the first of several equally distant cells.
            if (resultCell != null && dist >= bestDist) continue;

            resultCell = cell;
            bestDist = dist;
        }

        return resultCell;
    }


    /**
     * Picks the active, unowned neighbour closest to the unit, counting blackMark cells as ten
     * times farther. A marked cell at distance 2 scores 20 and loses to an unmarked one at
     * distance 5. Returns null if no neighbour qualifies.
     */
    private Cell findCellToTakeMineral(Cell cell) {
        Cell resultCell = null;
        float finalDist = 0;
        for (Cell adjacentCell : cell.adjacentCells) {
            if (!adjacentCell.active) continue;
            if (adjacentCell.isOwned()) continue;

            float dist = unit.position.center.distanceTo(adjacentCell.position.center);
            if (adjacentCell.blackMark) dist *= 10;

            if (resultCell == null || dist < finalDist) {
                resultCell = adjacentCell;
                finalDist = dist;
            }
        }

        return resultCell;
    }


    /**
     * Ties keep the earlier cell, and an empty list gives null.
     */
    private Cell getCellWithMaxEmptyNeighbours(ArrayList<Cell> list) {
        Cell bestSample = null;
        int bestMetric = 0;
        for (Cell cell : list) {
            int metric = countEmptyNeighbours(cell);

            if (bestSample != null && metric <= bestMetric) continue;

            bestMetric = metric;
            bestSample = cell;
        }

        return bestSample;
    }


    private ObjectsLayer getObjectsLayer() {
        return unit.unitsManager.objectsLayer;
    }


    private void initPools() {
        // The pool gets commands as its external list, and removals go through
        // removeFromExternalList.
        poolCommands = new ObjectPoolYio<Command>(commands) {
            @Override
            public Command makeNewObject() {
                return new Command();
            }
        };
    }


    private void initRepeats() {
        repeatApply = new RepeatYio<BrainComponent>(this, 3) {
            @Override
            public void performAction() {
                parent.apply();
            }
        };
    }


    private void initWaves() {
        waveDrop = new WaveWorker(getObjectsLayer().cellField) {
            @Override
            protected boolean condition(Cell candidate, Cell from) {
                if (!candidate.active) return false;
                if (from.algoValue <= 0) return false;
                return !candidate.isOwned() || candidate.getOwner() == unit;
            }


            @Override
            protected void onCellReached(Cell cell, Cell previousCell) {
                super.onCellReached(cell, previousCell);
                if (previousCell == null) {
                    cell.algoValue = 3;
                } else {
                    cell.algoValue = previousCell.algoValue - 1;
                }
            }
        };

        waveFlags = new WaveWorker(getObjectsLayer().cellField) {
            @Override
            protected boolean condition(Cell candidate, Cell from) {
                // Only flagged cells pass, so this wave moves only along the tagged drop targets.
                return candidate.algoFlag;
            }
        };
    }


    /**
     * True when any neighbour is both active and unowned.
     */
    private boolean isAdjacentToFreeCell(Cell cell) {
        for (Cell adjacentCell : cell.adjacentCells) {
            if (adjacentCell.active && !adjacentCell.isOwned()) return true;
        }
        return false;
    }


    /**
     * True when some take command other than exception targets a cell next to cell.
     */
    private boolean isAdjacentToTakeCommand(Cell cell, Command exception) {
        for (Command checkCommand : commands) {
            if (checkCommand == exception) continue;
            if (checkCommand.type != CommandType.take) continue;
            if (!checkCommand.targetCell.isAdjacentTo(cell)) continue;
            return true;
        }
        return false;
    }


    private boolean isCellAdjacentToUnit(Cell cell) {
        for (Cell adjacentCell : unit.cell.adjacentCells) {
            if (adjacentCell == cell) return true;
        }
        return false;
    }


    /**
     * Reads algoFlag, so the result is only meaningful right after resetFlags and tagDropTargets.
     */
    private boolean isUnitAdjacentToFlaggedCell() {
        for (Cell adjacentCell : unit.cell.adjacentCells) {
            if (adjacentCell.algoFlag) return true;
        }
        return false;
    }


    /**
     * Runs the head command at once instead of waiting for repeatApply. It then lets the walking
     * component process its way points and adds one to the statistics counter for commands given.
     */
    private void onCommandGiven() {
        apply();
        unit.walkingComponent.processWayPoints();
        unit.unitsManager.objectsLayer.statisticsData.commandsGiven++;
    }


    /**
     * Removes cells that are targets of the leading drop commands. The loop runs backwards so that
     * removals do not shift the indices still to be checked.
     */
    private void removeDropTargetsFromTempList() {
        resetFlags();
        tagDropTargets();
        for (int i = tempList.size() - 1; i >= 0; i--) {
            if (tempList.get(i).algoFlag) tempList.remove(i);
        }
    }


    /**
     * Clears flags on active cells only; inactive cells keep whatever value they had.
     */
    private void resetFlags() {
        for (Cell cell : getObjectsLayer().cellField.activeCells) {
            cell.algoFlag = false;
        }
    }


    /**
     * Moves the unit to the cell exactly three wave steps away (algoValue 0) that has the most
     * free neighbours. Does nothing if the wave reaches no such cell.
     */
    private void sendUnitSlightlyAway() {
        waveDrop.apply(unit.cell, tempList);

        for (int j = tempList.size() - 1; j >= 0; j--) {
            if (tempList.get(j).algoValue != 0) {
                tempList.remove(j);
            }
        }

        if (tempList.size() == 0) return;

        Cell targetCell = getCellWithMaxEmptyNeighbours(tempList);
        unit.goTo(targetCell);
    }


    /**
     * Flags only the drop commands at the front of the queue; the loop stops at the first command
     * that is not a drop, so later drops stay unflagged.
     */
    private void tagDropTargets() {
        for (Command command : commands) {
            if (command.type != CommandType.drop) break;
            command.targetCell.algoFlag = true;
        }
    }


    /**
     * Skips while the unit is travelling, checks only the head command, and removes it once ensure
     * reports it finished.
     */
    void apply() {
        if (unit.walkingComponent.isInTravel()) return;
        if (commands.size() == 0) return;

        Command command = commands.get(0);
        if (ensure(command)) {
            removeCommand(command);
        }
    }


    /**
     * Removes only the first take command aimed at cell; if that command was the head, walking
     * stops so the unit does not keep heading for a cancelled target.
     */
    public void cancelTakeCommand(Cell cell) {
        for (int i = 0; i < commands.size(); i++) {
            Command command = commands.get(i);

            if (command.type != CommandType.take) continue;
            if (command.targetCell != cell) continue;

            if (i == 0) {  // we removed the one that's being constantly checked
                unit.walkingComponent.stop();
            }
            removeCommand(command);
            return;
        }
    }


    /**
     * Acts when the newest command is a take on a cell with a free neighbour. It looks for another
     * take on an adjacent cell that has no free neighbour and borders no other take. The two
     * commands then swap places, so the newest take moves forward and the enclosed one goes to the
     * end. Only the first match is swapped.
     */
    public void checkToSwapTakeCommands() {
        if (commands.size() == 0) return;

        Command lastTakeCommand = commands.get(commands.size() - 1);
        if (lastTakeCommand.type != CommandType.take) return;
        if (!isAdjacentToFreeCell(lastTakeCommand.targetCell)) return;

        for (Command command : commands) {
            if (command == lastTakeCommand) continue;
            if (command.type != CommandType.take) continue;
            if (!lastTakeCommand.targetCell.isAdjacentTo(command.targetCell)) continue;
            if (isAdjacentToFreeCell(command.targetCell)) continue;
            if (isAdjacentToTakeCommand(command.targetCell, lastTakeCommand)) continue;

            Collections.swap(commands, commands.indexOf(lastTakeCommand), commands.indexOf(command));
            System.out.println("BrainComponent.checkToSwapTakeCommands: swap applied");
            break;
        }
    }


    /**
     * Removing from the head means each removal also notifies humanControlsManager.
     */
    public void clear() {
        while (commands.size() > 0) {
            removeCommand(commands.get(0));
        }
    }


    public void commandDrop(Cell cell) {
        poolCommands.getFreshObject().setBaseValues(unit, CommandType.drop, cell);
        onCommandGiven();
    }


    public void commandTake(Cell cell) {
        poolCommands.getFreshObject().setBaseValues(unit, CommandType.take, cell);
        onCommandGiven();
    }


    public void commandWalk(Cell cell) {
        poolCommands.getFreshObject().setBaseValues(unit, CommandType.walk, cell);
        onCommandGiven();
    }


    /**
     * Works like the typed command methods, but the caller supplies the type.
     */
    public void giveDecodedCommand(CommandType tp, Cell targetCell) {
        poolCommands.getFreshObject().setBaseValues(unit, tp, targetCell);
        onCommandGiven();
    }


    void move() {
        repeatApply.move();
    }


    /**
     * Every removal goes through here, so the human controls manager hears of each one.
     */
    public void removeCommand(Command command) {
        poolCommands.removeFromExternalList(command);
        getObjectsLayer().humanControlsManager.onCommandRemoved();
    }


    /**
     * Replaces command with a fresh one of newType on the same cell and at the same index, keeping
     * queue order. The new object comes from getNext and is inserted by hand here, then handled as
     * a new command.
     */
    public void swapDropWalk(Command command, CommandType newType) {
        int index = commands.indexOf(command);
        Cell targetCell = command.targetCell;

        poolCommands.removeFromExternalList(command);
        Command newCommand = poolCommands.getNext();
        newCommand.setBaseValues(unit, newType, targetCell);
        commands.add(index, newCommand);
        onCommandGiven();
    }
}
