/*
 * One joint of the robot's walking rig: makeStep chooses a hook target near a limiter joint plus
 * start and end angles, and move interpolates hook and angle along moveFactor from 0 to 1.
 * onRobotPositionSet snaps the joint onto the robot, and lastStepTime lets callers compare which
 * joint stepped earlier.
 */
package yio.tro.kladom.game.general.entry;

import yio.tro.kladom.Yio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class RbJoint {

    Robot robot;
    public PointYio hook;
    public double angle;
    public double angleStart;
    public double angleEnd;
    FactorYio moveFactor;
    public PointYio target, start; //absolute
    long lastStepTime;


    public RbJoint(Robot robot) {
        this.robot = robot;
        hook = new PointYio();
        angle = 0;
        angleStart = 0;
        angleEnd = 0;
        moveFactor = new FactorYio();
        target = new PointYio();
        start = new PointYio();
        lastStepTime = 0;

        // Stopped so isMoving reports false until the first step.
        moveFactor.stop();
    }


    private void adjustAngleEndByAngle() {
        while (angleEnd > angle + Math.PI) {
            angleEnd -= Math.PI * 2;
        }
        while (angleEnd < angle - Math.PI) {
            angleEnd += Math.PI * 2;
        }
    }


    private void adjustAngleEndByLimiter(RbJoint limiter) {
        while (angleEnd > limiter.angle + Math.PI) {
            angleEnd -= Math.PI * 2;
        }
        while (angleEnd < limiter.angle - Math.PI) {
            angleEnd += Math.PI * 2;
        }
    }


    private boolean limitAngleEnd(RbJoint limiter) {
        if (angleEnd > limiter.angle + robot.maxJointDeltaAngle) {
            angleEnd = limiter.angle + robot.maxJointDeltaAngle;
            return true;
        }
        if (angleEnd < limiter.angle - robot.maxJointDeltaAngle) {
            angleEnd = limiter.angle - robot.maxJointDeltaAngle;
            return true;
        }
        return false;
    }


    private void updateAngle() {
        angle = angleStart + moveFactor.getValue() * (angleEnd - angleStart);
    }


    private void updateHook() {
        hook.x = start.x + moveFactor.getValue() * (target.x - start.x);
        hook.y = start.y + moveFactor.getValue() * (target.y - start.y);
    }


    boolean isMoving() {
        if (moveFactor.isInAppearState() && moveFactor.getValue() < 1) return true;
        if (moveFactor.isInDestroyState() && moveFactor.getValue() > 0) return true;
        return false;
    }


    /**
     * angleEnd is wrapped to within half a turn of the limiter's angle, clamped to
     * maxJointDeltaAngle around it, then rewrapped near the current angle so the turn takes the
     * short way. Example: angles 0, limit pi/4, newAngle pi/2 clamps to pi/4; the step is halved
     * but kept, as pi/2 is under 3pi/4.
     */
    public void makeStep(double intended, double newAngle, RbJoint limiter) {
        if (intended > robot.maxJointDistance) {
            intended = robot.maxJointDistance;
        }

        angleStart = angle;
        angleEnd = newAngle;
        adjustAngleEndByLimiter(limiter);
        boolean limitReached = limitAngleEnd(limiter);
        adjustAngleEndByAngle();

        if (limitReached) {
            intended /= 2;
            double angleDif = Yio.distanceBetweenAngles(angle, newAngle);
            if (angleDif > Math.PI * 3d / 4) intended = 0;
        }

        start.setBy(hook);
        target.setBy(limiter.hook);
        // The target is measured from the limiter's hook along the unclamped newAngle, at most
        // maxJointDistance away.
        target.relocateRadial(intended, newAngle);

        // Restarting from 0 makes hook and angle begin exactly at start and angleStart.
        moveFactor.setValues(0, 0);
        moveFactor.appear(MovementType.inertia, robot.speed * 1.2d);
        lastStepTime = System.currentTimeMillis();
    }


    void move() {
        if (!moveFactor.move()) return;
        updateHook();
        updateAngle();
    }


    void onRobotPositionSet() {
        hook.setBy(robot.position);
        angle = robot.angle;
    }


    boolean wasEarlierThan(RbJoint joint) {
        return lastStepTime < joint.lastStepTime;
    }

}
