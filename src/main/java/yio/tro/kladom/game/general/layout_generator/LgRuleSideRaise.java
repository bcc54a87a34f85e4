package yio.tro.kladom.game.general.layout_generator;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

/**
 * Like LgRuleRaise, but only sideways: keeps both ends of a plan at least 2 active cells from any
 * wall in the two directions across the plan, so it does not run along a wall. Along its own
 * axis the plan may touch walls (LgRuleLand needs that).
 */
public class LgRuleSideRaise extends AbstractLgRule {

    public LgPlan plan;
    int targetDistance;


    public LgRuleSideRaise(LayoutGenerator layoutGenerator, LgPlan plan) {
        super(layoutGenerator);

        this.plan = plan;
        targetDistance = 2;
    }


    /**
     * Counts the active cells between the given cell and the first inactive one in that direction.
     */
    private int measurePathToTheWall(Cell cell, Direction direction) {
        int distance = 0;

        // A null neighbour past the border counts as a wall, like an inactive cell.
        while (cell != null && cell.active) {
            cell = cell.getAdjacentCell(direction);
            distance++;
        }

        // The loop counts the start cell too: start, one more active cell, then a wall gives 2 - 1
        // = 1, below targetDistance 2.
        return distance - 1; // remove last cell that is not active
    }


    private boolean isSideDirection(Direction direction) {
        // Directions parallel to the plan are ignored, so only the two across it are checked.
        return !DirectionWorker.areParallel(direction, plan.direction);
    }


    private boolean isTooClose(Direction direction) {
        // Both ends are checked, since one end may be clear of a wall while the other is close.
        if (measurePathToTheWall(plan.one, direction) < targetDistance) return true;
        if (measurePathToTheWall(plan.two, direction) < targetDistance) return true;
        return false;
    }


    @Override
    void apply() {
        for (Direction direction : Direction.values()) {
            if (!isSideDirection(direction)) continue;
            if (!isTooClose(direction)) continue;

            // Steps away from the close wall; in a corridor narrower than 5 cells both sides push
            // and the plan stays, until the pass limit of the generator cuts the rule off.
            plan.move(DirectionWorker.getOpposite(direction));
        }
    }


    @Override
    public LgRuleType getType() {
        return LgRuleType.side_raise;
    }


    @Override
    boolean isSatisfied() {
        for (Direction direction : Direction.values()) {
            if (!isSideDirection(direction)) continue;
            if (isTooClose(direction)) return false;
        }

        return true;
    }
}
