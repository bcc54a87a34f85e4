package yio.tro.kladom.stuff;

/**
 * The four grid sides, clockwise: up is +y, right is +x. Names are written into saves, so they
 * must not change.
 */
public enum Direction {

    /**
     * DirectionWorker.rotate works on ordinals, so the constants must stay in this clockwise
     * order.
     */
    up,

    right,

    down,

    left,
}
