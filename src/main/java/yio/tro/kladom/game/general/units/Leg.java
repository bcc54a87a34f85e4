/*
 * Animates one leg of a unit. jumpTo starts a move from wherever the leg is drawn to a new point.
 * move advances movementFactor, places viewPosition on the straight line between the two points,
 * and keeps the leg within reach of the body.
 */
package yio.tro.kladom.game.general.units;

import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class Leg {

    public FactorYio movementFactor;
    public PointYio previousPosition;
    public PointYio targetPosition;
    public PointYio viewPosition;
    Unit unit;

    public Leg(Unit unit) {
        this.unit = unit;

        movementFactor = new FactorYio();
        previousPosition = new PointYio();
        targetPosition = new PointYio();
        viewPosition = new PointYio();
    }


    /**
     * If the leg is more than 1.8 body radii from the unit's center, it is pulled toward the
     * center by the excess. With radius 10 and distance 25, the excess is 7 and the leg ends up at
     * 18.
     */
    private void checkToPullCloser() {
        double distance = viewPosition.distanceTo(unit.viewPosition.center);
        distance -= unit.viewPosition.radius * 1.8f;
        if (distance < 0) return;
        viewPosition.relocateRadial(distance, viewPosition.angleTo(unit.viewPosition.center));
    }


    /**
     * A linear blend: factor 0 gives previousPosition, 1 gives targetPosition and 0.5 gives the
     * midpoint.
     */
    private void updateViewPosition() {
        viewPosition.x = previousPosition.x + movementFactor.getValue() * (targetPosition.x - previousPosition.x);
        viewPosition.y = previousPosition.y + movementFactor.getValue() * (targetPosition.y - previousPosition.y);
    }


    void jumpTo(PointYio targetPosition) {
        // Starting from the drawn position lets a new jump begin mid-flight without a snap.
        previousPosition.setBy(viewPosition);
        this.targetPosition.setBy(targetPosition);

        movementFactor.reset();
        movementFactor.appear(MovementType.inertia, 1.5);
    }


    void move() {
        movementFactor.move();
        updateViewPosition();
        checkToPullCloser();
    }
}
