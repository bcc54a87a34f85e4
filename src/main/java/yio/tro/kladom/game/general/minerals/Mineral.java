/*
 * Models one mineral that either sits on a grid cell or, while dynamic, trails a unit in a chain
 * behind the mineral ahead of it. Each frame the pull routines move a logical position along the
 * grid toward that target, keeping at least pullDistance of slack. viewPosition eases after the
 * logical position and drives drawing, tilt and particle effects. move() must run once per frame
 * in its fixed order, and onSpawned() expects cell and position to be set already. The occupied
 * cell is kept in sync through onPositionChanged, which claims free cells and releases the ones
 * this mineral held.
 */
package yio.tro.kladom.game.general.minerals;

import java.util.ArrayList;

import yio.tro.kladom.RefreshRateDetector;
import yio.tro.kladom.Yio;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

public class Mineral implements ReusableYio, Encodeable {

    public MineralsManager mineralsManager;

    public Cell cell;
    public MColor color;
    public MType type;
    /**
     * Logical position used for grid movement and cell lookup; the drawn circle is viewPosition,
     * which trails it.
     */
    public CircleYio position;
    /**
     * Smoothed on-screen circle: its center eases toward position, its radius follows the embark
     * and appear factors, and its angle tilts toward the direction of travel.
     */
    public CircleYio viewPosition;
    public boolean dynamic;
    public Unit unit; // target of movement of this mineral
    /**
     * View center from the previous frame, read by the wind and tilt checks before move()
     * overwrites it.
     */
    private PointYio previousPosition;
    /**
     * Grows toward 1 while dynamic and falls to 0 after a drop; at 1 the view radius is 0.67 of
     * defRadius.
     */
    public FactorYio embarkFactor;

    public CircleYio iconPosition;
    PointYio tempPoint;
    float defRadius;
    /**
     * Mineral directly ahead in the chain; when set it replaces the unit as the pull target.
     */
    public Mineral nextMineral;
    /**
     * Slack kept to the pull target, set to twice defRadius, so links stay about one diameter
     * apart.
     */
    float pullDistance;
    /**
     * Drives the spawn animation from spawnPoint; reset() leaves it at 1 so minerals that skip the
     * animation start fully shown.
     */
    public FactorYio appearFactor;
    PointYio spawnPoint;
    boolean readyToGlow;
    boolean readyForDust;
    /**
     * Counts frames so wind strokes are tested only on every fourth call.
     */
    int windCounter;



    public Mineral(MineralsManager mineralsManager) {
        this.mineralsManager = mineralsManager;

        position = new CircleYio();
        iconPosition = new CircleYio();
        tempPoint = new PointYio();
        embarkFactor = new FactorYio();
        viewPosition = new CircleYio();
        previousPosition = new PointYio();
        appearFactor = new FactorYio();
        spawnPoint = new PointYio();
    }


    /**
     * Emits dust once the drop has brought embarkFactor to 0; move() calls this only on frames
     * where embarkFactor.move() reports a change.
     */
    private void checkForDustOnDrop() {
        if (embarkFactor.getValue() > 0) return;

        mineralsManager.objectsLayer.particlesManager.spawnDust(cell);
    }


    /**
     * Emits one dust burst per appearance, after the appear animation finishes and the view has
     * settled within 15% of the radius of the logical position.
     */
    private void checkForDustOnSpawn() {
        if (!readyForDust) return;
        if (appearFactor.getValue() < 1) return;

        if (viewPosition.center.fastDistanceTo(position.center) > position.radius * 0.15f) return;

        readyForDust = false;
        mineralsManager.objectsLayer.particlesManager.spawnDust(cell);
    }


