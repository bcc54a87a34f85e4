/*
 * Pushes its plan along its own axis, one cell per apply, toward the nearer wall. The direction
 * and the wall cell are recomputed on every call, so it follows the plan as other rules move it.
 * It is satisfied once either end is adjacent to that wall cell.
 */
package yio.tro.kladom.game.general.layout_generator;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class LgRuleLand extends AbstractLgRule {

    public LgPlan plan;
    public Cell wallCell;
    Direction targetDirection;


    public LgRuleLand(LayoutGenerator layoutGenerator, LgPlan plan) {
        super(layoutGenerator);

        this.plan = plan;
        wallCell = null;
        targetDirection = null;
    }


    /**
     * Counts the active cells from the start cell inclusive until an inactive one: with the start
     * and one neighbour active, the result is 2. It needs an inactive cell somewhere along the
     * line.
     */
    private int measurePathToTheWall(Cell cell, Direction direction) {
        int distance = 0;

        while (cell.active) {
            cell = cell.getAdjacentCell(direction);
            distance++;
        }

        return distance;
    }


    /**
     * Forward is measured from two and backward from one; equal distances, say 5 and 5, choose the
     * opposite direction.
     */
    private void updateTargetDirection() {
        int forwardDistance = measurePathToTheWall(plan.two, plan.direction);
        Direction oppositeDirection = DirectionWorker.rotate(plan.direction, 2);
        int backwardDistance = measurePathToTheWall(plan.one, oppositeDirection);

        if (forwardDistance < backwardDistance) {
            targetDirection = plan.direction;
        } else {
            targetDirection = oppositeDirection;
        }
    }


    /**
     * Walks from one even when heading forward; the plan's own cells are still active until the
     * finish, so the walk passes through them to the real wall.
     */
    private void updateWallCell() {
        updateTargetDirection();

        wallCell = plan.one;

        while (wallCell.active) {
            wallCell = wallCell.getAdjacentCell(targetDirection);
        }
    }


    @Override
    void apply() {
        updateWallCell();
        plan.move(targetDirection);
    }


    @Override
    public LgRuleType getType() {
        return LgRuleType.land;
    }


    @Override
    boolean isSatisfied() {
        // Recomputed here because other rules may have moved the plan since the last apply.
        updateWallCell();

        if (plan.one.isAdjacentTo(wallCell)) return true;
        if (plan.two.isAdjacentTo(wallCell)) return true;

        return false;
    }
}
