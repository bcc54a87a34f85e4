/*
 * A leg hung from a joint: each move sets its angle to the joint's angle plus deltaAngle, places
 * its end one length from the hook scaled by the robot's appear factor, and derives its drawn
 * angle, midpoint and radius from the robot's view position.
 */
package yio.tro.kladom.game.general.entry;

import yio.tro.kladom.stuff.PointYio;

public class RbLeg {

    RbJoint owner;
    public PointYio endPosition;
    public double angle, viewAngle;
    public double deltaAngle;
    public float length;
    public PointYio viewCenterPosition;
    public float viewRadius;


    public RbLeg(RbJoint owner) {
        this.owner = owner;
        endPosition = new PointYio();
        angle = 0;
        viewAngle = 0;
        deltaAngle = 0;
        // E.g. robot radius 8 gives length 10, and a view radius of 6 once fully appeared.
        length = 1.25f * owner.robot.getRadius();
        viewCenterPosition = new PointYio();
        viewRadius = 0;
    }


    private void updateAngle() {
        setAngle(owner.angle + deltaAngle);
    }


    private void updateEndPosition() {
        endPosition.setBy(owner.hook);
        endPosition.relocateRadial(owner.robot.appearFactor.getValue() * length, angle);
    }


    private void updateViewAngle() {
        viewAngle = owner.robot.viewPosition.angleTo(endPosition);
    }


    /**
     * Order matters: the end position uses the fresh angle, and the view values use the fresh end.
     */
    public void move() {
        updateAngle();
        updateEndPosition();
        updateViewAngle();
        updateViewStuff();
    }


    public void setAngle(double angle) {
        this.angle = angle;
    }


    public void setDeltaAngle(double deltaAngle) {
        this.deltaAngle = deltaAngle;
    }


    void updateViewStuff() {
        viewCenterPosition.x = (owner.robot.viewPosition.x + endPosition.x) / 2;
        viewCenterPosition.y = (owner.robot.viewPosition.y + endPosition.y) / 2;
        viewRadius = owner.robot.appearFactor.getValue() * 0.6f * length;
    }

}
