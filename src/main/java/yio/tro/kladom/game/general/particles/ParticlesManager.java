/*
 * Spawns and updates particles: dust around a cell or at a point, explosions and wind strokes.
 * Each spawn fills the scratch circles tStart and tFinish, takes a particle from the pool built
 * over the public particles list, and calls startMoving before setType. move() advances every
 * particle each frame and steps repeatRemoveDead, whose action runs checkToRemoveParticles, with
 * 120 as its period argument.
 */
package yio.tro.kladom.game.general.particles;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.Yio;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class ParticlesManager {

    public ArrayList<Particle> particles;
    ObjectsLayer objectsLayer;
    ObjectPoolYio<Particle> poolParticles;
    RepeatYio<ParticlesManager> repeatRemoveDead;
    /**
     * Scratch circles shared by every spawn; Particle.startMoving copies them into its own
     * circles.
     */
    CircleYio tStart;
    CircleYio tFinish;
    PointYio tempPoint;


    public ParticlesManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        particles = new ArrayList<>();

        tStart = new CircleYio();
        tFinish = new CircleYio();
        tempPoint = new PointYio();

        initPools();
        initRepeats();
    }


    /**
     * Walks backwards so that, if a removal shrinks the list, the indices not yet visited stay
     * valid.
     */
    private void checkToRemoveParticles() {
        for (int i = particles.size() - 1; i >= 0; i--) {
            Particle p = particles.get(i);
            if (p.isReadyToBeRemoved()) poolParticles.removeFromExternalList(p);
        }
    }


    private Random getRandom() {
        return YioGdxGame.random;
    }


    /**
     * Uniform value in [-1, 1); for example 0.4 makes r * (1 + 1.25 * m) equal 1.5 r.
     */
    private float getRandomTwoSideMultiplier() {
        return getRandom().nextFloat() * 2 - 1;
    }


    /**
     * About 70% dark gray, 15% black and 15% light gray.
     */
    private PaType getTypeForDust() {
        float r = getRandom().nextFloat();

        if (r < 0.7f) return PaType.circle_dark_gray;
        if (r < 0.85f) return PaType.circle_black;
        return PaType.circle_light_gray;
    }


    /**
     * About one splash particle in four is a stroke.
     */
    private PaType getTypeForSplash() {
        if (getRandom().nextDouble() < 0.25) return PaType.stroke_black;
        return PaType.circle_dark_gray;
    }


    private void initPools() {
        // Built over the particles list, so pooled particles and the list the manager iterates are
        // the same objects; each new one is bound to this manager.
        poolParticles = new ObjectPoolYio<Particle>(particles) {
            @Override
            public Particle makeNewObject() {
                return new Particle(ParticlesManager.this);
            }
        };
    }


    private void initRepeats() {
        repeatRemoveDead = new RepeatYio<ParticlesManager>(this, 120) {
            @Override
            public void performAction() {
                parent.checkToRemoveParticles();
            }
        };
    }


    private void moveParticles() {
        for (Particle particle : particles) {
            particle.move();
        }
    }


    /**
     * Steps out one radius along a random DirectionWorker angle, then sideways along the
     * perpendicular by a random fraction of the radius between -1 and 1. This puts the point on
     * the line that touches the cell's circle in that direction.
     */
    private void randomizeTempPointByCellBounds(Cell cell) {
        tempPoint.setBy(cell.position.center);
        double startAngle = DirectionWorker.getAngle(DirectionWorker.getRandomDirection());
        tempPoint.relocateRadial(cell.position.radius, startAngle);
        tempPoint.relocateRadial(cell.position.radius * (getRandom().nextFloat() * 2 - 1), startAngle + Math.PI / 2);
    }


    public void move() {
        moveParticles();
        repeatRemoveDead.move();
    }


    public void onEndCreation() {

    }


    /**
     * A static mineral gets the 20-particle burst around its cell; a dynamic one gets 15 single
     * particles at its view position.
     */
    public void onMineralEaten(Mineral mineral) {
        if (!mineral.dynamic) {
            spawnDust(mineral.cell);
            return;
        }

        for (int i = 0; i < 15; i++) {
            spawnDust(mineral.viewPosition.center);
        }
    }


    /**
     * Particles start near the cell edge with a radius of about 8% of the cell radius. They drift
     * outward along the center-to-point angle, jittered by up to 0.04 rad, by 1.2 to 1.8 start
     * radii. They shrink to 0.4 to 0.6 of their size over a time argument of 1.5 to 1.85.
     */
    public void spawnDust(Cell cell) {
        if (!SettingsManager.getInstance().particles) return;

        final int count = 20;
        float r = 0.08f * cell.position.radius;

        for (int i = 0; i < count; i++) {
            randomizeTempPointByCellBounds(cell);

            tStart.center.setBy(tempPoint);
            tStart.setRadius(r * (1 + 1.25 * getRandomTwoSideMultiplier()));
            tFinish.setBy(tStart);
            double angle = cell.position.center.angleTo(tempPoint);
            angle += 0.04 * (getRandom().nextFloat() * 2 - 1);
            tFinish.center.relocateRadial((1 + 0.5 * getRandom().nextDouble()) * 1.2 * tStart.radius, angle);
            tFinish.radius *= 0.6 - 0.2 * getRandom().nextDouble();

            Particle p = poolParticles.getFreshObject();
            p.startMoving(tStart, tFinish, 1.5 + 0.35 * getRandom().nextDouble());
            p.setType(getTypeForDust());
        }
    }


    /**
     * Single-particle version, sized at 0.36% of screen width and sent in a fully random
     * direction.
     */
    public void spawnDust(PointYio pos) {
        if (!SettingsManager.getInstance().particles) return;

        float r = 0.0036f * GraphicsYio.width;

        tStart.center.setBy(pos);
        tStart.setRadius(r * (1 + 1.25 * getRandomTwoSideMultiplier()));
        tFinish.setBy(tStart);
        double angle = Yio.getRandomAngle();
        tFinish.center.relocateRadial((1 + 0.5 * getRandom().nextDouble()) * 1.2 * tStart.radius, angle);
        tFinish.radius *= 0.6 - 0.2 * getRandom().nextDouble();

        Particle p = poolParticles.getFreshObject();
        p.startMoving(tStart, tFinish, 1.5 + 0.35 * getRandom().nextDouble());
        p.setType(getTypeForDust());
    }


    /**
     * 50 particles with a radius of 1% of screen width, within plus or minus 25%, flying 5 to 7.5
     * radii outward over a time argument of 3 to 3.7.
     */
    public void spawnExplosion(PointYio pos) {
        final int count = 50;
        float r = 0.01f * GraphicsYio.width;

        for (int i = 0; i < count; i++) {
            tStart.center.setBy(pos);
            tStart.setRadius(r * (1 + 0.25 * getRandomTwoSideMultiplier()));
            tFinish.setBy(tStart);
            double angle = Yio.getRandomAngle();
            tFinish.center.relocateRadial((1 + 0.5 * getRandom().nextDouble()) * 5 * tStart.radius, angle);
            tFinish.radius *= 0.6 - 0.2 * getRandom().nextDouble();

            Particle p = poolParticles.getFreshObject();
            p.startMoving(tStart, tFinish, 3 + 0.7 * getRandom().nextDouble());
            p.setType(getTypeForSplash());
        }
    }


    /**
     * One stroke moving up to two start radii along the given angle and shrinking to two thirds of
     * its size; setType then doubles both radii and aims start from start to finish.
     */
    public void spawnWindStroke(PointYio pos, double angle) {
        if (!SettingsManager.getInstance().particles) return;

        tStart.radius = 0.008f * GraphicsYio.width;
        tStart.center.setBy(pos);
        tFinish.setBy(tStart);
        tFinish.center.relocateRadial(getRandom().nextDouble() * 2 * tStart.radius, angle);
        tFinish.radius *= 0.66f;

        Particle p = poolParticles.getFreshObject();
        p.startMoving(tStart, tFinish, 0.5 + 0.35 * getRandom().nextDouble());
        p.position.setAngle(angle);
        p.setType(PaType.stroke_black);
    }

}
