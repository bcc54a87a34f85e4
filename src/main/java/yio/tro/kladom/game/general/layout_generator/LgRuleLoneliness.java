/*
 * Keeps its plan away from every other plan by comparing their nearest ends on the grid. A
 * conflict exists when the two chosen end cells differ by less than 3 in both x and y. apply moves
 * the plan one cell away from the first conflicting plan found.
 */
package yio.tro.kladom.game.general.layout_generator;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.PointYio;

public class LgRuleLoneliness extends AbstractLgRule{


    LgPlan plan;
    PointYio tempPoint;
    /**
     * dx and dy are left by the last findConflictingPlan call and read by apply, so apply must
     * call it first.
     */
    int dx, dy, targetDistance;


    public LgRuleLoneliness(LayoutGenerator layoutGenerator, LgPlan plan) {
        super(layoutGenerator);

        this.plan = plan;
        tempPoint = new PointYio();
        targetDistance = 3;
    }


    /**
     * The plan's end nearest the other plan's midpoint is chosen first, then the other plan's end
     * nearest that cell; only ends are compared, not interior cells.
     */
    private LgPlan findConflictingPlan() {
        for (LgPlan anotherPlan : layoutGenerator.plans) {
            if (anotherPlan == plan) continue;

            tempPoint.set(
                    (anotherPlan.one.position.center.x + anotherPlan.two.position.center.x) / 2,
                    (anotherPlan.one.position.center.y + anotherPlan.two.position.center.y) / 2
            );

            Cell cell1 = plan.getCloserCell(tempPoint);
            Cell cell2 = anotherPlan.getCloserCell(cell1.position.center);

            dx = Math.abs(cell1.x - cell2.x);
            dy = Math.abs(cell1.y - cell2.y);

            if (dx < targetDistance && dy < targetDistance) {
                return anotherPlan;
            }
        }

        return null;
    }


    @Override
    void apply() {
        LgPlan anotherPlan = findConflictingPlan();
        if (anotherPlan == null) return;

        // Moves along the axis with the larger gap: with dx 1 and dy 2, the plan moves up or down.
        // The side is chosen by comparing start cells, not the measured ends.
        if (dx > dy) {
            if (plan.one.x > anotherPlan.one.x) {
                plan.move(Direction.right);
            } else {
                plan.move(Direction.left);
            }
        } else {
            if (plan.one.y > anotherPlan.one.y) {
                plan.move(Direction.up);
            } else {
                plan.move(Direction.down);
            }
        }
    }


    @Override
    public LgRuleType getType() {
        return LgRuleType.loneliness;
    }


    @Override
    boolean isSatisfied() {
        return findConflictingPlan() == null;
    }
}
