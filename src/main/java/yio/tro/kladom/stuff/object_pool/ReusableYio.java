package yio.tro.kladom.stuff.object_pool;

/**
 * An object that an ObjectPoolYio hands out again after use.
 */
public interface ReusableYio {

    /**
     * Puts the object back into its initial state.
     */
    void reset();
}
