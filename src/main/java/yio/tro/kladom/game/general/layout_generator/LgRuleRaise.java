/*
 * Keeps both ends of its plan at least two active cells clear of an inactive cell in every
 * Direction value. The check counts, from each end, the active cells beyond it before the first
 * inactive one. apply steps the plan away from each direction that is too close.
 */
package yio.tro.kladom.game.general.layout_generator;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class LgRuleRaise extends AbstractLgRule {

    public LgPlan plan;


    public LgRuleRaise(LayoutGenerator layoutGenerator, LgPlan plan) {
        super(layoutGenerator);

        this.plan = plan;
    }


    private int measurePathToTheWall(Cell cell, Direction direction) {
        int distance = 0;

        while (cell.active) {
            cell = cell.getAdjacentCell(direction);
            distance++;
        }

        // Active start, active neighbour, then an inactive cell: the raw count is 2 and the result
        // is 1.
        return distance - 1; // remove last cell that is not active
    }


    @Override
    void apply() {
        // Several moves can happen in one call, one for each direction that is too close; a
        // blocked move is simply skipped.
        for (Direction direction : Direction.values()) {
            int distance1 = measurePathToTheWall(plan.one, direction);
            int distance2 = measurePathToTheWall(plan.two, direction);

            // For example, a clearance of 1 to the right moves the plan one cell the opposite way.
            if (distance1 < 2 || distance2 < 2) {
                plan.move(DirectionWorker.getOpposite(direction));
            }
        }
    }


    @Override
    public LgRuleType getType() {
        return LgRuleType.raise;
    }


    @Override
    boolean isSatisfied() {
        for (Direction direction : Direction.values()) {
            int distance1 = measurePathToTheWall(plan.one, direction);
            int distance2 = measurePathToTheWall(plan.two, direction);

            if (distance1 >= 2 && distance2 >= 2) continue;

            return false;
        }

        return true;
    }
}
