/*
 * Drives one background dragger that collects a group of particles into a trailing chain and then
 * leaves the screen. spawn places it at the centroid of the given particles and starts its
 * grow-in. Once it is fully grown, move repeatedly picks the nearest remaining particle and heads
 * straight for it. On arrival it replaces that particle with a pooled copy added to the train,
 * which is then pulled along behind it like a chain. When no targets remain it drifts away
 * vertically until isReadyToBeRemoved turns true.
 */
package yio.tro.kladom.menu.background;

import java.util.ArrayList;

import yio.tro.kladom.RefreshRateDetector;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;
import yio.tro.kladom.stuff.object_pool.ReusableYio;
import yio.tro.kladom.stuff.posmap.AbstractPmObjectYio;

public class UiDragger implements ReusableYio {

    UiParticlesManager particlesManager;
    float fullRadius;
    CircleYio position;
    FactorYio appearFactor;
    /**
     * Particles still to be collected; each is removed when chosen, so none is visited twice.
     */
    ArrayList<UiParticle> targets;
    PointYio tempPoint;
    ArrayList<AbstractPmObjectYio> hook;
    /**
     * Chain of collected copies in pull order; poolTrain is built over this list.
     */
    ArrayList<UiParticle> train;
    ObjectPoolYio<UiParticle> poolTrain;
    UiParticle currentTarget;
    /**
     * Set once when a target is chosen, not updated while moving; the targets had their speed
     * zeroed in updateTargets and so stay put.
     */
    double targetAngle;
    double speedValue;
    boolean goAwayMode;
    double goAwayDistance;
    double goAwayAngleDelta;
    float pullDistance;


    public UiDragger(UiParticlesManager particlesManager) {
        this.particlesManager = particlesManager;
        position = new CircleYio();
        appearFactor = new FactorYio();
        targets = new ArrayList<>();
        tempPoint = new PointYio();
        train = new ArrayList<>();
        pullDistance = 0.05f * GraphicsYio.width;
        initPools();
    }


    /**
     * Runs only when fully grown and with nothing left to collect. It sets a travel distance of
     * 1.5 screen heights and a small random curve per step, between -0.0005 and 0.0005 rad. The
     * heading is ±π/2, chosen by which half of the screen the center is in.
     */
    private void checkToStartGoingAway() {
        if (goAwayMode) return;
        if (appearFactor.getProgress() < 1) return;

        if (currentTarget != null) return;
        if (targets.size() != 0) return;

        goAwayMode = true;
        goAwayDistance = 1.5f * GraphicsYio.height;
        goAwayAngleDelta = 0.0005 * (2 * YioGdxGame.random.nextDouble() - 1);
        if (position.center.y < GraphicsYio.height / 2) {
            targetAngle = Math.PI / 2;
        } else {
            targetAngle = -Math.PI / 2;
        }
    }


    /**
     * Returns null on an empty list; on equal distances the earlier particle wins.
     */
    private UiParticle findClosestTarget() {
        UiParticle target = null;
        double minDistance = 0;
        for (UiParticle particle : targets) {
            double distance = particle.position.center.distanceTo(position.center);
            if (target == null || distance < minDistance) {
                target = particle;
                minDistance = distance;
            }
        }
        return target;
    }


    private void initPools() {
        poolTrain = new ObjectPoolYio<UiParticle>(train) {
            @Override
            public UiParticle makeNewObject() {
                return new UiParticle(particlesManager);
            }
        };
    }


    private void moveAway() {
        if (!goAwayMode) return;
        if (goAwayDistance < 0) return;

        // With width 1000, fullRadius is 20 and speedValue is 0.6×multiplier, so a height of 2000
        // gives 3000 units, or about 5000 steps at a multiplier of 1.
        position.center.relocateRadial(speedValue, targetAngle);
        targetAngle += goAwayAngleDelta;
        goAwayDistance -= speedValue;
    }


    private void moveTowardsCurrentTarget() {
        if (currentTarget == null) return;

        // Arrival means the target's center lies within the dragger's current radius.
        if (currentTarget.position.center.distanceTo(position.center) > position.radius) {
            position.center.relocateRadial(speedValue, targetAngle);
        } else {
            onReachedCurrentTarget();
        }
    }


