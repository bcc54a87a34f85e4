/*
 * Animates a mineral that a pipe has eaten as it flies from where it lay to the pipe's lantern
 * cell and then into the pipe's home cell. spawn copies the points from the mineral and pipe,
 * starts the first leg and makes the pipe jump. Each move advances both factors, rebuilds the
 * circle, starts the second leg once the first is nearly done, and plays one sound early in the
 * second leg. Instances are pooled, so reset clears every field, and the manager drops a particle
 * once its finish factor is exactly 1.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class PiParticle implements ReusableYio{

    public PipesManager pipesManager;
    public CircleYio position;
    public CircleYio iconPosition;
    public MColor color;
    public MType type;
    PointYio startPoint, middlePoint, finishPoint;
    public FactorYio startFactor;
    public FactorYio finishFactor;
    Pipe pipe;
    float startRadius, finishRadius;
    /**
     * Set by spawn and cleared right after the sound plays, so each flight plays the sound at most
     * once.
     */
    boolean readyForSound;


    public PiParticle(PipesManager pipesManager) {
        this.pipesManager = pipesManager;
        position = new CircleYio();
        startPoint = new PointYio();
        middlePoint = new PointYio();
        finishPoint = new PointYio();
        startFactor = new FactorYio();
        finishFactor = new FactorYio();
        iconPosition = new CircleYio();
    }


    private void checkForSound() {
        if (!readyForSound) return;
        // Holds the sound until the second leg, toward the home cell, is at least 10% along.
        if (finishFactor.getValue() < 0.1) return;
        readyForSound = false;

        SoundManager.playSound(SoundType.walk);
    }


    private void checkToLaunchFinishFactor() {
        // Once the second leg has begun it is not restarted on later frames; it starts only when
        // the first leg is at least 98% done.
        if (finishFactor.isInAppearState()) return;
        if (startFactor.getValue() < 0.98) return;

        finishFactor.appear(MovementType.approach, 2);
    }


    /**
     * Two chained interpolations: start is first pulled toward middle by startFactor, then that
     * point is pulled toward finish by finishFactor. For example, start (0,0), middle (10,0),
     * finish (10,10), startFactor 1 and finishFactor 0.5 give (10,0) and then (10,5). The radius
     * follows only startFactor, so it reaches finishRadius at the lantern cell and keeps that size
     * on the second leg.
     */
    private void updatePosition() {
        position.center.setBy(startPoint);
        position.center.x += startFactor.getValue() * (middlePoint.x - position.center.x);
        position.center.y += startFactor.getValue() * (middlePoint.y - position.center.y);

        position.center.x += finishFactor.getValue() * (finishPoint.x - position.center.x);
        position.center.y += finishFactor.getValue() * (finishPoint.y - position.center.y);

        position.radius = startRadius;
        position.radius += startFactor.getValue() * (finishRadius - startRadius);
    }


    public boolean isCurrentlyVisible() {
        return pipesManager.objectsLayer.gameController.cameraController.isCircleInViewFrame(position);
    }


    boolean isReadyToBeRemoved() {
        // Exact equality, so the particle counts as finished only when the factor has fully
        // reached 1; the manager's periodic sweep then returns it to the pool.
        return finishFactor.getValue() == 1;
    }


    /**
     * Factors advance first so the position uses this frame's values. A second leg launched here
     * first moves the particle on the next call, and the icon is copied only after the position is
     * final.
     */
    void move() {
        startFactor.move();
        finishFactor.move();

        updatePosition();

        checkToLaunchFinishFactor();
        updateIconPosition();
        checkForSound();
    }


    @Override
    public void reset() {
        color = null;
        type = null;
        position.reset();
        startPoint.reset();
        middlePoint.reset();
        finishPoint.reset();
        startRadius = 0;
        finishRadius = 0;
        startFactor.reset();
        finishFactor.reset();
        iconPosition.reset();
        pipe = null;
        readyForSound = false;
    }


    /**
     * Needs a pipe whose lanternCell and homeCell were set by Pipe.spawn, and a mineral whose cell
     * is set.
     */
    void spawn(Mineral mineral, Pipe pipe) {
        this.pipe = pipe;
        color = mineral.color;
        type = mineral.type;

        position.setBy(mineral.viewPosition);
        startPoint.setBy(position.center);
        middlePoint.setBy(pipe.lanternCell.position.center);
        finishPoint.setBy(pipe.homeCell.position.center);
        double angle = DirectionWorker.getAngle(pipe.direction);
        // The end point sits 20% of the home cell's radius off the home center, along the pipe's
        // facing direction.
        finishPoint.relocateRadial(pipe.homeCell.position.radius * 0.2f, angle);

        startRadius = position.radius;
        // The target size is 45% of the radius of the cell the mineral lay on, not of the home
        // cell.
        finishRadius = mineral.cell.position.radius * 0.45f;

        // Both legs restart from zero, so a reused particle never begins partway through a flight.
        finishFactor.reset();
        startFactor.reset();
        startFactor.appear(MovementType.inertia, 2);
        pipe.doJump();

        readyForSound = true;

        // One immediate step fills in the icon circle and the current position before the particle
        // is first drawn.
        move();
    }


    void updateIconPosition() {
        iconPosition.setBy(position);
        // The icon shares the particle's center and is drawn at 66% of its radius.
        iconPosition.radius *= 0.66f;
    }
}
