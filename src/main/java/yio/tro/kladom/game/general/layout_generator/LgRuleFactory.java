/*
 * Builds rule objects by type for the spawn worker and registers them in the generator's rule
 * list.
 */
package yio.tro.kladom.game.general.layout_generator;

public class LgRuleFactory {

    LgSpawnWorker spawnWorker;


    public LgRuleFactory(LgSpawnWorker spawnWorker) {
        this.spawnWorker = spawnWorker;
    }


    /**
     * Maps each type to its rule class, all built on the spawn worker's generator.
     */
    private AbstractLgRule createRule(LgRuleType type, LgPlan plan) {
        LayoutGenerator lg = spawnWorker.layoutGenerator;
        switch (type) {
            // Java takes the default branch only when no case matches, wherever it is placed; it
            // prints the type and yields null.
            default:
                System.out.println("LgRuleFactory.createRule: problem, type = " + type);
                return null;
            case land:
                return new LgRuleLand(lg, plan);
            case align:
                return new LgRuleAlign(lg, plan);
            case raise:
                return new LgRuleRaise(lg, plan);
            case unite:
                return new LgRuleUnite(lg, plan);
            case loneliness:
                return new LgRuleLoneliness(lg, plan);
            case side_raise:
                return new LgRuleSideRaise(lg, plan);
            case side_loneliness:
                return new LgRuleSideLoneliness(lg, plan);
        }
    }


    /**
     * A null type or an unbuilt rule is skipped silently; a rule is added only after its
     * constructor runs, so a paired rule's pairing never sees itself.
     */
    void addRule(LgRuleType type, LgPlan plan) {
        if (type == null) return;
        AbstractLgRule rule = createRule(type, plan);
        if (rule == null) return;
        spawnWorker.layoutGenerator.rules.add(rule);
    }
}
