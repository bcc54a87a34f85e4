/*
 * Base for rules that tie their plan to a second, target plan, chosen once when the rule is built.
 * It first looks for an align rule that already targets this plan and takes that rule's plan, so
 * the two form a mutual pair. Otherwise it picks a random plan that the subclass accepts and that
 * no other align rule uses. targetPlan stays null when no candidate remains, and subclasses then
 * treat the rule as satisfied. Pairing depends on creation order, because only rules already in
 * the generator's list are seen.
 */
package yio.tro.kladom.game.general.layout_generator;

import java.util.ArrayList;

public abstract class AbstractPairedRule extends AbstractLgRule{


    public LgPlan plan;
    public LgPlan targetPlan;
    /**
     * Scratch list reused by getRandomFreePlan, so it holds no state between calls.
     */
    private ArrayList<LgPlan> tList;


    public AbstractPairedRule(LayoutGenerator layoutGenerator, LgPlan plan) {
        super(layoutGenerator);

        this.plan = plan;
        tList = new ArrayList<>();

        updateTargetPlan();
    }


    /**
     * Searches only align rules, even when the subclass is a unite rule, and returns the first
     * match.
     */
    private LgPlan getPairedPlanFromOtherRule() {
        for (AbstractLgRule rule : layoutGenerator.rules) {
            if (rule instanceof LgRuleAlign) {
                LgRuleAlign ruleAlign = (LgRuleAlign) rule;

                if (ruleAlign.targetPlan != plan) continue;

                return ruleAlign.plan; // ruleAlign.plan is already paired with our plan, required pair will be second plan
            }
        }

        return null;
    }


    /**
     * Collects candidates in two passes: the plans the subclass accepts, minus every plan already
     * on either side of another align rule.
     */
    private LgPlan getRandomFreePlan() {
        tList.clear();

        for (LgPlan p : layoutGenerator.plans) {
            if (p == plan) continue;

            if (canBePairedTo(p)) {
                tList.add(p);
            }
        }

        if (tList.size() == 0) return null;

        // Skipping this rule matters only once it is in the list; the factory adds a rule after
        // construction, so at construction time it is not yet there.
        for (AbstractLgRule rule : layoutGenerator.rules) {
            if (rule == this) continue;
            if (!(rule instanceof LgRuleAlign)) continue;
            LgRuleAlign ruleAlign = (LgRuleAlign) rule;

            tList.remove(ruleAlign.plan);
            tList.remove(ruleAlign.targetPlan);
        }

        if (tList.size() == 0) return null;

        // Uses the generator's shared random, which start sets before any rule is built.
        return tList.get(layoutGenerator.random.nextInt(tList.size()));
    }


    private void updateTargetPlan() {
        targetPlan = null;

        targetPlan = getPairedPlanFromOtherRule();
        if (targetPlan != null) {
            return; // we got pair plan
        }

        targetPlan = getRandomFreePlan();
    }


    protected abstract boolean canBePairedTo(LgPlan p);
}
