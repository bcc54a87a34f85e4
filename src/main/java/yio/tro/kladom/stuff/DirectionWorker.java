package yio.tro.kladom.stuff;

import yio.tro.kladom.YioGdxGame;

/**
 * Helpers for Direction. Angles are in radians and match PointYio.relocateRadial: right 0, up
 * pi/2, left pi, down 3pi/2.
 */
public class DirectionWorker {

    private static final double QUARTER = Math.PI / 2;


    public static double getAngle(Direction direction) {
        switch (direction) {
            // Default shares the right branch, which gives 0.
            default:
            case right:
                return 0;
            case up:
                return QUARTER;
            case left:
                return Math.PI;
            case down:
                return 3 * QUARTER;
        }
    }


    /**
     * Turns by quarter turns, clockwise for positive steps (up -> right -> down -> left).
     */
    public static Direction rotate(Direction direction, int steps) {
        Direction[] values = Direction.values();
        // floorMod keeps negative steps in range. For example, rotate(up, -1) gives index 3, which
        // is left.
        int index = Math.floorMod(direction.ordinal() + steps, values.length);
        return values[index];
    }


    public static Direction getOpposite(Direction direction) {
        // Null comes back as null.
        if (direction == null) return null;
        return rotate(direction, 2);
    }


    public static boolean isHorizontal(Direction direction) {
        // Null counts as vertical here.
        return direction == Direction.left || direction == Direction.right;
    }


    public static boolean areParallel(Direction one, Direction two) {
        return isHorizontal(one) == isHorizontal(two);
    }


    public static Direction getNearestDirection(double angle) {
        // The angle is rounded to the nearest quarter turn and wrapped into 0..3, so negative
        // angles and angles beyond a full turn work. For example, -pi/2 gives -1, which wraps to 3
        // (down); pi/4 rounds half up to 1 (up).
        int index = (int) Math.floorMod(Math.round(angle / QUARTER), 4L);
        switch (index) {
            default:
            case 0:
                return Direction.right;
            case 1:
                return Direction.up;
            case 2:
                return Direction.left;
            case 3:
                return Direction.down;
        }
    }


    public static double snapAngle(double angle) {
        // The result is not wrapped: 2pi stays 2pi rather than becoming 0.
        return Math.round(angle / QUARTER) * QUARTER;
    }


    public static Direction getRandomDirection() {
        Direction[] values = Direction.values();
        // Uses the shared game random, so its seeding applies here too.
        return values[YioGdxGame.random.nextInt(values.length)];
    }
}
