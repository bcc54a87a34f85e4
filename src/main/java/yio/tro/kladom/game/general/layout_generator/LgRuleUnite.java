/*
 * Paired rule that walks its plan's start cell toward the target plan's start, one cell per apply,
 * in the direction nearest the angle between them. Any plan can be its target, except plans
 * already claimed by align rules, and the rule is satisfied once the two start cells are adjacent
 * or when no target was found.
 */
package yio.tro.kladom.game.general.layout_generator;

import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class LgRuleUnite extends AbstractPairedRule{

    public LgRuleUnite(LayoutGenerator layoutGenerator, LgPlan plan) {
        super(layoutGenerator, plan);
    }


    @Override
    void apply() {
        if (targetPlan == null) return;

        // The angle runs from this plan's start centre to the target's start centre, so only start
        // cells matter, not the plans' lengths.
        double angle = plan.one.position.center.angleTo(targetPlan.one.position.center);
        Direction direction = DirectionWorker.getNearestDirection(angle);

        plan.move(direction);
    }


    @Override
    protected boolean canBePairedTo(LgPlan plan) {
        return true;
    }


    @Override
    public LgRuleType getType() {
        return LgRuleType.unite;
    }


    @Override
    boolean isSatisfied() {
        if (targetPlan == null) return true;

        if (plan.one.isAdjacentTo(targetPlan.one)) return true;

        return false;
    }
}
