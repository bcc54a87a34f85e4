/*
 * A pooled particle that slides from a start circle to a finish circle, fades out along the way,
 * and decides from the camera and the cell field whether it should be drawn. The manager calls
 * startMoving and then setType, then calls move() every frame. move() advances the three factors,
 * rebuilds position from start, finish and the factors, and then triggers the delay and the fade.
 * Once travel is complete and alpha is zero it can be removed, and reset() prepares it for reuse.
 */
package yio.tro.kladom.game.general.particles;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.ColorYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class Particle implements ReusableYio{


    ParticlesManager particlesManager;
    public CircleYio position;
    CircleYio start;
    CircleYio finish;
    /**
     * Fraction of the road travelled: position is start plus this value times (finish - start), so
     * 0 means at start and 1 at finish.
     */
    FactorYio roadFactor;
    FactorYio delayFactor;
    FactorYio alphaFactor;
    public ColorYio color;
    public PaType type;
    /**
     * Cell under the center, refreshed only on frames where roadFactor.move() returns true; null
     * after reset.
     */
    public Cell currentCell;


    public Particle(ParticlesManager particlesManager) {
        this.particlesManager = particlesManager;
        position = new CircleYio();
        start = new CircleYio();
        finish = new CircleYio();
        roadFactor = new FactorYio();
        delayFactor = new FactorYio();
        alphaFactor = new FactorYio();

        reset();
    }


    /**
     * Starts the fade once a fifth of the road is covered; the destroy-state check keeps it from
     * restarting each frame, and the random speed argument (0.4 to 0.9) staggers fading.
     */
    private void checkToFadeOut() {
        if (roadFactor.getValue() < 0.2) return;
        if (alphaFactor.isInDestroyState()) return;

        alphaFactor.destroy(MovementType.lighty, 0.4 + 0.5 * YioGdxGame.random.nextDouble());
    }


    private void checkToStartDelay() {
        if (roadFactor.getValue() < 1) return;
        if (delayFactor.isInAppearState()) return;

        delayFactor.appear(MovementType.simple, 0.3 + 10 * YioGdxGame.random.nextDouble());
    }


    /**
     * Square overlap rather than circle distance: radii 1 and 5 with centers 5 apart on both axes
     * still count, since 5 <= 6.
     */
    private boolean intersects(Cell cell) {
        if (Math.abs(position.center.x - cell.position.center.x) > cell.position.radius + position.radius) return false;
        if (Math.abs(position.center.y - cell.position.center.y) > cell.position.radius + position.radius) return false;
        return true;
    }


    /**
     * Square containment: cell radius 10 and particle radius 2 allow up to 8 of offset on each
     * axis. Needs currentCell to be non-null.
     */
    private boolean isFullyInsideCurrentCell() {
        if (Math.abs(position.center.x - currentCell.position.center.x) > currentCell.position.radius - position.radius) return false;
        if (Math.abs(position.center.y - currentCell.position.center.y) > currentCell.position.radius - position.radius) return false;
        return true;
    }


    private void updateCurrentCell() {
        currentCell = particlesManager.objectsLayer.cellField.getCellByPoint(position.center);
    }


    /**
     * Interpolation: start (0,0), finish (10,4) and a road value of 0.5 give (5,2).
     */
    private void updatePosition() {
        position.setBy(start);
        position.center.x += roadFactor.getValue() * (finish.center.x - start.center.x);
        position.center.y += roadFactor.getValue() * (finish.center.y - start.center.y);
        updateRadius();
    }


    /**
     * Circles also grow by (1 - alpha) times the finish radius as they fade; strokes only
     * interpolate.
     */
    private void updateRadius() {
        if (type == null) {
            position.radius = start.radius;
            return;
        }

        switch (type) {
            default:
                position.radius += roadFactor.getValue() * (finish.radius - start.radius);
                position.radius += (1 - alphaFactor.getValue()) * finish.radius;
                break;
            case stroke_black: {
                position.radius += roadFactor.getValue() * (finish.radius - start.radius);
                break;
            }
        }
    }


    public float getAlpha() {
        return alphaFactor.getValue();
    }


    /**
     * Cheap checks come first. A particle wholly inside its cell shows only over an active cell
     * with no mineral; one crossing the border is hidden by any null adjacent entry or any
     * inactive overlapping neighbour.
     */
    public boolean isCurrentlyVisible() {
        if (alphaFactor.getValue() == 0) return false;

        if (!particlesManager.objectsLayer.gameController.cameraController.isCircleInViewFrame(position))
            return false;

        if (currentCell == null) return false;
        if (isFullyInsideCurrentCell()) {
            return currentCell.active && !currentCell.hasMineral();
        }
        for (Cell adjacentCell : currentCell.adjacentCells) {
            if (adjacentCell == null) return false;
            if (intersects(adjacentCell)) {
                if (!adjacentCell.active) return false;
            }
        }

        return true;
    }


    /**
     * Exact comparisons, so removal waits until both factors land exactly on their end values.
     */
    boolean isReadyToBeRemoved() {
        return roadFactor.getValue() == 1 && alphaFactor.getValue() == 0;
    }


    public boolean isStroke(PaType type) {
        switch (type) {
            default:
                return false;
            case stroke_black:
                return true;
        }
    }


    /**
     * Factors advance before position is rebuilt, so the checks see this frame's road value.
     */
    void move() {
        if (roadFactor.move()) {
            updateCurrentCell();
        }
        delayFactor.move();
        alphaFactor.move();
        updatePosition();

        checkToStartDelay();
        checkToFadeOut();
    }


    @Override
    public void reset() {
        color = null;
        type = null;
        position.reset();
        start.reset();
        finish.reset();
        roadFactor.reset();
        delayFactor.reset();
        alphaFactor.reset();
        // Restarts alpha appearing, so a new or reused particle fades in.
        alphaFactor.appear(MovementType.approach, 7);
        currentCell = null;
    }


    public void setColor(ColorYio color) {
        this.color = color;
    }


    /**
     * Must follow startMoving because it reads start and finish; position shows the doubled radii
     * from the next move().
     */
    public void setType(PaType type) {
        this.type = type;

        if (isStroke(type)) {
            start.setAngle(start.center.angleTo(finish.center));
            start.radius *= 2;
            finish.radius *= 2;
        }
    }


    /**
     * Copies into this particle's own circles, so callers can reuse scratch circles; a time of 1.5
     * gives roadFactor the speed argument 0.75.
     */
    public void startMoving(CircleYio start, CircleYio finish, double time) {
        this.start.setBy(start);
        this.finish.setBy(finish);
        roadFactor.reset();
        roadFactor.appear(MovementType.approach, time * 0.5);
        updatePosition();
    }
}
