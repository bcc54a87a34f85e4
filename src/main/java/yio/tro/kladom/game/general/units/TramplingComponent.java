/*
 * Moves a unit's legs into a fresh stance once the unit has come to rest. Each move compares the
 * view centre with its position on the previous move. A displacement larger than half of maxSpeed
 * counts as moving. On the first still frame after movement, readyFactor is launched; it is reset
 * if movement resumes, and once it reaches 1 while the unit is still, every leg jumps to a point
 * around the body.
 */
package yio.tro.kladom.game.general.units;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class TramplingComponent {

    Unit unit;
    PointYio previousPosition, currentPosition;
    boolean previousMovementState, currentMovementState;
    FactorYio readyFactor;
    PointYio tempPoint;


    public TramplingComponent(Unit unit) {
        this.unit = unit;

        previousPosition = new PointYio();
        currentPosition = new PointYio();

        previousMovementState = false;
        currentMovementState = false;

        readyFactor = new FactorYio();

        tempPoint = new PointYio();
    }


    private void apply() {
        CircleYio viewPosition = unit.viewPosition;
        // The first leg is placed at a 45° angle, and each later leg is placed a quarter turn
        // further around.
        double addingAngle = Math.PI / 4;

        for (Leg leg : unit.legsComponent.legs) {
            tempPoint.setBy(viewPosition.center);
            // The distance is 1.45 to 1.6 times the view radius, and the angle is shifted by up to
            // ±0.1 rad so the stance differs each time.
            tempPoint.relocateRadial(
                    viewPosition.radius * (1.45 + YioGdxGame.random.nextDouble() * 0.15),
                    addingAngle + 0.1 * (2 * YioGdxGame.random.nextDouble() - 1)
            );

            pullTempPointCloserToLeg(leg);

            leg.jumpTo(tempPoint);
            addingAngle += Math.PI / 2;
        }

    }


    private void checkToApply() {
        if (currentMovementState) return;
        if (readyFactor.getValue() < 1) return;

        // The factor is reset before the jump, so the stance is applied once per stop.
        readyFactor.reset();
        apply();
    }


    private void checkToLaunchReadyFactor() {
        if (currentMovementState) return;
        if (!previousMovementState) return; // only right after the unit stops
        if (readyFactor.isInAppearState()) return;

        readyFactor.appear(MovementType.simple, 0.4);
    }


    private void checkToResetReadyFactor() {
        if (!currentMovementState) return;
        if (readyFactor.isInAppearState()) return;

        readyFactor.reset();
    }


    private void updateCurrentMovementState() {
        // Moving means the view centre shifted by more than half of maxSpeed since the previous
        // move, as measured by fastDistanceTo.
        currentMovementState = currentPosition.fastDistanceTo(previousPosition) > unit.walkingComponent.maxSpeed / 2;
    }


    private void updateCurrentPosition() {
        currentPosition.setBy(unit.viewPosition.center);
    }


    private void updatePreviousMovementState() {
        previousMovementState = currentMovementState;
    }


    private void updatePreviousPosition() {
        previousPosition.setBy(currentPosition);
    }


    void move() {
        readyFactor.move();
        updateCurrentPosition();
        updateCurrentMovementState();
        checkToLaunchReadyFactor();
        checkToResetReadyFactor();
        checkToApply();
        // These updates must come last so that the next move compares against this frame's
        // position and state.
        updatePreviousPosition();
        updatePreviousMovementState();
    }


    void pullTempPointCloserToLeg(Leg leg) {
        // In editor mode the random point is used as is.
        if (unit.unitsManager.objectsLayer.gameController.gameMode == GameMode.editor) return;

        float actualDistance = tempPoint.distanceTo(leg.targetPosition);
        // Example: with emptySpeed 0.4 and radius 10 the allowed distance is 10, so a point 16
        // away from the leg's target is moved 6 toward it.
        float allowedDistance = (float) (unit.uData.emptySpeed * 2.5 * unit.position.radius);

        if (actualDistance < allowedDistance) return;

        double angle = tempPoint.angleTo(leg.targetPosition);
        tempPoint.relocateRadial(actualDistance - allowedDistance, angle);
    }

}