    private void moveTrain() {
        for (UiParticle particle : train) {
            particle.pullFactor.move();
        }
    }


    /**
     * The copy starts fully visible through setValue(1), while its pullFactor grows over time, so
     * the link tightens gradually instead of snapping. The original is removed from the manager.
     */
    private void onReachedCurrentTarget() {
        UiParticle particle = poolTrain.getFreshObject();
        particle.setBy(currentTarget);
        particle.appearFactor.setValue(1);
        particle.pullFactor.appear(MovementType.lighty, 0.25);

        particlesManager.removeParticle(currentTarget);
        currentTarget = null;
    }


    /**
     * Moves the particle only by the stretch beyond pullDistance, scaled by pullFactor. For
     * example, with pullDistance 50, dist 80 and pullFactor 0.5, the particle moves 15 toward the
     * point.
     */
    private void pullCloser(UiParticle particle, PointYio anotherPoint) {
        PointYio curPoint = particle.position.center;

        float dist = curPoint.distanceTo(anotherPoint);
        if (dist < pullDistance) return;

        double excess = dist - pullDistance;
        double angle = curPoint.angleTo(anotherPoint);
        curPoint.relocateRadial(excess * particle.pullFactor.getValue(), angle);
        particle.position.angle = angle;
    }


    private void pullTrain() {
        if (train.size() == 0) return;

        // The head follows the dragger first, and each later link then follows its already-moved
        // predecessor.
        pullCloser(train.get(0), position.center);
        for (int i = 0; i < train.size() - 1; i++) {
            pullCloser(train.get(i + 1), train.get(i).position.center);
        }
    }


    private void updateCurrentTarget() {
        if (goAwayMode) return;
        if (appearFactor.getProgress() < 1) return;

        if (currentTarget != null) return;
        if (targets.size() == 0) return;

        currentTarget = findClosestTarget();
        targets.remove(currentTarget);
        targetAngle = position.center.angleTo(currentTarget.position.center);
    }


    private void updateRadius() {
        position.radius = appearFactor.getValue() * fullRadius;
    }


    private void updateTargets(ArrayList<AbstractPmObjectYio> list) {
        targets.clear();
        for (AbstractPmObjectYio abstractPmObjectYio : list) {
            UiParticle particle = (UiParticle) abstractPmObjectYio;
            targets.add(particle);
            particle.speed.reset();
        }
    }


    float getAlpha() {
        return 0.09f * appearFactor.getValue();
    }


    boolean isReadyToBeRemoved() {
        return goAwayMode && goAwayDistance < 0;
    }


    /**
     * The target is chosen before moving so that a new target is approached in the same step, and
     * the go-away check comes after the approach so that collecting the last target starts the
     * exit at once.
     */
    void move() {
        appearFactor.move();
        updateRadius();
        updateCurrentTarget();
        moveTowardsCurrentTarget();
        checkToStartGoingAway();
        moveAway();
        moveTrain();
        pullTrain();
    }


    @Override
    public void reset() {
        position.reset();
        appearFactor.reset();
        fullRadius = 0;
        targets.clear();
        tempPoint.reset();
        hook = null;
        currentTarget = null;
        poolTrain.clearExternalList();
        targetAngle = 0;
        speedValue = 0;
        goAwayDistance = 0;
        goAwayMode = false;
        goAwayAngleDelta = 0;
    }


    void spawn(ArrayList<AbstractPmObjectYio> list) {
        hook = list;
        fullRadius = 0.02f * GraphicsYio.width;
        speedValue = 0.03f * fullRadius * RefreshRateDetector.getInstance().multiplier;
        updateTargets(list);
        updateTempPointByTargets();
        position.center.setBy(tempPoint);
        appearFactor.appear(MovementType.approach, 0.5);
    }


    /**
     * The centroid of the targets, used as the spawn point.
     */
    void updateTempPointByTargets() {
        tempPoint.reset();
        for (UiParticle particle : targets) {
            tempPoint.add(particle.position.center);
        }
        tempPoint.x /= targets.size();
        tempPoint.y /= targets.size();
    }
}
