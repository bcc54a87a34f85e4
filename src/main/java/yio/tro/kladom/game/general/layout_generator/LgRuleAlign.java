/*
 * Paired rule that slides its plan sideways until its start cell lines up with the target plan's
 * start on the axis across the plan: the same y for horizontal plans and the same x for vertical
 * ones. It pairs only with parallel plans, and an existing align rule aimed at this plan makes the
 * pairing mutual.
 */
package yio.tro.kladom.game.general.layout_generator;

import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class LgRuleAlign extends AbstractPairedRule{

    public LgRuleAlign(LayoutGenerator layoutGenerator, LgPlan plan) {
        super(layoutGenerator, plan);
    }


    /**
     * Each call moves one cell toward the target's coordinate; a blocked move leaves the plan in
     * place, and the rule is retried on the next pass.
     */
    @Override
    void apply() {
        if (targetPlan == null) return;

        if (DirectionWorker.isHorizontal(plan.direction)) {
            if (targetPlan.one.y > plan.one.y) {
                plan.move(Direction.up);
            }

            if (targetPlan.one.y < plan.one.y) {
                plan.move(Direction.down);
            }
        } else {
            if (targetPlan.one.x > plan.one.x) {
                plan.move(Direction.right);
            }

            if (targetPlan.one.x < plan.one.x) {
                plan.move(Direction.left);
            }
        }
    }


    /**
     * Parallel plans only, so aligning the across-axis coordinate places the pair in one row or
     * column.
     */
    @Override
    protected boolean canBePairedTo(LgPlan p) {
        return DirectionWorker.areParallel(plan.direction, p.direction);
    }


    @Override
    public LgRuleType getType() {
        return LgRuleType.align;
    }


    /**
     * A rule with no target is satisfied, so it never holds back the finish.
     */
    @Override
    boolean isSatisfied() {
        if (targetPlan == null) return true;

        if (DirectionWorker.isHorizontal(plan.direction)) {
            if (targetPlan.one.y != plan.one.y) return false;
        } else {
            if (targetPlan.one.x != plan.one.x) return false;
        }

        return true;
    }
}
