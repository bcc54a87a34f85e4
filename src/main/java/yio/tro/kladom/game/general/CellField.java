/*
 * Builds a rectangular grid of cells that fits the play bounds, centres it, and keeps the list of
 * active cells plus decorative floor tiles. The constructor sizes the grid from the bounds, places
 * it, creates every cell and then the floor tiles. Any later change to active flags has to end in
 * updateActiveCells, which rebuilds activeCells and asks the walls worker to recompute wall types.
 * Points map to cells through position and cellSize.
 */
package yio.tro.kladom.game.general;

import java.util.ArrayList;

import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;

public class CellField implements Encodeable{

    public ObjectsLayer objectsLayer;
    public Cell[][] array;
    public RectangleYio position;
    public ArrayList<FloorTile> floorTiles;
    public float cellSize;
    public int width, height; // in cells
    GameController gameController;
    public ArrayList<Cell> cells;
    public ArrayList<Cell> activeCells;
    private WallsWorker wallsWorker;


    public CellField(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        gameController = objectsLayer.gameController;
        cellSize = GraphicsYio.width / 11;
        cells = new ArrayList<>();
        activeCells = new ArrayList<>();
        wallsWorker = new WallsWorker(this);

        // Order matters: initPosition needs width and height, and floor tiles copy cell
        // rectangles, so they are built after the cells.
        initSize();
        initPosition();
        initArray();
        initFloorTiles();
    }


    private void addFloorTile(Cell cell, int dx, int dy) {
        FloorTile floorTile = new FloorTile();
        floorTile.setBy(cell, dx, dy);
        floorTiles.add(floorTile);
    }


    private void deactivateRow(int y) {
        for (int x = 0; x < width; x++) {
            array[x][y].active = false;
        }
    }


    private SizeManager getSizeManager() {
        return gameController.sizeManager;
    }


    private void initArray() {
        array = new Cell[width][height];

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                array[x][y] = new Cell(this, x, y);
                cells.add(array[x][y]);
            }
        }

        // This second pass runs only after the whole array is filled, so neighbour lookups can see
        // every cell.
        for (Cell cell : cells) {
            cell.updatePosition();
            cell.updateAdjacentCells();
            cell.resetActiveStatus();
        }

        prepareActiveRectangle(height);
        updateActiveCells();
    }


    private void initFloorTiles() {
        floorTiles = new ArrayList<>();

        for (Cell cell : cells) {
            addFloorTile(cell, 0, 0);
            addFloorTile(cell, 0, 1);
            addFloorTile(cell, 1, 0);
            addFloorTile(cell, 1, 1);
        }
    }


    private void initPosition() {
        position = new RectangleYio();
        position.width = width * cellSize;
        position.height = height * cellSize;
        position.x = (getSizeManager().boundWidth - position.width) / 2;
        position.y = (getSizeManager().boundHeight - position.height) / 2;
    }


    private void initSize() {
        // Counts the whole cells that fit, then rounds down to an even number; for example, a
        // quotient of 11.4 gives 11, which is then reduced to 10.
        width = ((int)((getSizeManager().boundWidth + 1) / cellSize));
        while (width % 2 != 0) {
            width--;
        }
        height = ((int)((getSizeManager().boundHeight + 1) / cellSize));
        while (height % 2 != 0) {
            height--;
        }
    }


    /**
     * Unlike updateActiveCells, this does not ask the walls worker to recompute wall types.
     */
    public void deactivateEverything() {
        activeCells.clear();

        for (Cell cell : cells) {
            cell.active = false;
        }
    }


    @Override
    public String encode() {
        StringBuilder stringBuilder = new StringBuilder();

        // Writes each active cell as "x y," in column-major order, so two cells give "3 4,3 5,".
        // No active cells give an empty string.
        for (Cell cell : activeCells) {
            stringBuilder.append(cell.x);
            stringBuilder.append(" ");
            stringBuilder.append(cell.y);
            stringBuilder.append(",");
        }

        return stringBuilder.toString();
    }


    /**
     * Linear scan for the cell whose centre is nearest the point. Returns null for an empty list,
     * and on ties the earlier cell wins because only a strictly smaller distance replaces it.
     */
    public Cell findClosestCell(ArrayList<Cell> cells, PointYio point) {
        Cell result = null;
        float bestDistance = 0;

        for (Cell cell : cells) {
            float distance = point.distanceTo(cell.position.center);

            if (result == null || distance < bestDistance) {
                result = cell;
                bestDistance = distance;
            }
        }

        return result;
    }


    /**
     * Converts a point to grid indices by offsetting from the field corner and dividing by
     * cellSize; indices outside the grid give null.
     */
    public Cell getCellByPoint(PointYio point) {
        float dx = point.x - position.x;
        float dy = point.y - position.y;

        return getCellSafely((int) (dx / cellSize), (int) (dy / cellSize));
    }


    public Cell getCellSafely(int x, int y) {
        if (x < 0) return null;
        if (y < 0) return null;
        if (x >= width) return null;
        if (y >= height) return null;

        return array[x][y];
    }


    /**
     * Keeps a vertically centred band of newHeight rows active and switches off the rows below and
     * above it. For example, height 14 and newHeight 10 give d 2 and maxY 12, so rows 0-1 and
     * 12-13 go inactive. A newHeight equal to or larger than height deactivates no rows.
     */
    public void prepareActiveRectangle(int newHeight) {
        for (Cell cell : cells) {
            cell.resetActiveStatus();
        }

        int d = (height - newHeight) / 2;
        int maxY = d + newHeight;

        for (int i = 0; i < d; i++) {
            deactivateRow(i);
        }

        for (int i = maxY; i < height; i++) {
            deactivateRow(i);
        }

        updateActiveCells();
    }


    public void updateActiveCells() {
        activeCells.clear();

        for (Cell cell : cells) {
            if (!cell.active) continue;
            activeCells.add(cell);
        }

        wallsWorker.updateWallTypes();
    }

}