    /**
     * Every fourth frame, if the view moved at least a quarter of a cell radius since the last
     * frame, spawns a wind stroke at a random point within 0.45 of the radius, aimed along the
     * motion with up to 0.05 radians of jitter.
     */
    private void checkForWindParticles() {
        if (cell == null) return;
        if (windCounter < 3) {
            windCounter++;
            return;
        }

        windCounter = 0;

        // previousPosition still holds last frame's view center here, because move() updates it
        // only after this check.
        if (previousPosition.fastDistanceTo(viewPosition.center) / cell.position.radius < 0.25) return;

        tempPoint.setBy(viewPosition.center);
        tempPoint.relocateRadial(0.45f * YioGdxGame.random.nextDouble() * viewPosition.radius, Yio.getRandomAngle());

        double angle = previousPosition.angleTo(viewPosition.center) + (YioGdxGame.random.nextDouble() * 2 - 1) * 0.05;

        mineralsManager.objectsLayer.particlesManager.spawnWindStroke(tempPoint, angle);
    }


    /**
     * Notifies the glow manager once per setReadyToGlow(true), after the drop animation ends.
     */
    private void checkToGlow() {
        if (!readyToGlow) return;
        if (embarkFactor.getValue() > 0) return;

        readyToGlow = false;
        mineralsManager.objectsLayer.glowManager.onMineralDropped(this);
    }


    /**
     * Linear scan for the cell whose center is nearest the logical position; on ties the earlier
     * cell in the list wins.
     */
    private Cell findClosestCell(ArrayList<Cell> cells) {
        Cell closestCell = null;
        float minDist = 0;
        for (Cell cell : cells) {
            float curDist = position.center.distanceTo(cell.position.center);
            if (closestCell == null || curDist < minDist) {
                minDist = curDist;
                closestCell = cell;
            }
        }
        return closestCell;
    }


    private CellField getCellField() {
        return mineralsManager.objectsLayer.cellField;
    }


    /**
     * While the appear animation runs, the radius grows from 0.6 to 1.0 of defRadius and the view
     * is pulled back toward spawnPoint by the not-yet-appeared share of the distance, e.g. at
     * value 0.25 it moves 75% of the way there.
     */
    private void moveAppear() {
        if (!appearFactor.move()) return;

        viewPosition.radius = defRadius * (0.6f + 0.4f * appearFactor.getValue());
        viewPosition.center.relocateRadial((1 - appearFactor.getValue()) * viewPosition.center.distanceTo(spawnPoint), viewPosition.center.angleTo(spawnPoint));
    }


    /**
     * Picking up starts the embark animation; dropping reverses it, wraps the view angle into
     * [-PI, PI] so it unwinds to 0 the short way, and detaches the mineral from its unit and
     * chain.
     */
    private void onDynamicStateChanged() {
        if (dynamic) {
            embarkFactor.appear(MovementType.approach, 3);
        } else {
            embarkFactor.destroy(MovementType.approach, 3);
            while (viewPosition.angle > Math.PI) viewPosition.angle -= 2 * Math.PI;
            while (viewPosition.angle < -Math.PI) viewPosition.angle += 2 * Math.PI;
            unit = null;
            nextMineral = null;
        }
    }


    /**
     * Aligns the logical center with the lane for the given direction: horizontal movement puts y
     * on the cell's center row, vertical puts x on its column, and maxDist is the off-lane offset.
     * If the offset plus the remaining distance to the target fits within pullDistance, it slides
     * 10% of the offset per frame, scaled by refresh rate (offset 10 moves 1); otherwise it snaps
     * onto the lane at once.
     */
    private void placeOnGrid(Direction dir, PointYio targetPoint) {
        float maxDist;

        tempPoint.setBy(position.center);

        if (DirectionWorker.isHorizontal(dir)) { // can move left or right
            tempPoint.y = cell.position.center.y;
            maxDist = Math.abs(tempPoint.y - position.center.y);
        } else {
            tempPoint.x = cell.position.center.x;
            maxDist = Math.abs(tempPoint.x - position.center.x);
        }

        if (tempPoint.distanceTo(targetPoint) + maxDist <= pullDistance) {
            position.center.relocateRadial(RefreshRateDetector.getInstance().multiplier * 0.1f * maxDist, position.center.angleTo(tempPoint));
        } else {
            position.center.setBy(tempPoint);
        }

        onPositionChanged();
    }


