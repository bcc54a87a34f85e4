/*
 * Moves a unit toward one way point at a time from a pooled queue, accelerating up to a speed
 * limit. Each frame it may take the next way point, step forward, probe the cell ahead, check
 * whether a wait can end early, and advance the wait timer. When the probe finds a cell owned by
 * something else, the unit waits. Waiting ends when the cell frees up and restarts if the owner
 * changed or a still-moving unit blocks. Otherwise path finding reroutes around that cell.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;

import yio.tro.kladom.RefreshRateDetector;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class WalkingComponent {

    Unit unit;
    public boolean inMotion;
    /**
     * Copy of the point being walked to; extractTargetCell falls back to it when the queue is
     * empty.
     */
    public PointYio currentWayPoint;
    double currentMotionAngle;
    /**
     * Distance per frame; it grows from 0 and resets on every stop.
     */
    float currentSpeedLimit;
    public ArrayList<PointYio> wayPoints;
    RepeatYio<WalkingComponent> repeatProcessWayPoints;
    RepeatYio<WalkingComponent> repeatCancelWaiting;
    PointYio probePoint;
    boolean waiting;
    /**
     * Owner of obstacleCell when waiting began, compared later to detect a change of owner.
     */
    Object obstacle;
    FactorYio waitFactor;
    Cell obstacleCell;
    /**
     * Distance per frame before the refresh-rate multiplier, set by updateMaxSpeed.
     */
    float maxSpeed;
    ObjectPoolYio<PointYio> poolWayPoints;


    public WalkingComponent(Unit unit) {
        this.unit = unit;
        inMotion = false;
        currentWayPoint = new PointYio();
        currentMotionAngle = 0;
        currentSpeedLimit = 0;
        wayPoints = new ArrayList<>();
        probePoint = new PointYio();
        waiting = false;
        obstacle = null;
        waitFactor = new FactorYio();
        obstacleCell = null;
        initRepeats();
        initPools();
    }


    private void initPools() {
        // The pool wraps wayPoints, so way points are added to and removed from that list through
        // it.
        poolWayPoints = new ObjectPoolYio<PointYio>(wayPoints) {
            @Override
            public PointYio makeNewObject() {
                return new PointYio();
            }
        };
    }


    private void initRepeats() {
        repeatProcessWayPoints = new RepeatYio<WalkingComponent>(this, 4) {
            @Override
            public void performAction() {
                parent.processWayPoints();
            }
        };

        repeatCancelWaiting = new RepeatYio<WalkingComponent>(this, 4) {
            @Override
            public void performAction() {
                parent.checkToCancelWaitingEarly();
            }
        };
    }


    private PointYio getUnitPosition() {
        return unit.position.center;
    }


    private void stopMotion() {
        currentSpeedLimit = 0;
        inMotion = false;
        waiting = false;
    }


    /**
     * Unlike stopMotion, this also empties the way-point queue.
     */
    public void stop() {
        stopMotion();
        poolWayPoints.clearExternalList();
    }


    /**
     * Example: emptySpeed 1 and radius 20 give 3.0 per frame; cargoSpeed is used instead while the
     * tail holds anything.
     */
    public void updateMaxSpeed() {
        if (unit.tail.size() == 0) {
            maxSpeed = (float) (0.15 * unit.uData.emptySpeed * unit.position.radius);
        } else {
            maxSpeed = (float) (0.15 * unit.uData.cargoSpeed * unit.position.radius);
        }
    }


    public boolean isInTravel() {
        return inMotion || wayPoints.size() > 0 || waiting;
    }


    private float getSpeedLimit() {
        return maxSpeed * RefreshRateDetector.getInstance().multiplier;
    }


    /**
     * Each frame adds 5% of the limit, so a start from zero takes about 20 frames to reach full
     * speed.
     */
    private void speedUp() {
        float speedLimit = getSpeedLimit();
        if (currentSpeedLimit >= speedLimit) return;
        currentSpeedLimit += speedLimit * 0.05f;
    }


    private CellField getCellField() {
        return unit.unitsManager.objectsLayer.cellField;
    }


    void move() {
        repeatProcessWayPoints.move();
        applyMotion();
        applyProbe();
        repeatCancelWaiting.move();
        moveWaiting();
    }


    /**
     * Once waitFactor reaches 1, the unit waits again if the owner changed or the blocker is a
     * unit still walking; otherwise it reroutes.
     */
    private void moveWaiting() {
        if (!waiting) return;

        if (!isCellOwnedBySomethingElse(obstacleCell)) {
            waiting = false;
            return;
        }

        waitFactor.move();
        if (waitFactor.getValue() < 1) return;

        if (obstacleCell.getOwner() != obstacle) {
            startWaiting(obstacleCell);
            return;
        }

        if (obstacleCell.unit != null) {
            if (obstacleCell.unit.walkingComponent.inMotion && !obstacleCell.unit.walkingComponent.waiting) {
                startWaiting(obstacleCell);
                return;
            }
        }

        findAnotherWayToTargetCell();
    }


    /**
     * Reroutes at once, without the timer, when the obstacle is one of this unit's own minerals, a
     * static mineral, or a unit that is not travelling.
     */
    private void checkToCancelWaitingEarly() {
        if (!waiting) return;

        if (!isCellOwnedBySomethingElse(obstacleCell)) {
            waiting = false;
            return;
        }

        for (Mineral mineral : unit.tail) {
            if (mineral.cell == obstacleCell) {
                findAnotherWayToTargetCell();
                return;
            }
        }

        if (obstacleCell.hasMineral() && !obstacleCell.mineral.dynamic) {
            findAnotherWayToTargetCell();
            return;
        }

        if (obstacleCell.unit != null) {
            if (!obstacleCell.unit.walkingComponent.isInTravel()) {
                findAnotherWayToTargetCell();
            }
        }
    }



    /**
     * The target is read before stop() clears the queue. If the target itself is the blocked cell,
     * the unit simply stays stopped.
     */
    private void findAnotherWayToTargetCell() {
        Cell targetCell = extractTargetCell();
        stop();
        if (obstacleCell == targetCell) return; // the target itself is blocked
        unit.pathFindComponent.apply(targetCell, obstacleCell);
    }


    private boolean isCellOwnedBySomethingElse(Cell cell) {
        return cell.isOwned() && cell.getOwner() != unit;
    }


    private void startWaiting(Cell obstacleCell) {
        this.obstacleCell = obstacleCell;
        waiting = true;
        waitFactor.reset();
        // The second argument is 0.2 when the unit's cell has an even x + y and 0.4 when it is
        // odd, so neighbouring units get different values.
        waitFactor.appear(MovementType.simple, 0.2 + 0.2 * ((unit.cell.x + unit.cell.y) % 2));
        obstacle = obstacleCell.getOwner();
    }


    /**
     * The probe looks up to two thirds of a cell ahead, but never past the way point. Example:
     * with cellSize 100, a way point 30 away probes 30 ahead, and one 200 away probes 66.
     */
    private void applyProbe() {
        if (!inMotion) return;
        if (waiting) return;

        probePoint.setBy(getUnitPosition());
        CellField cellField = getCellField();
        float distToWayPoint = getUnitPosition().distanceTo(currentWayPoint);
        probePoint.relocateRadial(Math.min(cellField.cellSize * 0.66f, distToWayPoint), currentMotionAngle);
        Cell cell = cellField.getCellByPoint(probePoint);
        if (cell == null) return;
        if (!cell.active) return;
        if (!isCellOwnedBySomethingElse(cell)) return;

        startWaiting(cell);
    }


    /**
     * The step is min(speed, distance), so the unit never overshoots. A step that lands in a cell
     * owned by something else is undone.
     */
    private void applyMotion() {
        if (!inMotion) return;
        if (waiting) return;

        float dist = getUnitPosition().distanceTo(currentWayPoint);
        speedUp();
        float motionDiff = Math.min(currentSpeedLimit, dist);
        getUnitPosition().relocateRadial(motionDiff, currentMotionAngle);

        Cell cell = getCellField().getCellByPoint(getUnitPosition());
        if (isCellOwnedBySomethingElse(cell)) {
            getUnitPosition().relocateRadial(-motionDiff, currentMotionAngle);
        }

        if (isNearCurrentWayPoint()) {
            onReachedCurrentWayPoint();
        }
    }


    /**
     * stopMotion resets the speed, so each new way point starts again from rest.
     */
    private void onReachedCurrentWayPoint() {
        stopMotion();
        processWayPoints();
    }


    private boolean isNearCurrentWayPoint() {
        // The way point counts as reached within 10% of the unit's radius.
        return getUnitPosition().fastDistanceTo(currentWayPoint) < unit.position.radius * 0.1f;
    }


    /**
     * The first way point leaves the pooled queue, and startMotion copies its coordinates into
     * currentWayPoint, so motion does not keep the pooled object.
     */
    void processWayPoints() {
        if (inMotion) return;
        if (wayPoints.size() == 0) return;

        PointYio wayPoint = wayPoints.get(0);
        poolWayPoints.removeFromExternalList(wayPoint);
        startMotion(wayPoint);
        unit.unitsManager.onUnitProcessedWayPoints(unit);
    }


    /**
     * The heading is fixed here, so each leg runs in a straight line.
     */
    void startMotion(PointYio target) {
        inMotion = true;
        waiting = false;
        currentWayPoint.setBy(target);
        currentMotionAngle = getUnitPosition().angleTo(target);
    }


    /**
     * Returns the final destination: the cell of the last queued way point, or of the current one
     * when the queue is empty.
     */
    public Cell extractTargetCell() {
        if (wayPoints.size() > 0) {
            PointYio lastWayPoint = wayPoints.get(wayPoints.size() - 1);
            return getCellField().getCellByPoint(lastWayPoint);
        } else {
            if (currentWayPoint != null) {
                return getCellField().getCellByPoint(currentWayPoint);
            } else {
                return null;
            }
        }
    }
}
