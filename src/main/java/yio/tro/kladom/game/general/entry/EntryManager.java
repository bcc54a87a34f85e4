/*
 * Runs the level entry, a door beside entryCell through which a robot walks in, spawns the queued
 * mineral plans and walks back out. move advances the icon, wait, door and robot animations and
 * drives applyStep through repeatStep. Once plans exist, step cycles from def through open_door,
 * walk_to_spot, wait, walk_away and close_door back to def. setEntry or decodeEntryCell fixes the
 * cell and direction and recomputes the derived positions and black marks; encode saves "x y
 * direction" or "-".
 */
package yio.tro.kladom.game.general.entry;

import java.util.ArrayList;

import yio.tro.kladom.RefreshRateDetector;
import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class EntryManager implements Encodeable {

    ObjectsLayer objectsLayer;
    private final CellField cellField;

    public Cell entryCell;
    public Direction entryDirection;
    public CircleYio iconPosition;
    public FactorYio iconFactor;

    /**
     * Filled through poolPlans by addPlan; a non-empty list is what starts the next cycle in
     * applyStep.
     */
    public ArrayList<MData> plans;
    ObjectPoolYio<MData> poolPlans;

    public EntryStepType step;
    public FactorYio doorFactor;
    public RectangleYio doorPosition;
    public PointYio lanternPoint;
    public Robot robot;
    public RectangleYio maskPosition;

    private CircleYio tempCircle;
    /**
     * rSpawnPoint remembers where the robot appeared, so walk_away can send it back there.
     */
    PointYio tempPoint, rSpawnPoint;
    FactorYio waitFactor;

    RepeatYio<EntryManager> repeatStep;

    ArrayList<Cell> tempList;

    EmSpawner spawner;


    public EntryManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        cellField = objectsLayer.cellField;
        entryCell = null;
        entryDirection = null;
        iconPosition = new CircleYio();
        iconFactor = new FactorYio();
        plans = new ArrayList<>();
        step = EntryStepType.def;
        doorFactor = new FactorYio();
        doorPosition = new RectangleYio();
        lanternPoint = new PointYio();
        robot = null;
        maskPosition = new RectangleYio();
        tempCircle = new CircleYio();
        tempPoint = new PointYio();
        rSpawnPoint = new PointYio();
        waitFactor = new FactorYio();
        tempList = new ArrayList<>();
        spawner = new EmSpawner(this);

        initRepeats();
        initPools();
    }


    /**
     * Each case moves on only when its door, wait or robot condition holds, otherwise the same
     * step is retried on the next call.
     */
    private void applyStep() {
        switch (step) {
            default:
                break;
            case def:
                if (plans.size() == 0) break;
                step = EntryStepType.open_door;
                iconFactor.reset();
                doOpenDoor();
                break;
            case open_door:
                if (doorFactor.getValue() < 1) break;
                step = EntryStepType.walk_to_spot;
                spawnRobot();
                // Advances the new robot by 0.8 seconds' worth of frames at once, e.g. 48 moves at
                // a refresh rate of 60, so it starts partway in.
                int frames = (int) (RefreshRateDetector.getInstance().refreshRate * 0.8);
                for (int i = 0; i < frames; i++) {
                    robot.move();
                }
                break;
            case walk_to_spot:
                if (!robot.isNearTarget()) break;
                if (robot.isMoving()) break;
                step = EntryStepType.wait;
                waitFactor.reset();
                waitFactor.appear(MovementType.simple, 0.5);
                // Minerals appear only after the robot has reached its spot and stopped moving.
                spawner.apply();
                playSpawnSound();
                robot.onMineralsSpawned();
                break;
            case wait:
                if (waitFactor.getValue() < 1) break;
                step = EntryStepType.walk_away;
                robot.goTo(rSpawnPoint);
                break;
            case walk_away:
                if (!robot.isNearTarget()) break;
                step = EntryStepType.close_door;
                doCloseDoor();
                break;
            case close_door:
                if (doorFactor.getValue() > 0) break;
                step = EntryStepType.def;
                launchIconFactor();
                break;
        }
    }


    private String encodeEntryCell() {
        if (entryCell == null) return "-";
        return entryCell.x + " " + entryCell.y + " " + entryDirection;
    }


    private void initPools() {
        poolPlans = new ObjectPoolYio<MData>(plans) {
            @Override
            public MData makeNewObject() {
                return new MData();
            }
        };
    }


    private void initRepeats() {
        repeatStep = new RepeatYio<EntryManager>(this, 6) {
            @Override
            public void performAction() {
                parent.applyStep();
            }
        };
    }


    private void launchIconFactor() {
        iconFactor.reset();
        iconFactor.appear(MovementType.approach, 1.2);
    }


    /**
     * Recomputes only while the door factor changes, and needs entryCell and entryDirection set.
     * Door length grows with the factor up to four radii minus four border thicknesses, e.g.
     * radius 10 and border 1 give 36 when fully open; it is centred one radius from the cell
     * centre, the side depending on the direction.
     */
    private void moveDoor() {
        if (!doorFactor.move()) return;
        CircleYio position = entryCell.position;
        doorPosition.setBy(position);
        float width = doorFactor.getValue() * (position.radius * 4 - GraphicsYio.borderThickness * 4);
        double translation = entryCell.position.radius * 0.15d;
        switch (entryDirection) {
            case up:
                doorPosition.width = width;
                doorPosition.x = position.center.x + position.radius - width / 2;
                break;
            case left:
                doorPosition.height = width;
                doorPosition.y = position.center.y + position.radius - width / 2;
                break;
            case down:
                doorPosition.width = width;
                doorPosition.x = position.center.x - position.radius - width / 2;
                translation = entryCell.position.radius * 0.4d;
                break;
            case right:
                doorPosition.height = width;
                doorPosition.y = position.center.y - position.radius - width / 2;
                break;
        }
        doorPosition.increase(translation, entryDirection);
    }


    private void moveRobot() {
        if (robot == null) return;
        robot.move();
    }


    private void playSpawnSound() {
        if (objectsLayer.gameController.yioGdxGame.gamePaused) return;
        SoundManager.playSound(SoundType.spawn_minerals);
    }


    /**
     * Starts one radius to the side of entryCell's centre (entry angle minus a quarter turn),
     * backs off four radii to spawn, then targets seven radii forward; with radius 10 the robot
     * appears 40 behind that side point and walks to 30 past it.
     */
    private void spawnRobot() {
        tempPoint.setBy(entryCell.position.center);
        double angle = DirectionWorker.getAngle(entryDirection);
        float r = entryCell.position.radius;
        tempPoint.relocateRadial(r, angle - Math.PI / 2);

        tempPoint.relocateRadial(-4 * r, angle);
        spawnRobot(tempPoint, angle);

        tempPoint.relocateRadial(7 * r, angle);
        robot.goTo(tempPoint);
    }


    /**
     * Clears every mark, then marks the lantern cell, the cell beyond it, and two cells beyond
     * entryCell's neighbour in the once-rotated direction; EmSpawner never uses marked cells. None
     * of these neighbours is null-checked, so all must exist.
     */
    private void updateBlackMarks() {
        for (Cell cell : cellField.cells) {
            cell.blackMark = false;
        }
        Cell cell = getLanternCell();
        cell.setBlackMark(true);
        cell = cell.getAdjacentCell(entryDirection);
        cell.setBlackMark(true);

        cell = entryCell.getAdjacentCell(DirectionWorker.rotate(entryDirection, 1));
        cell = cell.getAdjacentCell(entryDirection);
        cell.setBlackMark(true);
        cell = cell.getAdjacentCell(entryDirection);
        cell.setBlackMark(true);
    }


    private void updateIconPosition() {
        iconPosition.setBy(entryCell.position);
        iconPosition.radius *= 0.75f;
        iconPosition.angle = 0;
        double angle = DirectionWorker.getAngle(entryDirection);
        iconPosition.center.relocateRadial(entryCell.position.radius, angle - Math.PI / 2);
    }


    /**
     * Puts the point on the lantern cell's edge, one radius at the entry angle minus a quarter
     * turn, the same sideways offset used for the icon and robot start.
     */
    private void updateLanternPoint() {
        Cell cell = getLanternCell();
        lanternPoint.setBy(cell.position.center);
        double angle = DirectionWorker.getAngle(entryDirection);
        double angleDelta = -Math.PI / 2;
        lanternPoint.relocateRadial(cell.position.radius, angle + angleDelta);
    }


    /**
     * The mask circle is centred three radii along the entry direction and one radius sideways,
     * with radius four radii, e.g. radius 10 gives radius 40 centred 30 ahead.
     */
    private void updateMaskPosition() {
        tempCircle.center.setBy(entryCell.position.center);
        double angle = DirectionWorker.getAngle(entryDirection);
        float r = entryCell.position.radius;
        tempCircle.center.relocateRadial(3 * r, angle);
        tempCircle.center.relocateRadial(r, angle - Math.PI / 2);
        tempCircle.radius = 4 * r;
        maskPosition.setBy(tempCircle);
    }


    /**
     * Copies the fields into a pooled object instead of keeping the caller's instance.
     */
    public void addPlan(MData mData) {
        addPlan(mData.color, mData.type, mData.quantity);
    }


    public void addPlan(MColor color, MType type, int quantity) {
        MData mData = poolPlans.getFreshObject();
        mData.color = color;
        mData.type = type;
        mData.quantity = quantity;
    }


    /**
     * Clears the entry first, so "-" or any key with fewer than three characters or
     * space-separated parts leaves it unset. Otherwise the coordinates must parse as integers and
     * the direction must match a Direction constant exactly, or parsing throws.
     */
    public void decodeEntryCell(String key) {
        entryCell = null;
        entryDirection = null;
        if (key.length() < 3) return;
        String[] split = key.split(" ");
        if (split.length < 3) return;
        int x = Integer.valueOf(split[0]);
        int y = Integer.valueOf(split[1]);
        Direction direction = Direction.valueOf(split[2]);
        Cell cell = cellField.getCellSafely(x, y);
        setEntry(cell, direction);
    }


    public void doCloseDoor() {
        doorFactor.destroy(MovementType.lighty, 3);
    }


    public void doOpenDoor() {
        doorFactor.appear(MovementType.approach, 1.5);
    }


    @Override
    public String encode() {
        return encodeEntryCell();
    }


    public Cell getLanternCell() {
        if (entryCell == null) return null;
        if (entryDirection == null) return null;
        return entryCell.getAdjacentCell(entryDirection);
    }


    /**
     * Both door checks combine value and state, so a door just starting to open at 0 is not
     * closed, and one just starting to close at 1 is not fully open.
     */
    public boolean isDoorClosed() {
        return doorFactor.getValue() == 0 && !doorFactor.isInAppearState();
    }


    public boolean isDoorFullyOpened() {
        return doorFactor.getValue() == 1 && doorFactor.isInAppearState();
    }


    public void move() {
        iconFactor.move();
        repeatStep.move();
        waitFactor.move();

        moveDoor();
        moveRobot();
    }


    public void prepareForSave() {
        if (objectsLayer.gameController.gameMode == GameMode.editor) {}
    }


    /**
     * Every update reads the new cell and direction, so neither may be null; the black marks
     * refreshed here are what the spawner's validity check sees.
     */
    public void setEntry(Cell entryCell, Direction entryDirection) {
        this.entryCell = entryCell;
        this.entryDirection = entryDirection;
        updateIconPosition();
        launchIconFactor();
        updateBlackMarks();
        updateLanternPoint();
        updateMaskPosition();
    }


    /**
     * Replaces any previous robot and records its start as rSpawnPoint for the walk back.
     */
    public void spawnRobot(PointYio pos, double angle) {
        robot = new Robot(this);

        robot.setInitialAngle(angle);
        robot.setPosition(pos);
        rSpawnPoint.setBy(pos);
    }

}
