package yio.tro.kladom.stuff.factor_yio;

/**
 * How a FactorYio travels from its start to its target (see FactorYio.getCurve).
 */
public enum MovementType {

    /**
     * Constant pace.
     */
    simple,

    /**
     * Fast start, each frame closing a share of the remaining gap.
     */
    approach,

    /**
     * A gentle ease-out, softer than approach.
     */
    lighty,

    /**
     * Speeds up, then slows down (ease in and out).
     */
    inertia,

    /**
     * A smooth ease in and out with a flat start and end.
     */
    material,

    /**
     * Ease-out that overshoots the target a little before settling (only when rising).
     */
    soft_rubber_band,

    /**
     * Like soft_rubber_band with a bigger overshoot.
     */
    soft_big_rubber_band,
}
