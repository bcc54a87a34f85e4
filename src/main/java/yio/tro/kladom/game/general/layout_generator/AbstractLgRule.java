/*
 * Base for the layout rules: each rule belongs to one generator, reports whether it is satisfied,
 * and applies one corrective step when asked.
 */
package yio.tro.kladom.game.general.layout_generator;

public abstract class AbstractLgRule {

    LayoutGenerator layoutGenerator;


    public AbstractLgRule(LayoutGenerator layoutGenerator) {
        this.layoutGenerator = layoutGenerator;
    }


    abstract void apply();


    abstract boolean isSatisfied();


    public abstract LgRuleType getType();
}