    /**
     * Follows a target in a neighbouring cell. After lane alignment, path length is measured
     * through the next cell's center whenever the straight line is longer than the hop to it. Only
     * the excess over pullDistance is moved: first along the movement direction up to that center,
     * then the rest on a grid-snapped angle toward the target. E.g. hop 30, center-to-target 50,
     * pullDistance 40 gives path 80 and excess 40, so 30 along the direction and 10 toward the
     * target.
     */
    private void pullTowardsTargetPointInAdjacentCell(PointYio targetPoint, Cell targetCell) {
        Direction movementDir = cell.getDirectionTo(targetCell);
        float maxDist;

        placeOnGrid(movementDir, targetPoint);

        float distToTarget = position.center.distanceTo(targetPoint);
        float distToNextCell = position.center.distanceTo(targetCell.position.center);
        if (distToTarget > distToNextCell) {
            distToTarget = distToNextCell + targetCell.position.center.distanceTo(targetPoint);
        }

        maxDist = distToTarget - pullDistance;
        if (maxDist < 0) return;

        float delta = Math.min(maxDist, distToNextCell);
        position.center.relocateRadial(delta, DirectionWorker.getAngle(movementDir));
        maxDist -= delta;
        if (maxDist > 0) {
            position.center.relocateRadial(maxDist, DirectionWorker.snapAngle(position.center.angleTo(targetPoint)));
        }

        onPositionChanged();
    }


    /**
     * Same scheme as the adjacent case, but aimed at the current cell's own center, using the grid
     * direction closest to the angle from the mineral to that center.
     */
    private void pullTowardsTargetPointInSameCell(PointYio targetPoint) {
        Direction nearestDirection = DirectionWorker.getNearestDirection(position.center.angleTo(cell.position.center));
        float maxDist;

        placeOnGrid(nearestDirection, targetPoint);

        float distToTarget = position.center.distanceTo(targetPoint);
        float distToEnd = position.center.distanceTo(cell.position.center);
        if (distToTarget > distToEnd) {
            distToTarget = distToEnd + cell.position.center.distanceTo(targetPoint);
        }

        maxDist = distToTarget - pullDistance;
        if (maxDist < 0) return;

        float delta = Math.min(maxDist, distToEnd);
        position.center.relocateRadial(delta, DirectionWorker.getAngle(nearestDirection));
        maxDist -= delta;
        if (maxDist > 0) {
            position.center.relocateRadial(maxDist, DirectionWorker.snapAngle(position.center.angleTo(targetPoint)));
        }

        onPositionChanged();
    }


    /**
     * The target is the mineral ahead, or the unit itself for the head of the chain. Same-cell and
     * adjacent-cell targets use the direct routines; any other target is reached along the unit's
     * movement history.
     */
    private void pullTowardsUnit() {
        if (!dynamic) return;
        if (unit == null) return;

        PointYio targetPoint = unit.position.center;
        Cell targetCell = unit.cell;
        if (nextMineral != null) {
            targetPoint = nextMineral.position.center;
            targetCell = nextMineral.cell;
        }

        if (cell == targetCell) {
            pullTowardsTargetPointInSameCell(targetPoint);
            return;
        }

        if (cell.isAdjacentTo(targetCell)) {
            pullTowardsTargetPointInAdjacentCell(targetPoint, targetCell);
            return;
        }

        if (pullTowardsViaMovementHistory(targetPoint)) return;

        // we think that we lagged too much
        Cell closestCell = findClosestCell(unit.movementHistory);
        position.center.setBy(closestCell.position.center);
        onPositionChanged();
        pullTowardsViaMovementHistory(targetPoint);
    }


