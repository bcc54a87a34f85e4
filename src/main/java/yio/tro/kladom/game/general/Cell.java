package yio.tro.kladom.game.general;

import yio.tro.kladom.game.general.minerals.Mineral;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.factor_yio.FactorYio;

/**
 * One square of the field. Neighbours are linked after the whole array exists; adjacentCells holds
 * null where the field ends. The algo* fields are scratch space owned by the callers' algorithms.
 */
public class Cell {

    CellField cellField;
    public int x, y;
    public CircleYio position;
    public boolean active;
    public Cell[] adjacentCells;
    public Mineral mineral;
    public Unit unit;
    public boolean blackMark;
    public WallType wallType;
    /**
     * Cell never resets these after construction, so each algorithm sets them up before reading
     * them.
     */
    public boolean algoFlag;
    public int algoValue;
    public Cell algoCell;
    public boolean dynamicObstacleFlag;
    public boolean fog;
    public boolean previousFog;
    public FactorYio fogFactor;
    public FactorYio glowFactor;
    public float lightingValue;


    public Cell(CellField cellField, int x, int y) {
        this.cellField = cellField;
        this.x = x;
        this.y = y;
        position = new CircleYio();
        // Cells start inactive until resetActiveStatus runs.
        active = false;
        // Indexed by Direction ordinal, filled by updateAdjacentCells.
        adjacentCells = new Cell[Direction.values().length];
        mineral = null;
        unit = null;
        blackMark = false;
        wallType = null;
        algoFlag = false;
        algoValue = 0;
        algoCell = null;
        dynamicObstacleFlag = false;
        fog = false;
        previousFog = false;
        fogFactor = new FactorYio();
        glowFactor = new FactorYio();
        lightingValue = 0;
    }


    private int getDx(Direction direction) {
        switch (direction) {
            default:
                return 0;
            case right:
                return 1;
            case left:
                return -1;
        }
    }


    /**
     * y grows upwards: up is +1, matching updatePosition, where a higher y lies further up.
     */
    private int getDy(Direction direction) {
        switch (direction) {
            default:
                return 0;
            case up:
                return 1;
            case down:
                return -1;
        }
    }


    public void updatePosition() {
        float cellSize = cellField.cellSize;
        // Example: with cellSize 40 and the field at (0, 0), cell (2, 3) is centred at (100, 140)
        // with radius 20.
        position.center.x = cellField.position.x + (x + 0.5f) * cellSize;
        position.center.y = cellField.position.y + (y + 0.5f) * cellSize;
        position.radius = cellSize / 2;
    }


    public void updateAdjacentCells() {
        for (Direction direction : Direction.values()) {
            // Run only once the whole field exists. Positions outside it are left to
            // getCellSafely, which gives null where the field ends.
            adjacentCells[direction.ordinal()] = cellField.getCellSafely(x + getDx(direction), y + getDy(direction));
        }
    }


    /**
     * The outer ring stays inactive, so every active cell has all four neighbours.
     */
    public void resetActiveStatus() {
        // Only the edge rule is applied, so any inner cell becomes active again.
        active = !isNearEdge();
    }


    public boolean isNearEdge() {
        // Example: on a 10 x 8 field, cells with x 0 or 9, or y 0 or 7, are near the edge.
        return x == 0 || y == 0 || x == cellField.width - 1 || y == cellField.height - 1;
    }


    public Cell getAdjacentCell(Direction direction) {
        if (direction == null) return null;
        // adjacentCells is indexed by Direction ordinal, so Direction constants must keep their
        // order.
        return adjacentCells[direction.ordinal()];
    }


    /**
     * Returns null when the other cell is null or not a neighbour.
     */
    public Direction getDirectionTo(Cell other) {
        if (other == null) return null;
        for (Direction direction : Direction.values()) {
            if (getAdjacentCell(direction) == other) return direction;
        }
        return null;
    }


    public boolean isAdjacentTo(Cell other) {
        if (other == null) return false;
        // Null entries at the field edge never match, because other is not null here.
        for (Cell adjacentCell : adjacentCells) {
            if (adjacentCell == other) return true;
        }
        return false;
    }


    /**
     * A missing neighbour (field edge) is not a wall; only an existing inactive one is.
     */
    public boolean isAdjacentToWall(Direction direction) {
        Cell adjacentCell = getAdjacentCell(direction);
        if (adjacentCell == null) return false;
        return !adjacentCell.active;
    }


    public boolean isAdjacentToWall() {
        for (Direction direction : Direction.values()) {
            if (isAdjacentToWall(direction)) return true;
        }
        return false;
    }


    public boolean isAdjacentToActiveCell(Direction direction) {
        Cell adjacentCell = getAdjacentCell(direction);
        if (adjacentCell == null) return false;
        return adjacentCell.active;
    }


    public boolean isAdjacentToActiveCell() {
        for (Direction direction : Direction.values()) {
            if (isAdjacentToActiveCell(direction)) return true;
        }
        return false;
    }


    public boolean hasMineral() {
        return mineral != null;
    }


    public void setMineral(Mineral mineral) {
        this.mineral = mineral;
    }


    public void setUnit(Unit unit) {
        this.unit = unit;
    }


    /**
     * The unit standing here if any, otherwise the mineral lying or carried here, otherwise null.
     */
    public Object getOwner() {
        if (unit != null) return unit;
        if (mineral != null) return mineral;
        return null;
    }


    public boolean isOwned() {
        return getOwner() != null;
    }


    /**
     * Occupied by a lying (non-dynamic) mineral, which stays where it is.
     */
    public boolean isOwnedStatically() {
        // A unit in the cell rules out static ownership, even when a mineral is also recorded.
        if (unit != null) return false;
        return mineral != null && !mineral.dynamic;
    }


    /**
     * Occupied by a unit or by a mineral carried in a unit's tail.
     */
    public boolean isOwnedDynamically() {
        if (unit != null) return true;
        // A carried mineral counts as dynamic ownership even with no unit in the cell.
        return mineral != null && mineral.dynamic;
    }


    public boolean hasBlackMark() {
        return blackMark;
    }


    public void setBlackMark(boolean blackMark) {
        this.blackMark = blackMark;
    }


    @Override
    public String toString() {
        // Only the coordinates, for example "3 5".
        return x + " " + y;
    }
}
