/*
 * Drives a walking robot made of two joints that carry two legs each and step toward a target
 * point. Each move() call advances the joints and legs. If walking is on and no joint is mid-step,
 * the rear joint strides past the front joint toward the target. The body position and heading are
 * then taken as the mean of the two joints. setInitialAngle must run before setPosition or move,
 * because it creates the joints and legs those methods index. reset restores the walking, target
 * and appearance state but keeps the joints and legs.
 */
package yio.tro.kladom.game.general.entry;

import java.util.ArrayList;
import java.util.Iterator;

import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class Robot {

    public float radius;
    /**
     * Length of the next step, recomputed on each march check: the front joint's distance to the
     * target, or half of maxJointDistance when close.
     */
    private float walkDistance;
    /**
     * Raised by increaseSpeed while the robot is moving and put back to 1 by reset.
     */
    float speed; // 1 - normal
    EntryManager entryManager;
    public PointYio position;
    FactorYio appearFactor;
    public PointYio target;
    private double targetAngle;
    public double angle;
    PointYio curPoint;
    double mDeltaAngle;
    public ArrayList<RbLeg> legs;
    public ArrayList<RbJoint> joints;
    float maxJointDistance;
    float maxJointDeltaAngle;
    boolean walkingEnabled;
    public PointYio viewPosition;
    public float viewRadius;
    public double viewAngle;


    public Robot(EntryManager entryManager) {
        this.entryManager = entryManager;
        position = new PointYio();
        viewPosition = new PointYio();
        appearFactor = new FactorYio();
        target = new PointYio();
        curPoint = new PointYio();
        joints = new ArrayList<>();
        legs = new ArrayList<>();

        reset();
    }


    private void addLeg(RbJoint joint, double deltaAngle) {
        RbLeg rbLeg = new RbLeg(joint);
        rbLeg.setDeltaAngle(deltaAngle);
        legs.add(rbLeg);
    }


    /**
     * Shifts viewAngle by whole turns into the range angle ± π; for example, viewAngle 7.0 with
     * angle 0.5 becomes about 0.717.
     */
    private void adjustViewAngle() {
        while (viewAngle > angle + Math.PI)
            viewAngle -= 2 * Math.PI;

        while (viewAngle < angle - Math.PI)
            viewAngle += 2 * Math.PI;
    }


    /**
     * A new step starts only when walking is enabled and no joint is mid-step, so strides never
     * overlap; at least two joints are needed because two are read from the iterator.
     */
    private void checkToMarchForward() {
        if (!walkingEnabled) return;
        if (isMoving()) return;

        Iterator<RbJoint> iterator = joints.iterator();
        RbJoint joint1 = iterator.next();
        RbJoint joint2 = iterator.next();
        RbJoint frontJoint, rearJoint;
        // The joint for which wasEarlierThan holds becomes the rear joint, and it is the one sent
        // to makeStep.
        if (joint1.wasEarlierThan(joint2)) {
            frontJoint = joint2;
            rearJoint = joint1;
        } else {
            frontJoint = joint1;
            rearJoint = joint2;
        }

        walkDistance = frontJoint.hook.distanceTo(target);

        // The close threshold is 1.1r - 0.5r = 0.6r, so with r = 70 the front joint must be within
        // 42 of the target; close in, a step needs the joints at least 0.9 × 84 = 75.6 apart, and
        // its length is then 42.
        if (walkDistance < getAcceptanceDistance() - radius / 2) {
            // near the target, only step while the joints are spread apart
            double realJointDistance = joint1.hook.distanceTo(joint2.hook);
            if (realJointDistance < maxJointDistance * 0.9) return;

            walkDistance = maxJointDistance / 2;
        }
        targetAngle = frontJoint.hook.angleTo(target);

        rearJoint.makeStep(walkDistance, targetAngle, frontJoint);
    }


    private float getAcceptanceDistance() {
        return 1.1f * radius;
    }


    private ObjectsLayer getObjectsLayer() {
        return entryManager.objectsLayer;
    }


    /**
     * Adds 0.008 per frame while any joint is moving and stops once speed exceeds 2; starting from
     * 1 that takes about 126 moving frames, and idle frames leave it unchanged.
     */
    private void increaseSpeed() {
        if (!isMoving()) return;
        if (speed > 2) return;

        speed += 0.008;
    }


    private void initJoints() {
        joints.clear();
        joints.add(new RbJoint(this));
        joints.add(new RbJoint(this));
    }


    /**
     * Must run after initJoints; joint 0 gets offsets -π/4 and 3π/4 and joint 1 gets -3π/4 and
     * π/4, so each joint's two legs are half a turn apart.
     */
    private void initLegs() {
        legs.clear();
        addLeg(joints.get(0), -Math.PI / 4);
        addLeg(joints.get(1), -3 * Math.PI / 4);
        addLeg(joints.get(0), 3 * Math.PI / 4);
        addLeg(joints.get(1), Math.PI / 4);
    }


    /**
     * Scales with screen width: at width 1000, radius is 70 and maxJointDistance is 84, while
     * maxJointDeltaAngle is 0.2π (36 degrees).
     */
    private void initMetrics() {
        radius = 0.07f * GraphicsYio.width;
        maxJointDistance = 1.2f * radius;
        maxJointDeltaAngle = (float) (Math.PI * 0.2);
    }


    private void moveJoints() {
        for (RbJoint joint : joints) {
            joint.move();
        }
    }


    private void moveLegsActually() {
        for (RbLeg leg : legs) {
            leg.move();
        }
    }


    private void onSetPosition() {
        for (RbJoint joint : joints) {
            joint.onRobotPositionSet();
        }
    }


    /**
     * Unwraps joint 1's angle to within π of joint 0's before averaging, so headings near the 0/2π
     * seam do not cancel: 0.1 and 6.2 become 0.1 and about -0.083, giving about 0.008 rather than
     * 3.15; the unwrapped value is written back into j1.angle.
     */
    private void updateAngle() {
        RbJoint j0 = joints.get(0);
        RbJoint j1 = joints.get(1);

        while (j1.angle > j0.angle + Math.PI)
            j1.angle -= 2 * Math.PI;

        while (j1.angle < j0.angle - Math.PI)
            j1.angle += 2 * Math.PI;

        setAngle((j0.angle + j1.angle) / 2);
    }


    private void updatePosition() {
        position.reset();
        for (RbJoint joint : joints) {
            position.add(joint.hook);
        }
        position.x /= joints.size();
        position.y /= joints.size();
    }


    private void updateViewAngle() {
        viewAngle = angle;
    }


    private void updateViewPosition() {
        viewPosition.setBy(position);
    }


    private void updateViewRadius() {
        viewRadius = appearFactor.getValue() * 0.85f * radius;
    }


    public void forceAppearance() {
        appearFactor.setValue(1);
        updateViewRadius();
        moveJoints();
        moveLegsActually();
    }


    public float getRadius() {
        return radius;
    }


    public PointYio getViewPosition() {
        return viewPosition;
    }


    public void goTo(PointYio target) {
        setTarget(target);
    }


    public boolean hasReachedTargetAndStopped() {
        if (isMoving()) return false;
        if (!isNearTarget()) return false;
        return true;
    }


    /**
     * Reports walkingEnabled, which setTarget turns on and stop or reset turn off; reaching the
     * target does not clear it.
     */
    public boolean hasTarget() {
        return walkingEnabled;
    }


    public boolean isCurrentlyVisible() {
        return getObjectsLayer().gameController.cameraController.isPointInViewFrame(viewPosition, 2 * radius);
    }


    /**
     * True only if every leg end lies inside the entry mask; with no legs it returns true.
     */
    public boolean isInsideMaskPosition() {
        for (RbLeg leg : legs) {
            if (!entryManager.maskPosition.isPointInside(leg.endPosition, 0)) return false;
        }
        return true;
    }


    public boolean isMoving() {
        for (RbJoint joint : joints) {
            if (joint.isMoving()) return true;
        }

        return false;
    }


    public boolean isNearTarget() {
        if (!hasTarget()) return true;
        if (viewPosition.distanceTo(target) < getAcceptanceDistance()) return true;
        return false;
    }


    /**
     * Joints and legs move before a new step is considered, the position is averaged after the
     * step begins, and the view position follows it; off-camera the method returns before the view
     * radius and heading are refreshed, so those keep their last values.
     */
    public void move() {
        moveJoints();
        moveLegsActually();
        checkToMarchForward();
        updatePosition();
        increaseSpeed();
        appearFactor.move();
        updateViewPosition();
        if (!isCurrentlyVisible()) return;
        updateViewRadius();
        updateAngle();
        updateViewAngle();
    }


    void onMineralsSpawned() {

    }


    public void reset() {
        walkingEnabled = false;
        viewRadius = 0;
        mDeltaAngle = -Math.PI / 2;
        speed = 1;
        target.reset();
        position.reset();
        viewPosition.reset();
        appearFactor.reset();
        appearFactor.setValues(0.9, 0);
        appearFactor.appear(MovementType.approach, 1);
        curPoint.reset();
    }


    public void setAngle(double angle) {
        this.angle = angle;
        adjustViewAngle();
    }


    public void setInitialAngle(double initialAngle) {
        angle = initialAngle;
        viewAngle = angle;
        initMetrics();
        initJoints();
        initLegs();
    }


    /**
     * Sets both the logical and the view position, then lets each joint re-place itself; before
     * setInitialAngle there are no joints to notify.
     */
    public void setPosition(PointYio pos) {
        position.setBy(pos);
        viewPosition.setBy(pos);
        onSetPosition();
    }


    public void setTarget(double targetX, double targetY) {
        target.set(targetX, targetY);
        walkingEnabled = true;
    }


    public void setTarget(PointYio targetPoint) {
        setTarget(targetPoint.x, targetPoint.y);
    }


    public void stop() {
        walkingEnabled = false;
    }
}
