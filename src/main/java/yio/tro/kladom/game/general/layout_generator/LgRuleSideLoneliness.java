/*
 * Stops other plans from running alongside its plan too closely. Another plan conflicts when
 * either of its ends lies in the band covered by the plan along its own axis, widened by
 * areaOffset cells on each side, and its end nearest the plan's midpoint is less than 3 cells away
 * across the axis. apply shifts the plan one cell across its axis, away from the first conflicting
 * plan found.
 */
package yio.tro.kladom.game.general.layout_generator;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.PointYio;

public class LgRuleSideLoneliness extends AbstractLgRule {

    LgPlan plan;
    PointYio tempPoint;
    /**
     * Derived from targetDistance: with 3, the band extends 2 cells past each end.
     */
    int areaOffset;
    int targetDistance;


    public LgRuleSideLoneliness(LayoutGenerator layoutGenerator, LgPlan plan) {
        super(layoutGenerator);

        this.plan = plan;
        tempPoint = new PointYio();
        targetDistance = 3;
        areaOffset = targetDistance - 1;
    }


    private LgPlan findConflictingPlan() {
        for (LgPlan anotherPlan : layoutGenerator.plans) {
            if (anotherPlan == plan) continue;

            if (!isInSideArea(anotherPlan)) continue;

            if (getSideDistanceTo(anotherPlan) >= targetDistance) continue;

            return anotherPlan;
        }

        return null;
    }


    /**
     * The across-axis gap is measured from plan.one, not from the midpoint; for a horizontal plan
     * at y 10 and another plan's nearest end at y 12, the gap is 2, which is a conflict.
     */
    private int getSideDistanceTo(LgPlan anotherPlan) {
        updateTempPointByCenter();

        Cell closestAnotherCell = anotherPlan.getCloserCell(tempPoint);

        if (DirectionWorker.isHorizontal(plan.direction)) {
            return Math.abs(plan.one.y - closestAnotherCell.y);
        } else {
            return Math.abs(plan.one.x - closestAnotherCell.x);
        }
    }


    /**
     * Tests only the coordinate along the plan's direction; the case picks which end bounds the
     * low side. Directions other than the four listed never count as inside.
     */
    private boolean isInSideArea(Cell cell) {
        switch (plan.direction) {
            default:
                return false;

            case up:
                return cell.y >= plan.one.y - areaOffset && cell.y <= plan.two.y + areaOffset;

            case down:
                return cell.y >= plan.two.y - areaOffset && cell.y <= plan.one.y + areaOffset;

            // A rightward plan with one.x 5 and two.x 8 gives a band of x from 3 to 10.
            case right:
                return cell.x >= plan.one.x - areaOffset && cell.x <= plan.two.x + areaOffset;

            case left:
                return cell.x >= plan.two.x - areaOffset && cell.x <= plan.one.x + areaOffset;
        }
    }


    private boolean isInSideArea(LgPlan anotherPlan) {
        if (isInSideArea(anotherPlan.one)) return true;
        if (isInSideArea(anotherPlan.two)) return true;

        return false;
    }


    private void updateTempPointByCenter() {
        tempPoint.set(
                (plan.one.position.center.x + plan.two.position.center.x) / 2,
                (plan.one.position.center.y + plan.two.position.center.y) / 2
        );
    }


    @Override
    void apply() {
        LgPlan anotherPlan = findConflictingPlan();
        if (anotherPlan == null) return;

        // Compares start cells; when they are level, the plan moves up or right.
        if (DirectionWorker.isHorizontal(plan.direction)) {
            if (plan.one.y < anotherPlan.one.y) {
                plan.move(Direction.down);
            } else {
                plan.move(Direction.up);
            }
        } else {
            if (plan.one.x < anotherPlan.one.x) {
                plan.move(Direction.left);
            } else {
                plan.move(Direction.right);
            }
        }
    }


    @Override
    public LgRuleType getType() {
        return LgRuleType.side_loneliness;
    }


    @Override
    boolean isSatisfied() {
        return findConflictingPlan() == null;
    }
}
