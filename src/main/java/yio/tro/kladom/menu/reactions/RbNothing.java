package yio.tro.kladom.menu.reactions;

/**
 * Reaction whose apply() has no effect, for elements that need a reaction object but no behaviour
 * on touch.
 */
public class RbNothing extends Reaction {
    @Override
    public void apply() {
        // should do nothing
    }
}
