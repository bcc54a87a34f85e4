/*
 * Models a unit that stands on one cell, carries a chain ("tail") of minerals and walks between
 * cells. Picking up and dropping keep the tail linked, so that each mineral's nextMineral points
 * to the one added before it. Each change refreshes the walking speed, because speed depends on
 * whether the tail is empty. Each frame, move() runs the brain, then walking, then cell tracking,
 * the eased view position and angle, and the legs, trampling, message and stuck components, in
 * that order. spawn() must run first, since encode, move and the pickup checks read cell.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.name_generator.NameGenerator;

import static java.lang.Math.PI;

public class Unit implements Encodeable{

    UnitsManager unitsManager;
    public WalkingComponent walkingComponent;
    public Cell cell;
    public String name;
    /**
     * View center from before the latest easing step; updateViewAngle turns the view toward the
     * direction from this point to the current view center.
     */
    public PointYio previousPosition;
    public CircleYio position;
    public UData uData;
    /**
     * Drawn position that trails position, closing 10% of the gap each frame.
     */
    public CircleYio viewPosition;
    public LegsComponent legsComponent;
    /**
     * Scratch list rewritten by each call of updateTempListByAdjacentEmptyCells.
     */
    public ArrayList<Cell> tempList;
    /**
     * Visited cells with the newest last, capped at 10 by onCellChanged and rebuilt from the tail
     * after each pickup.
     */
    public ArrayList<Cell> movementHistory;
    public StuckComponent stuckComponent;
    public BrainComponent brainComponent;
    /**
     * Index 0 is the first mineral picked up and the last element is the tail end, the only one
     * that dropTo removes.
     */
    public ArrayList<Mineral> tail;
    public MessageComponent messageComponent;
    TramplingComponent tramplingComponent;
    PathFindComponent pathFindComponent;


    public Unit(UnitsManager unitsManager) {
        this.unitsManager = unitsManager;
        position = new CircleYio();
        viewPosition = new CircleYio();
        walkingComponent = new WalkingComponent(this);
        pathFindComponent = new PathFindComponent(this);
        legsComponent = new LegsComponent(this);
        cell = null;
        brainComponent = new BrainComponent(this);
        movementHistory = new ArrayList<>();
        tail = new ArrayList<>();
        tempList = new ArrayList<>();
        name = "-";
        tramplingComponent = new TramplingComponent(this);
        uData = new UData();
        previousPosition = new PointYio();
        messageComponent = new MessageComponent(this);
        stuckComponent = new StuckComponent(this);
    }


    @Override
    public String encode() {
        // Example: a unit on cell (3, 5) named Boka with an empty tail and no commands starts as
        // "3 5 Boka@-@-@", followed by the unit data.
        String encoded = "";
        encoded += cell.x + " " + cell.y + " ";
        encoded += name;
        encoded += "@" + encodeTail();
        encoded += "@" + encodeBrain();
        encoded += "@" + uData.encode();
        return encoded;
    }


    /**
     * Each command is followed by ">", so a non-empty result ends with ">"; an empty list encodes
     * as "-".
     */
    private String encodeBrain() {
        ArrayList<Command> commands = brainComponent.commands;
        if (commands.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();
        for (Command command : commands) {
            builder.append(command.encode());
            builder.append(">");
        }

        return builder.toString();
    }


    /**
     * Same format as encodeBrain: each mineral is followed by ">", and an empty tail encodes as
     * "-".
     */
    private String encodeTail() {
        if (tail.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();
        for (Mineral mineral : tail) {
            builder.append(mineral.encode());
            builder.append(">");
        }

        return builder.toString();
    }


    /**
     * A new generator is built on each call; the letters in the masks (k, a, m, o) are the keys
     * defined in getNameGroups.
     */
    void generateRandomName() {
        NameGenerator nameGenerator = new NameGenerator();
        nameGenerator.setGroups(getNameGroups());
        nameGenerator.setMasks(getNameMasks());
        nameGenerator.setCapitalize(true);
        name = nameGenerator.generate();
    }


    private HashMap<String, String> getNameGroups() {
        HashMap<String, String> groups = new HashMap<>();
        groups.put("k", "r t p s d k b n m");
        groups.put("m", "rb kr tr br bn cl rt t p s d k b nm mn sh ch gh j");
        groups.put("a", "o a ay e oy o e a ye ee i");
        groups.put("o", "na oy no in sa ya yo io io ko eo eo ao ao ek");
        return groups;
    }


    private ArrayList<String> getNameMasks() {
        ArrayList<String> masks = new ArrayList<>();
        masks.add("kama");
        masks.add("kakako");
        masks.add("kamao");
        masks.add("kakkamo");
        masks.add("kakko");
        masks.add("amako");
        masks.add("akamo");
        masks.add("kamak");
        masks.add("kakako");
        masks.add("akako");
        masks.add("amako");
        return masks;
    }


    /**
     * After a pickup, the new last mineral may not touch the one before it; if so, it is moved to
     * the free neighbour of the before-last mineral that lies closest to its current center.
     */
    private void checkToTeleportLastMineralToTail() {
        if (tail.size() < 2) return; // no need to do that
        Mineral lastMineral = tail.get(tail.size() - 1);
        Mineral beforeLastMineral = tail.get(tail.size() - 2);
        if (lastMineral.cell.isAdjacentTo(beforeLastMineral.cell)) return; // doesn't need teleportation
        updateTempListByAdjacentEmptyCells(beforeLastMineral.cell);
        Cell cellToTeleport = getCellField().findClosestCell(tempList, lastMineral.position.center);
        lastMineral.teleportTo(cellToTeleport);
    }


    /**
     * A cell counts as empty when it is active and has no owner.
     */
    private void updateTempListByAdjacentEmptyCells(Cell targetCell) {
        tempList.clear();
        for (Cell adjacentCell : targetCell.adjacentCells) {
            if (adjacentCell.active && !adjacentCell.isOwned()) {
                tempList.add(adjacentCell);
            }
        }
    }


    /**
     * An empty tail returns true, so with no cargo any mineral can become the tail end.
     */
    private boolean isCellAdjacentToTailEnd(Cell targetCell) {
        if (tail.size() == 0) return true;
        Mineral mineral = tail.get(tail.size() - 1);
        Cell endCell = mineral.cell;
        for (Cell cell : endCell.adjacentCells) {
            if (cell == targetCell) return true;
        }
        return false;
    }


    /**
     * Only the neighbours of the last mineral are checked; with an empty tail the answer is true
     * without looking at the body's cell.
     */
    private boolean isThereEmptyCellNearTailEnd() {
        if (tail.size() == 0) return true;

        Mineral mineral = tail.get(tail.size() - 1);
        for (Cell cell : mineral.cell.adjacentCells) {
            if (cell.active && !cell.isOwned()) {
                return true;
            }
        }

        return false;
    }


    /**
     * Marking the mineral dynamic makes canPickUp refuse it later. Example: with tail [A, B],
     * adding C sets C.nextMineral to B.
     */
    private void addMineral(Mineral mineral) {
        mineral.setDynamic(true);
        mineral.unit = this;

        if (tail.size() > 0) {
            mineral.nextMineral = tail.get(tail.size() - 1);
        }

        tail.add(mineral);
    }


    public Mineral getLastMineral() {
        if (tail.size() == 0) return null;
        return tail.get(tail.size() - 1);
    }


    /**
     * Expects a mineral that is in this tail. The mineral after it is relinked to whatever it
     * followed. Example: in [A, B, C], removing B sets C.nextMineral to A, and removing A sets
     * B.nextMineral to null.
     */
    public void removeMineral(Mineral mineral) {
        if (!mineral.isLastInTail()) {
            Mineral afterMineral; // follows mineral in the tail
            int i = tail.indexOf(mineral);
            afterMineral = tail.get(i + 1);
            if (i == 0) {
                afterMineral.nextMineral = null;
            } else {
                afterMineral.nextMineral = tail.get(i - 1);
            }
        }

        mineral.setDynamic(false);
        mineral.nextMineral = null;
        tail.remove(mineral);
    }


    private CellField getCellField() {
        return unitsManager.objectsLayer.cellField;
    }


    /**
     * Only the last mineral can drop. The target must be active and unmarked, and either unowned
     * or owned by that last mineral itself.
     */
    public boolean canDropTo(Cell cell) {
        if (tail.size() == 0) return false;
        if (cell == null) return false;
        if (!cell.active) return false;
        if (cell.blackMark) return false;
        if (cell.isOwned()) {
            if (cell.getOwner() != tail.get(tail.size() - 1)) return false;
        }
        return true;
    }


    /**
     * Capacity is uData.strength, so strength 3 with three carried minerals refuses. The mineral
     * must also be static, touch the body or any carried mineral, and leave the tail end either a
     * free neighbour or adjacency to the mineral.
     */
    public boolean canPickUp(Mineral mineral) {
        if (mineral == null) return false;
        if (mineral.dynamic) return false;
        if (cell == null) return false;
        if (tail.size() >= uData.strength) return false;
        if (!isBodyOrTailAdjacentTo(mineral.cell)) return false;

        return isThereEmptyCellNearTailEnd() || isCellAdjacentToTailEnd(mineral.cell);
    }


    public boolean isBodyOrTailAdjacentTo(Cell targetCell) {
        if (cell.isAdjacentTo(targetCell)) return true;

        for (Mineral mineral : tail) {
            if (mineral.cell.isAdjacentTo(targetCell)) return true;
        }

        return false;
    }


    /**
     * Always drops the current tail end, whichever mineral the caller has in mind. The speed is
     * refreshed because the tail may now be empty.
     */
    public void dropTo(Cell cell) {
        if (!canDropTo(cell)) {
            System.out.println("Unit.dropTo: can't do that");
            return;
        }

        Mineral mineral = tail.get(tail.size() - 1);
        removeMineral(mineral);
        mineral.teleportTo(cell);
        mineral.setReadyToGlow(true);
        SoundManager.playSound(SoundType.drop_mineral);
        walkingComponent.updateMaxSpeed();
        unitsManager.objectsLayer.statisticsData.mineralsDropped++;
    }


    /**
     * Order matters: the mineral is linked first, then moved next to the chain if needed, and only
     * then is the history rebuilt from the final tail cells.
     */
    public void pickUp(Mineral mineral) {
        if (!canPickUp(mineral)) {
            System.out.println("Unit.pickUp: can't do that");
            return;
        }

        addMineral(mineral);
        checkToTeleportLastMineralToTail();
        updateMovementHistoryToMatchTail();
        SoundManager.playSound(SoundType.take_mineral);
        walkingComponent.updateMaxSpeed();
    }


    /**
     * Example: tail [A, B] gives history [B.cell, A.cell, cell], with the unit's own cell last as
     * the newest entry.
     */
    private void updateMovementHistoryToMatchTail() {
        movementHistory.clear();
        for (int i = tail.size() - 1; i >= 0; i--) {
            movementHistory.add(tail.get(i).cell);
        }
        movementHistory.add(cell);
    }


    public void onUDataEdited() {
        walkingComponent.updateMaxSpeed();
    }


    public void onEndCreation() {
        walkingComponent.updateMaxSpeed();
    }


    /**
     * Iterates from the end because dropTo always removes the last mineral. Each mineral is
     * offered the cell it already occupies, which canDropTo accepts only if that cell is free or
     * owned by that mineral.
     */
    public void performEmergencyDrop() {
        for (int i = tail.size() - 1; i >= 0; i--) {
            Mineral mineral = tail.get(i);
            dropTo(mineral.cell);
        }
    }


    /**
     * Stopping first clears the queued way points, so the new path does not mix with the old one.
     */
    public void goTo(Cell targetCell) {
        walkingComponent.stop();
        pathFindComponent.apply(targetCell);
    }


    /**
     * Walking runs before updateCell so the cell matches the new position, and the view easing
     * follows both.
     */
    void move() {
        brainComponent.move();
        walkingComponent.move();
        updateCell(false);
        updateViewPosition();
        updateViewAngle();
        legsComponent.move();
        tramplingComponent.move();
        messageComponent.move();
        stuckComponent.move();
    }


    /**
     * The view angle is first shifted by whole turns into [ang - PI, ang + PI], so the turn takes
     * the short way, then it closes a third of the gap. Example: angle 3.0 and ang -3.0 shift to
     * -3.28, then ease to about -3.19.
     */
    private void updateViewAngle() {
        double ang = previousPosition.angleTo(viewPosition.center);

        while (viewPosition.angle < ang - PI) {
            viewPosition.angle += 2 * PI;
        }

        while (viewPosition.angle > ang + PI) {
            viewPosition.angle -= 2 * PI;
        }

        viewPosition.angle += (ang - viewPosition.angle) * 0.33;
    }


    private void updateViewPosition() {
        // Within 1 unit nothing changes, so previousPosition keeps the last real step and the
        // angle stays steady. Example: a gap of 20 moves the view by 2 this frame.
        if (viewPosition.center.fastDistanceTo(position.center) < 1) return;
        previousPosition.setBy(viewPosition.center);
        viewPosition.center.x += (position.center.x - viewPosition.center.x) * 0.1f;
        viewPosition.center.y += (position.center.y - viewPosition.center.y) * 0.1f;
    }


    /**
     * Runs only while walking unless marking is forced, and acts only when the point falls in a
     * different cell.
     */
    public void updateCell(boolean allowCellMarking) {
        if (!(walkingComponent.inMotion || allowCellMarking)) return;
        Cell cell = getCellField().getCellByPoint(position.center);
        if (cell == this.cell) return;
        Cell oldCell = this.cell;
        this.cell = cell;
        onCellChanged(oldCell);
    }


    /**
     * Frees the old cell, claims the new one, appends it to the history and drops the oldest entry
     * once there are more than 10.
     */
    private void onCellChanged(Cell oldCell) {
        if (oldCell != null) oldCell.setUnit(null);
        cell.setUnit(this);

        movementHistory.add(cell);

        if (movementHistory.size() > 10) {
            movementHistory.remove(0);
        }

        unitsManager.objectsLayer.statisticsData.cellsWalked++;
    }


    /**
     * The radius is halved before updateMaxSpeed because speed scales with radius. View and
     * previous positions start at the spawn point, so there is no easing from the origin.
     */
    void spawn(Cell spawnCell) {
        cell = spawnCell;
        cell.unit = this;
        position.setBy(spawnCell.position);
        position.radius *= 0.5f;
        viewPosition.setBy(position);
        walkingComponent.updateMaxSpeed();
        legsComponent.onSpawned();
        previousPosition.setBy(viewPosition.center);
        generateRandomName();
    }


    @Override
    public String toString() {
        return "[Unit: " + cell + "]";
    }
}
