/*
 * Animates four legs around a unit. While the unit moves and is not waiting, repeatJump, created
 * with the value 12, triggers applyJump. applyJump switches between legs 0 and 1 and legs 2 and 3,
 * placing each pair on opposite sides of the body, slightly ahead along the motion direction. Each
 * move also advances every leg, and while the unit is in motion it spawns dust under a random leg
 * on every 21st call. onSpawned sets the legs in a resting cross around the body.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;

import yio.tro.kladom.RefreshRateDetector;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RepeatYio;

public class LegsComponent {

    public ArrayList<Leg> legs;
    int dustCounter;
    boolean leftSide;
    RepeatYio<LegsComponent> repeatJump;
    Unit unit;
    PointYio tempPoint;


    public LegsComponent(Unit unit) {
        this.unit = unit;

        tempPoint = new PointYio();

        leftSide = false;
        dustCounter = 0;

        initLegs();
        initRepeats();
    }


    /**
     * Pair 0/1 is offset by a quarter turn and pair 2/3 by three quarters; the second leg of each
     * pair goes half a turn further, to the opposite side. Each point starts at the body center,
     * moves ahead by a speed-based stride, then out by 1.05 radii, and is pulled back from walls.
     */
    private void applyJump() {
        Leg firstLeg, secondLeg;
        double deltaAngle;

        if (leftSide) {
            firstLeg = legs.get(0);
            secondLeg = legs.get(1);
            deltaAngle = Math.PI / 4;
        } else {
            firstLeg = legs.get(2);
            secondLeg = legs.get(3);
            deltaAngle = 3 * Math.PI / 4;
        }
        leftSide = !leftSide;

        WalkingComponent walkingComponent = unit.walkingComponent;
        CircleYio viewPosition = unit.viewPosition;
        double baseAngle = walkingComponent.currentMotionAngle;

        tempPoint.setBy(viewPosition.center);
        // The stride grows with the current speed limit and is divided by the refresh rate
        // multiplier.
        float speed = walkingComponent.currentSpeedLimit * 23 / RefreshRateDetector.getInstance().multiplier;
        tempPoint.relocateRadial(speed, baseAngle);
        tempPoint.relocateRadial(viewPosition.radius * 1.05, baseAngle + deltaAngle);
        limitTempPointByWall();
        firstLeg.jumpTo(tempPoint);

        tempPoint.setBy(viewPosition.center);
        tempPoint.relocateRadial(speed, baseAngle);
        tempPoint.relocateRadial(viewPosition.radius * 1.05, baseAngle + deltaAngle + Math.PI);
        limitTempPointByWall();
        secondLeg.jumpTo(tempPoint);
    }


    private void checkForDust() {
        if (!unit.walkingComponent.inMotion) return;

        // The counter climbs from 0 to 20 and then resets, so dust appears on every 21st call
        // while the unit is in motion.
        if (dustCounter < 20) {
            dustCounter++;
            return;
        }

        dustCounter = 0;

        spawnDust();
    }


    private void initLegs() {
        legs = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            legs.add(new Leg(unit));
        }
    }


    private void initRepeats() {
        repeatJump = new RepeatYio<LegsComponent>(this, 12) {
            @Override
            public void performAction() {
                parent.applyJump();
            }
        };
    }


    /**
     * Steps tempPoint toward the body center by a fifth of a cell radius until it lies in an
     * active cell or outside every cell.
     */
    private void limitTempPointByWall() {
        CellField cellField = unit.unitsManager.objectsLayer.cellField;
        while (true) {
            Cell cell = cellField.getCellByPoint(tempPoint);
            if (cell == null) return;

            if (cell.active) return;

            tempPoint.relocateRadial(cell.position.radius * 0.2, tempPoint.angleTo(unit.viewPosition.center));
        }
    }


    private void moveLegs() {
        for (Leg leg : legs) {
            leg.move();
        }
    }


    private boolean shouldBeJumping() {
        return unit.walkingComponent.inMotion && !unit.walkingComponent.waiting;
    }


    void move() {
        moveLegs();
        checkForDust();

        if (shouldBeJumping()) {
            repeatJump.move();
        }
    }


    /**
     * Places the legs at 1.5 radii on the four diagonals (π/4, 3π/4, 5π/4, 7π/4). Previous and
     * view positions match the target, so nothing moves until the first jump.
     */
    public void onSpawned() {
        CircleYio viewPosition = unit.viewPosition;
        double baseAngle = Math.PI / 4;
        for (Leg leg : legs) {
            leg.targetPosition.setBy(viewPosition.center);
            leg.targetPosition.relocateRadial(viewPosition.radius * 1.5, baseAngle);
            leg.viewPosition.setBy(leg.targetPosition);
            leg.previousPosition.setBy(leg.targetPosition);
            leg.movementFactor.reset();

            baseAngle += Math.PI / 2;
        }
    }


    public void spawnDust() {
        Leg randLeg = legs.get(YioGdxGame.random.nextInt(legs.size()));
        unit.unitsManager.objectsLayer.particlesManager.spawnDust(randLeg.viewPosition);
    }
}