    /**
     * Walks the unit's movement history, and for each entry equal to the current cell pulls toward
     * the following entry; non-adjacent pairs fall back to the nearest direction by angle. An
     * excess over two cell radii snaps straight to that next cell. Moving can change the cell, so
     * a later entry may match again in the same call. Returns true if the mineral was within slack
     * or was pulled, and false if the current cell appears nowhere before the last entry.
     */
    private boolean pullTowardsViaMovementHistory(PointYio targetPoint) {
        ArrayList<Cell> movementHistory = unit.movementHistory;
        float maxDist;
        boolean pulledForSure = false;
        for (int i = 0; i < movementHistory.size() - 1; i++) {
            Cell firstCell = movementHistory.get(i);
            if (firstCell == cell) {
                Cell secondCell = movementHistory.get(i + 1);
                Direction movementDir = cell.getDirectionTo(secondCell);
                if (movementDir == null) {
                    movementDir = DirectionWorker.getNearestDirection(cell.position.center.angleTo(secondCell.position.center));
                }

                placeOnGrid(movementDir, targetPoint);

                float distToTarget = position.center.distanceTo(targetPoint);
                float distToNextCell = position.center.distanceTo(secondCell.position.center);
                if (distToTarget > distToNextCell) {
                    distToTarget = distToNextCell + secondCell.position.center.distanceTo(targetPoint);
                }

                maxDist = distToTarget - pullDistance;
                if (maxDist < 0) return true;

                if (maxDist > cell.position.radius * 2) { // we think that we lagged too much
                    position.center.setBy(secondCell.position.center);
                    onPositionChanged();
                } else { // apply movement direction
                    float delta = Math.min(maxDist, distToNextCell);
                    position.center.relocateRadial(delta, DirectionWorker.getAngle(movementDir));
                    maxDist -= delta;
                    if (maxDist > 0) {
                        position.center.relocateRadial(maxDist, DirectionWorker.snapAngle(position.center.angleTo(targetPoint)));
                    }
                    onPositionChanged();
                }
                pulledForSure = true;
            }
        }
        return pulledForSure;
    }


    /**
     * Re-resolves the cell from the logical center. The old cell is cleared only if it still
     * points to this mineral, and the new one is claimed only if it is empty, so overlapping
     * minerals never evict each other.
     */
    private void updateCell() {
        Cell oldCell = cell;
        cell = getCellField().getCellByPoint(position.center);
        if (cell == oldCell) return;

        if (oldCell != null) {
            if (oldCell.mineral == this) oldCell.setMineral(null);
        }

        if (!cell.hasMineral()) cell.setMineral(this);
    }


    private void updatePreviousPosition() {
        previousPosition.setBy(viewPosition.center);
    }


    /**
     * Shrinks the view while carried: embark 0 gives defRadius and embark 1 gives 0.67 of it.
     */
    private void updateRadius() {
        float factor = embarkFactor.getValue();
        viewPosition.radius = defRadius * (1 - 0.33f * factor);
    }


    /**
     * Tilts the view toward the heading plus PI/2, scaled by the embark value, so a mineral lying
     * on the ground stays level.
     */
    private void updateViewAngle() {
        if (embarkFactor.getValue() == 0) {
            viewPosition.angle = 0;
            return;
        }

        // Ignores moves under one unit while carried so jitter does not swing the angle; during
        // the drop it keeps easing back.
        if (previousPosition.fastDistanceTo(viewPosition.center) < 1 && !embarkFactor.isInDestroyState()) return;

        double targetAngle = embarkFactor.getValue() * (previousPosition.angleTo(viewPosition.center) + Math.PI / 2);

        // Wraps the current angle to within PI of the target so the easing turns the short way;
        // this is skipped while dropping, because onDynamicStateChanged already wrapped it once.
        if (!embarkFactor.isInDestroyState()) {
            while (viewPosition.angle > targetAngle + Math.PI) viewPosition.angle -= 2 * Math.PI;
            while (viewPosition.angle < targetAngle - Math.PI) viewPosition.angle += 2 * Math.PI;
        }

        // Closes 20% of the gap per frame at the base rate, scaled by the refresh-rate multiplier.
        viewPosition.angle += 0.2f * RefreshRateDetector.getInstance().multiplier * (targetAngle - viewPosition.angle);
    }


    /**
     * Exponential easing of the view toward the logical center: a gap of 100 becomes 80 after one
     * base-rate frame.
     */
    private void updateViewPosition() {
        viewPosition.center.x += 0.2f * RefreshRateDetector.getInstance().multiplier * (position.center.x - viewPosition.center.x);
        viewPosition.center.y += 0.2f * RefreshRateDetector.getInstance().multiplier * (position.center.y - viewPosition.center.y);

        checkForDustOnSpawn();
        updateViewAngle();
    }


