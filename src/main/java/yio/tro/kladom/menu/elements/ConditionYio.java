package yio.tro.kladom.menu.elements;

/**
 * A check made when an element is about to appear. Declares nothing else, because the anonymous
 * bodies read members of the enclosing scene.
 */
public abstract class ConditionYio {

    /**
     * Read on every appear(); false keeps the element hidden, or hides it.
     */
    public abstract boolean get();
}
