package yio.tro.kladom;

public class PaidStatus {

    /**
     * A compile-time constant, so every check against it always takes the pro branch.
     */
    public static final boolean PRO_VERSION = true;


}
