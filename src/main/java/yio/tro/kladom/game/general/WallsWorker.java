/*
 * Gives each cell of the cell field a WallType and a rotation angle based on which of its
 * neighbours are walls. updateWallTypes loops over the cells, counts wall directions with
 * Cell.isAdjacentToWall and picks the type from that count. For counts one to three it also finds
 * a direction that orients the wall graphic, and it writes the angle into the cell's position. The
 * helpers scan Direction.values() in declaration order, so ties resolve to the first matching
 * direction.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;

public class WallsWorker {

    CellField cellField;


    public WallsWorker(CellField cellField) {
        this.cellField = cellField;
    }


    /**
     * Called only for cells with two adjacent walls. It takes the first wall direction and checks
     * whether one rotation step either way is also a wall, meaning the two walls sit next to each
     * other in rotation order.
     */
    private boolean areAdjacentWallsConsecutive(Cell cell) {
        Direction direction = findDirectionToAdjacentWall(cell);
        Direction testDirection = DirectionWorker.rotate(direction, 1);

        if (cell.isAdjacentToWall(testDirection)) return true;

        testDirection = DirectionWorker.rotate(direction, -1);
        return cell.isAdjacentToWall(testDirection);
    }


    private int countAdjacentWalls(Cell cell) {
        int c = 0;

        for (Direction direction : Direction.values()) {
            if (cell.isAdjacentToWall(direction)) {
                c++;
            }
        }

        return c;
    }


    /**
     * Returns the first non-wall direction, or null when every direction is a wall.
     */
    private Direction findDirectionToAdjacentActiveCell(Cell cell) {
        for (Direction direction : Direction.values()) {
            if (cell.isAdjacentToWall(direction)) continue;
            return direction;
        }

        return null;
    }


    private Direction findDirectionToAdjacentWall(Cell cell) {
        for (Direction direction : Direction.values()) {
            if (cell.isAdjacentToWall(direction)) {
                return direction;
            }
        }

        return null;
    }


    /**
     * For two consecutive walls, returns the wall whose next rotation step is open. The same
     * member of the pair is chosen whichever one the scan meets first.
     */
    private Direction getDirectionForConsecutiveWalls(Cell cell) {
        for (Direction direction : Direction.values()) {
            if (!cell.isAdjacentToWall(direction)) continue;

            Direction rotate = DirectionWorker.rotate(direction, 1);
            if (!cell.isAdjacentToWall(rotate)) return direction;
        }

        return null;
    }


    private boolean isWallDetected(Cell cell, Direction direction) {
        Cell adjacentCell = cell.getAdjacentCell(direction);
        if (adjacentCell == null) return false;
        return !adjacentCell.active;
    }


    void updateWallTypes() {
        for (Cell cell : cellField.cells) {
            int wallsAmount = countAdjacentWalls(cell);
            // Fallback angle for zero walls, four walls and any unexpected count.
            Direction wallDirection = Direction.right; // when in doubt

            switch (wallsAmount) {
                default:
                    System.out.println("CellField.updateWallTypes: problem");
                    break;
                case 0:
                    cell.wallType = WallType.wall0;
                    break;
                case 1:
                    cell.wallType = WallType.wall1;
                    wallDirection = findDirectionToAdjacentWall(cell);
                    break;
                case 2:
                    if (areAdjacentWallsConsecutive(cell)) {
                        cell.wallType = WallType.wall2a;
                        wallDirection = getDirectionForConsecutiveWalls(cell);
                    } else {
                        cell.wallType = WallType.wall2b;
                        wallDirection = findDirectionToAdjacentWall(cell);
                    }
                    break;
                case 3:
                    cell.wallType = WallType.wall3;
                    // With three walls, the orientation faces away from the first open side.
                    wallDirection = DirectionWorker.getOpposite(findDirectionToAdjacentActiveCell(cell));
                    break;
                case 4:
                    cell.wallType = WallType.wall4;
                    break;
            }

            // Every cell gets an angle, including wall0 and wall4 cells, which keep the
            // right-facing default.
            cell.position.setAngle(DirectionWorker.getAngle(wallDirection));
        }
    }
}