    /**
     * Starts the spawn animation from point and arms the spawn dust, then runs one move step
     * immediately.
     */
    public void doAnimateAppearance(PointYio point) {
        spawnPoint.setBy(point);
        appearFactor.reset();
        appearFactor.appear(MovementType.inertia, 5);
        readyForDust = true;
        move();
    }


    /**
     * Serialized as cell x, cell y, color name and type name, separated by spaces.
     */
    @Override
    public String encode() {
        return cell.x + " " + cell.y + " " + color + " " + type;
    }


    /**
     * Tests the logical center against the camera frame with a margin of 1.5 radii.
     */
    public boolean isCurrentlyVisible() {
        return mineralsManager.objectsLayer.gameController.cameraController.frame.isPointInside(position.center, 1.5f * position.radius);
    }


    /**
     * Static minerals are never last; otherwise this mineral's index in the unit's tail is
     * compared with the final index.
     */
    public boolean isLastInTail() {
        if (!dynamic) return false;
        return unit.tail.indexOf(this) == unit.tail.size() - 1;
    }


    public boolean isSimilarTo(Mineral otherMineral) {
        return color == otherMineral.color && type == otherMineral.type;
    }


    /**
     * Per-frame step, and the order matters. The logical pull runs before view easing so the view
     * chases this frame's position, and wind and tilt read previousPosition before it is updated.
     * moveAppear runs after easing so it can hold the view near spawnPoint, and the icon copies
     * the final view circle.
     */
    void move() {
        if (embarkFactor.move()) {
            updateRadius();
            checkToGlow();
            checkForDustOnDrop();
        }

        pullTowardsUnit();
        updateViewPosition();
        checkForWindParticles();
        updatePreviousPosition();
        moveAppear();
        updateIconPosition();
    }


    /**
     * Every change of the logical position must pass through here so the cells' mineral references
     * stay current.
     */
    void onPositionChanged() {
        updateCell();
    }


    /**
     * Needs cell and position set first; sizes itself from the cell and starts the view and
     * previous position at the logical position, so nothing eases in.
     */
    void onSpawned() {
        setDefRadius(cell.position.radius);
        viewPosition.setBy(position);
        updateIconPosition();
        updatePreviousPosition();
    }


    @Override
    public void reset() {
        type = null;
        color = null;
        cell = null;
        position.reset();
        iconPosition.reset();
        dynamic = false;
        tempPoint.reset();
        unit = null;
        embarkFactor.reset();
        defRadius = 0;
        viewPosition.reset();
        previousPosition.reset();
        nextMineral = null;
        pullDistance = 0;
        appearFactor.reset();
        appearFactor.setValue(1);
        spawnPoint.reset();
        readyToGlow = false;
        readyForDust = false;
        windCounter = 0;
    }


    /**
     * pullDistance follows as the diameter, e.g. radius 20 gives 40.
     */
    public void setDefRadius(float defRadius) {
        this.defRadius = defRadius;
        pullDistance = 2 * defRadius;
        updateRadius();
    }


    /**
     * A repeated call with the same value is ignored, so the embark animation is not restarted.
     */
    public void setDynamic(boolean dynamic) {
        if (this.dynamic == dynamic) return;
        this.dynamic = dynamic;
        onDynamicStateChanged();
    }


    public void setReadyToGlow(boolean readyToGlow) {
        this.readyToGlow = readyToGlow;
    }


    /**
     * Moves only the logical position; the view eases over on later frames.
     */
    public void teleportTo(Cell targetCell) {
        position.center.setBy(targetCell.position.center);
        onPositionChanged();
    }


    @Override
    public String toString() {
        return "[" + color + " " + type + "]";
    }


    /**
     * The icon is the view circle at 66% radius.
     */
    void updateIconPosition() {
        iconPosition.setBy(viewPosition);
        iconPosition.radius *= 0.66f;
    }


    void updatePositionByCell() {
        position.setBy(cell.position);
        position.angle = 0;
    }
}
