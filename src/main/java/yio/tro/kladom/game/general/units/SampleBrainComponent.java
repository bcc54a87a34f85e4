/*
 * Drives a unit through a loop of finding minerals, picking them up and dropping them, using a
 * state machine held in stateIndex. move advances a RepeatYio, which calls apply, and apply does
 * nothing while the unit is walking; this means every state runs only after the previous trip has
 * finished. State 0 looks for a static mineral in rows 0 to 8 that has a free neighbour,
 * preferring minerals already next to the unit's body or tail. State 2 picks up the target mineral
 * and keeps collecting until the tail holds 3. State 3 moves the unit toward the top rows and
 * drops onto a free cell. State 1 sends the unit to a random cell when there is nothing to do.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.stuff.RepeatYio;

public class SampleBrainComponent extends BrainComponent{


    public Cell targetMineralCell = null;
    ArrayList<Cell> tempList = new ArrayList<>();
    /**
     * 0 = search, 1 = wander, 2 = pick up, 3 = drop; any other value only prints a message.
     */
    public int stateIndex = 0;
    RepeatYio<SampleBrainComponent> repeatApply;


    public SampleBrainComponent(Unit unit) {
        super(unit);

        initRepeats();
    }


    private int countAdjacentEmptyCells(Cell cell) {
        int count = 0;
        for (Cell adjacentCell : cell.adjacentCells) {
            if (!adjacentCell.active) continue;
            // "Empty" here means active and not owned in any way, which is stricter than the
            // static-ownership test used for choosing travel targets.
            if (adjacentCell.isOwned()) continue;

            count++;
        }
        return count;
    }


    private boolean doesCellHaveAdjacentEmptyCells(Cell cell) {
        for (Cell adjacentCell : cell.adjacentCells) {
            if (!adjacentCell.active) continue;
            if (adjacentCell.isOwned()) continue;

            return true;
        }
        return false;
    }


    private Cell findCellToDropMineral() {
        Cell result = null;
        int bestValue = 0;
        // Rows are scanned from the highest y downward and left to right, and the comparison uses
        // strict >, so on a tie the first cell found (highest row, then leftmost) wins.
        for (int y = getCellField().height - 1; y >= 0; y--) {
            for (int x = 0; x < getCellField().width; x++) {
                Cell candidate = getCellField().array[x][y];
                if (!candidate.active) continue;
                if (candidate.isOwned()) continue;

                // The score favours high rows close to the unit's column; with the unit at x=5, a
                // cell at (5,10) scores 10 and a cell at (8,12) scores 12−3=9.
                int value = candidate.y - Math.abs(candidate.x - unit.cell.x);
                // The result == null test lets the first free cell be chosen even when its score
                // is negative, since bestValue starts at 0.
                if (result == null || value > bestValue) {
                    result = candidate;
                    bestValue = value;
                }
            }
        }

        return result;
    }


    private Cell findCellWithStaticMineral() {
        Cell result = null;
        float bestValue = 0;

        for (Cell candidate : getCellField().activeCells) {
            if (!isGoodStaticMineralToPickUp(candidate)) continue;

            float distanceToCandidate = unit.position.center.distanceTo(candidate.position.center);

            // Dividing by 25 strongly favours minerals the body or tail already touches: one 100
            // away but adjacent scores 4 and beats a non-adjacent one 10 away.
            if (unit.isBodyOrTailAdjacentTo(candidate)) distanceToCandidate /= 25;

            if (result == null || distanceToCandidate < bestValue) {
                result = candidate;
                bestValue = distanceToCandidate;
            }
        }

        return result;
    }


    private Cell findClosestCell(ArrayList<Cell> list) {
        Cell result = null;
        float bestValue = 0;

        for (Cell candidate : list) {
            float distanceToCandidate = unit.position.center.distanceTo(candidate.position.center);

            if (result == null || distanceToCandidate < bestValue) {
                result = candidate;
                bestValue = distanceToCandidate;
            }
        }

        return result;
    }


    private boolean findMineralToPickUp() {
        targetMineralCell = findCellWithStaticMineral();

        if (targetMineralCell == null) return false;

        // This returns true both when the mineral can be picked up now and when the unit has been
        // sent to a free cell next to it; state 2 then checks again whether a pick-up is possible.
        if (unit.canPickUp(targetMineralCell.mineral)) {
            return true;
        } else {
            // go closer
            updateTempListByAdjacentCells();
            if (tempList.size() == 0) return false;

            Cell cellToGo = findClosestCell(tempList);

            unit.goTo(cellToGo);

            return true;
        }
    }


    private CellField getCellField() {
        return unit.unitsManager.objectsLayer.cellField;
    }


    private void goSomewhereAtTheTop() {
        // Up to 500 random samples look for a cell in the top 6 rows (y ≥ height−6, so y ≥ 14 when
        // height is 20) that is not statically owned and has at least 3 empty neighbours.
        for (int i = 0; i < 500; i++) {
            int index = YioGdxGame.random.nextInt(getCellField().activeCells.size());
            Cell randomCell = getCellField().activeCells.get(index);

            if (randomCell.y < getCellField().height - 6) continue;
            if (randomCell.isOwnedStatically()) continue;

            if (countAdjacentEmptyCells(randomCell) < 3) continue;

            unit.goTo(randomCell);
            return;
        }

        // no suitable cell found at the top, go to random free cell
        goToRandomFreeCell();
    }


    private void goToRandomFreeCell() {
        Cell randomCell;
        ArrayList<Cell> activeCells = getCellField().activeCells;

        do {
            randomCell = activeCells.get(YioGdxGame.random.nextInt(activeCells.size()));
        } while (randomCell.isOwnedStatically());

        unit.goTo(randomCell);
    }


    private void initRepeats() {
        repeatApply = new RepeatYio<SampleBrainComponent>(this, 3) {
            @Override
            public void performAction() {
                parent.apply();
            }
        };
    }


    private boolean isGoodStaticMineralToPickUp(Cell cell) {
        if (!cell.hasMineral()) return false;
        if (!doesCellHaveAdjacentEmptyCells(cell)) return false;
        if (cell.mineral.dynamic) return false;
        // Only minerals in rows 0 to 8 are gathered.
        if (cell.y > 8) return false;

        return true;
    }


    private boolean isUnitInTravel() {
        return unit.walkingComponent.isInTravel();
    }


    private void updateTempListByAdjacentCells() {
        tempList.clear();

        for (Cell adjacentCell : targetMineralCell.adjacentCells) {
            if (!adjacentCell.active) continue;
            if (adjacentCell.isOwned()) continue;

            tempList.add(adjacentCell);
        }
    }


    @Override
    void apply() {
        // A tick that arrives while the unit is walking is skipped, so a state's travel is
        // finished before the next decision is made.
        if (isUnitInTravel()) return; // if unit is in travel, no need to continue

        switch (stateIndex) {
            case 0:
                // find mineral
                if (findMineralToPickUp()) {
                    stateIndex = 2;
                } else {
                    // When there is no mineral to take, a unit that is carrying something goes to
                    // drop it and an empty unit wanders.
                    if (unit.tail.size() > 0) {
                        stateIndex = 3; // go to drop, we have something to drop
                    } else {
                        stateIndex = 1; // nothing to pick up or drop, wander around
                    }
                }

                break;
            case 1:
                // go somewhere randomly, then look for minerals again
                goToRandomFreeCell();
                stateIndex = 0;
                break;
            case 2:
                // pick up mineral

                if (targetMineralCell == null) {
                    stateIndex = 0;
                    break;
                }

                // If the cell is no longer statically owned, the mineral was taken or moved while
                // the unit was approaching, so the search starts over.
                if (!targetMineralCell.isOwnedStatically()) {
                    targetMineralCell = null;
                    stateIndex = 0;
                    break;
                }

                if (unit.canPickUp(targetMineralCell.mineral)) {
                    unit.pickUp(targetMineralCell.mineral);
                    targetMineralCell = null;

                    // The unit keeps collecting until its tail holds 3 minerals and then switches
                    // to dropping.
                    if (unit.tail.size() < 3) {
                        stateIndex = 0;
                    } else {
                        stateIndex = 3;
                    }
                } else {
                    targetMineralCell = null;
                    stateIndex = 0;
                }

                break;
            case 3:
                // let's drop mineral

                if (unit.cell.y < getCellField().height - 8) {
                    goSomewhereAtTheTop();
                    break;
                }

                if (countAdjacentEmptyCells(unit.cell) < 2) {
                    goSomewhereAtTheTop();
                    break;
                }

                Cell targetCell = findCellToDropMineral();

                if (targetCell == null) {
                    stateIndex = 1;
                    System.out.println("BrainComponent.apply: can't drop mineral");
                    break;
                }

                unit.dropTo(targetCell);

                // The state stays at 3 while the tail still holds minerals, so each later tick
                // drops again until the tail is empty.
                if (unit.tail.size() == 0) {
                    stateIndex = 0;
                }

                break;
            default:
                System.out.println("BrainComponent.apply: not defined");
                break;
        }
    }


    @Override
    void move() {
        repeatApply.move();
    }
}
