/*
 * Draws the static playing field for each frame: render() takes the current cell field from the
 * objects layer, then paints the floor, the darkened floor tiles, the grid lines, the shadows
 * around walls, the walls with their notches, decorations and convex highlights, and finally small
 * fillers where four wall cells meet. The order matters because each pass paints over the ones
 * before it, so shadows fall on the floor before the walls cover their own cells. The helpers
 * share the scratch objects tempRectangle, tempCircle, p1 and p2, and each helper resets them
 * before drawing. Most passes change the batch alpha and set it back to 1 afterwards. loadTextures
 * must run before render, because every texture field and both maps are filled there.
 */
package yio.tro.kladom.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.kladom.GridType;
import yio.tro.kladom.PlatformType;
import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.FloorTile;
import yio.tro.kladom.game.general.WallType;
import yio.tro.kladom.stuff.AtlasLoader;
import yio.tro.kladom.stuff.CircleYio;
import yio.tro.kladom.stuff.ColorYio;
import yio.tro.kladom.stuff.Direction;
import yio.tro.kladom.stuff.DirectionWorker;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;

public class RenderFieldRaw extends GameRender {

    private AtlasLoader atlas;
    private TextureRegion floorTexture;
    private TextureRegion debugCellTexture;
    private TextureRegion xTexture;
    private CellField cellField;
    private TextureRegion shadowDownwardsTexture;
    private TextureRegion shadowRightTexture;
    private TextureRegion shadowLeftTexture;
    private TextureRegion cornerShadowRightTexture;
    private TextureRegion cornerShadowLeftTexture;
    private TextureRegion separatorTexture;
    private TextureRegion convexTopTexture;
    private TextureRegion convexBottomTexture;
    private TextureRegion wallTJunctionTexture;
    /**
     * Shared scratch rectangle for the shadow and convex passes; each use starts with
     * setBy(cell.position), so nothing carries over between cells.
     */
    RectangleYio tempRectangle;
    /**
     * Height of the shadow strips below a wall, as a fraction of the cell radius; with radius 50
     * the strip is 24 units tall.
     */
    private float downwardsMultiplier;
    /**
     * Width of the side shadow strips, as a fraction of the cell radius; with radius 50 the strip
     * is 9 units wide.
     */
    private float horizontalMultiplier;
    private TextureRegion wallEdgeTexture;
    CircleYio tempCircle;
    /**
     * Floor tile texture for each ColorYio, keyed by the enum value and filled in loadTextures.
     */
    HashMap<ColorYio, TextureRegion> mapColors;
    /**
     * Wall texture for each WallType; renderWalls looks it up by the cell's wallType.
     */
    HashMap<WallType, TextureRegion> mapWalls;
    private TextureRegion wallPixelTexture;
    /**
     * Shared line endpoints for the grid and the notches, overwritten before every drawLine call.
     */
    PointYio p1;
    PointYio p2;


    public RenderFieldRaw() {
        tempRectangle = new RectangleYio();
        downwardsMultiplier = 0.48f;
        horizontalMultiplier = 0.18f;
        tempCircle = new CircleYio();
        p1 = new PointYio();
        p2 = new PointYio();
    }


    /**
     * Counts how many of the directions have a wall next to the cell; renderWallDecorations uses 2
     * for corner pieces and 3 for T pieces.
     */
    private int countNearbyWalls(Cell cell) {
        int count = 0;
        for (Direction d : Direction.values()) {
            if (!cell.isAdjacentToWall(d)) continue;
            count++;
        }
        return count;
    }


    /**
     * Returns the first direction that forms a corner, or null when none does, for example when
     * the two walls lie on opposite sides.
     */
    private Direction detectCornerDirection(Cell cell) {
        for (Direction d : Direction.values()) {
            if (!isCorner(cell, d)) continue;
            return d;
        }
        return null;
    }


    private Direction detectTJunctionDirection(Cell cell) {
        for (Direction d : Direction.values()) {
            if (!isTJunction(cell, d)) continue;
            return d;
        }
        return null;
    }


    /**
     * True only when there are walls at d and at d rotated three steps, and no wall at d rotated
     * one or two steps, so the two walls form an L shape.
     */
    private boolean isCorner(Cell cell, Direction d) {
        if (!cell.isAdjacentToWall(d)) return false;
        if (cell.isAdjacentToWall(DirectionWorker.rotate(d, 1))) return false;
        if (cell.isAdjacentToWall(DirectionWorker.rotate(d, 2))) return false;
        if (!cell.isAdjacentToWall(DirectionWorker.rotate(d, 3))) return false;
        return true;
    }


    /**
     * True only when there are walls at d and at d rotated one and three steps, and the side two
     * steps away is open, which gives a T shape.
     */
    private boolean isTJunction(Cell cell, Direction d) {
        if (!cell.isAdjacentToWall(d)) return false;
        if (!cell.isAdjacentToWall(DirectionWorker.rotate(d, 1))) return false;
        if (cell.isAdjacentToWall(DirectionWorker.rotate(d, 2))) return false;
        if (!cell.isAdjacentToWall(DirectionWorker.rotate(d, 3))) return false;
        return true;
    }


    /**
     * Adds ".png" and looks the name up in the field atlas, so atlas must already be assigned, as
     * loadTextures does first.
     */
    private TextureRegion loadLocalTexture(String localPath) {
        return atlas.getTexture(localPath + ".png");
    }


    /**
     * Marks each cell with the debug texture, using the cross for inactive cells and the plain
     * cell texture for active ones.
     */
    private void renderDebug() {
        for (Cell cell : cellField.cells) {
            tempRectangle.setBy(cell.position);
            TextureRegion texture = debugCellTexture;
            if (!cell.active) {
                texture = xTexture;
            }
            GraphicsYio.drawByRectangle(batchMovable, texture, tempRectangle);
        }
    }


    /**
     * Skipped when the cell below is also a wall. Example: center y 100, radius 50, height 24
     * gives y = 26, so the strip spans 26 to 50, just under the cell's bottom edge.
     */
    private void renderDownwardsShadow(Cell cell) {
        if (cell.isAdjacentToWall(Direction.down)) return;
        tempRectangle.setBy(cell.position);
        tempRectangle.height = downwardsMultiplier * cell.position.radius;
        tempRectangle.y = cell.position.center.y - cell.position.radius - tempRectangle.height;
        GraphicsYio.drawByRectangle(batchMovable, shadowDownwardsTexture, tempRectangle);
    }


    private void renderFloor() {
        // Forces full opacity so the floor is not drawn with whatever alpha the batch last had.
        GraphicsYio.setBatchAlpha(batchMovable, 1.0);
        for (Cell cell : cellField.cells) {
            GraphicsYio.drawByCircle(batchMovable, floorTexture, cell.position);
        }
    }


    private void renderFloorTiles() {
        for (FloorTile floorTile : cellField.floorTiles) {
            float darkenValue = floorTile.darkenValue;
            // Tiles with no darkening are skipped entirely.
            if (darkenValue == 0) continue;
            GraphicsYio.setBatchAlpha(batchMovable, darkenValue);
            TextureRegion currentTexture = mapColors.get(floorTile.color);
            // On PC the coloured texture is replaced by a black pixel at darkenValue / 15, with a
            // floor of 0.031. For example, 0.3 gives 0.02, which is raised to 0.031, and 0.9 gives
            // 0.06.
            if (YioGdxGame.platformType == PlatformType.pc) {
                GraphicsYio.setBatchAlpha(batchMovable, Math.max(0.031, floorTile.darkenValue / 15d));
                currentTexture = getBlackPixel();
            }
            GraphicsYio.drawByRectangle(batchMovable, currentTexture, floorTile.position);
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderGrid() {
        // Draws nothing when the grid is disabled. Otherwise it draws vertical lines at the inner
        // columns 1..width-1 and horizontal lines at the inner rows 1..height-1, at alpha 0.1.
        if (SettingsManager.getInstance().gridType == GridType.disabled) return;
        GraphicsYio.setBatchAlpha(batchMovable, 0.1);
        RectangleYio pos = cellField.position;
        float cellSize = cellField.cellSize;
        float thickness = 3 * GraphicsYio.borderThickness;
        PointYio p1 = this.p1;
        PointYio p2 = this.p2;

        for (int i = 1; i < cellField.width; i++) {
            int startIndex = 0;
            int finishIndex = cellField.height;

            if (SettingsManager.getInstance().gridType == GridType.partial) {
                // In partial mode the start and end are drawn anew on every render call, from
                // 0..height inclusive (nextInt(11) for height 10). Pairs where start >= finish
                // draw no segment.
                startIndex = YioGdxGame.random.nextInt(cellField.height + 1);
                finishIndex = YioGdxGame.random.nextInt(cellField.height + 1);
            }

            if (startIndex >= finishIndex) continue;
            p1.set(pos.x + cellSize * i, pos.y + cellSize * startIndex);
            p2.set(pos.x + cellSize * i, pos.y + cellSize * finishIndex);
            GraphicsYio.drawLine(batchMovable, separatorTexture, p1, p2, thickness);
        }
        for (int j = 1; j < cellField.height; j++) {
            int startIndex = 0;
            int finishIndex = cellField.width;

            if (SettingsManager.getInstance().gridType == GridType.partial) {
                startIndex = YioGdxGame.random.nextInt(cellField.width + 1);
                finishIndex = YioGdxGame.random.nextInt(cellField.width + 1);
            }

            if (startIndex >= finishIndex) continue;
            p1.set(pos.x + cellSize * startIndex, pos.y + cellSize * j);
            p2.set(pos.x + cellSize * finishIndex, pos.y + cellSize * j);
            GraphicsYio.drawLine(batchMovable, separatorTexture, p1, p2, thickness);
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1.0);
    }


    private void renderInternalWallReplacements() {
        // fills the small gap at the top-right corner where four wall cells meet
        for (Cell cell : cellField.cells) {
            // Only wall cells qualify, and only when they have walls up and right and the cell
            // above also has a wall to its right, which makes a 2x2 block of walls.
            if (cell.active) continue;
            if (!cell.isAdjacentToWall(Direction.right)) continue;
            if (!cell.isAdjacentToWall(Direction.up)) continue;
            if (!cell.getAdjacentCell(Direction.up).isAdjacentToWall(Direction.right)) continue;

            // Centers the filler on the cell's top-right corner by moving one radius along both
            // axes, with a quarter of the cell radius as its size.
            tempCircle.center.setBy(cell.position.center);
            tempCircle.center.x += cell.position.radius;
            tempCircle.center.y += cell.position.radius;
            tempCircle.radius = cell.position.radius * 0.25f;

            GraphicsYio.drawByCircle(batchMovable, wallPixelTexture, tempCircle);
        }
    }


    /**
     * Strip to the left of the wall; with center x 100, radius 50 and width 9, x = 41, so it spans
     * 41 to 50.
     */
    private void renderLeftShadow(Cell cell) {
        if (cell.isAdjacentToWall(Direction.left)) return;
        tempRectangle.setBy(cell.position);
        tempRectangle.width = horizontalMultiplier * cell.position.radius;
        tempRectangle.x = cell.position.center.x - cell.position.radius - tempRectangle.width;
        GraphicsYio.drawByRectangle(batchMovable, shadowLeftTexture, tempRectangle);
    }


    private void renderLighting() {
        // Darkens each active cell by (1 - lightingValue) * 0.1; a lighting value of 0.4 gives
        // alpha 0.06.
        for (Cell cell : getObjectsLayer().cellField.cells) {
            if (!cell.active) continue;
            double alpha = 1.0 - cell.lightingValue;
            alpha *= 0.1;
            GraphicsYio.setBatchAlpha(batchMovable, alpha);
            GraphicsYio.drawByCircle(batchMovable, getBlackPixel(), cell.position);
        }
    }


    /**
     * Strip starting at the wall's right edge (x = 150 for center 100 and radius 50), skipped when
     * the right neighbour is a wall.
     */
    private void renderRightShadow(Cell cell) {
        if (cell.isAdjacentToWall(Direction.right)) return;
        tempRectangle.setBy(cell.position);
        tempRectangle.width = horizontalMultiplier * cell.position.radius;
        tempRectangle.x = cell.position.center.x + cell.position.radius;
        GraphicsYio.drawByRectangle(batchMovable, shadowRightTexture, tempRectangle);
    }


    /**
     * Fills the lower diagonal squares where the downward strip and a side strip would meet, so
     * the shadow has no notch. It needs an open cell below and an open side.
     */
    private void renderShadowCorners(Cell cell) {
        if (cell.isAdjacentToWall(Direction.down)) return;

        if (!cell.isAdjacentToWall(Direction.right)) {
            tempRectangle.setBy(cell.position);
            tempRectangle.width = horizontalMultiplier * cell.position.radius;
            tempRectangle.height = downwardsMultiplier * cell.position.radius;
            // The right corner piece sits at x = 150, y = 26 with size 9 by 24 for center (100,
            // 100) and radius 50.
            tempRectangle.x = cell.position.center.x + cell.position.radius;
            tempRectangle.y = cell.position.center.y - cell.position.radius - tempRectangle.height;
            GraphicsYio.drawByRectangle(batchMovable, cornerShadowRightTexture, tempRectangle);
        }

        if (!cell.isAdjacentToWall(Direction.left)) {
            tempRectangle.setBy(cell.position);
            tempRectangle.width = horizontalMultiplier * cell.position.radius;
            tempRectangle.x = cell.position.center.x - cell.position.radius - tempRectangle.width;
            tempRectangle.height = downwardsMultiplier * cell.position.radius;
            tempRectangle.y = cell.position.center.y - cell.position.radius - tempRectangle.height;
            GraphicsYio.drawByRectangle(batchMovable, cornerShadowLeftTexture, tempRectangle);
        }
    }


    private void renderShadows() {
        // Shadows are cast only around inactive (wall) cells, at alpha 0.33. They are drawn before
        // renderWalls so that the walls cover any overlap.
        GraphicsYio.setBatchAlpha(batchMovable, 0.33);

        for (Cell cell : cellField.cells) {
            if (cell.active) continue;
            renderDownwardsShadow(cell);
            renderRightShadow(cell);
            renderLeftShadow(cell);
            renderShadowCorners(cell);
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1.0);
    }


    /**
     * Adds faint bands (alpha 0.12), 0.75 of the radius tall, along the bottom and top edges of a
     * wall cell wherever that side does not face another wall.
     */
    private void renderWallConvex(Cell cell) {
        GraphicsYio.setBatchAlpha(batchMovable, 0.12f);
        float height = cell.position.radius * 0.75f;

        if (!cell.isAdjacentToWall(Direction.down)) {
            tempRectangle.setBy(cell.position);
            tempRectangle.height = height;
            tempRectangle.y += 0;
            if (!cell.isAdjacentToWall(Direction.left)) tempRectangle.increase(-0f, Direction.left);
            if (!cell.isAdjacentToWall(Direction.right)) tempRectangle.increase(-0f, Direction.right);
            GraphicsYio.drawByRectangle(batchMovable, convexBottomTexture, tempRectangle);
        }

        if (!cell.isAdjacentToWall(Direction.up)) {
            tempRectangle.setBy(cell.position);
            tempRectangle.height = height;
            // Lines the band's top up with the cell's top edge; center 100, radius 50 and height
            // 37.5 give y = 112.5.
            tempRectangle.y = cell.position.center.y + cell.position.radius - 0 - height;
            if (!cell.isAdjacentToWall(Direction.left)) tempRectangle.increase(-0f, Direction.left);
            if (!cell.isAdjacentToWall(Direction.right)) tempRectangle.increase(-0f, Direction.right);
            GraphicsYio.drawByRectangle(batchMovable, convexTopTexture, tempRectangle);
        }

        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderWallDecorations(Cell cell) {
        int count = countNearbyWalls(cell);
        CircleYio pos = cell.position;
        // Cells with two walls get a corner piece and cells with three walls get a T piece; any
        // other count draws nothing.
        switch (count) {
            case 2:
                Direction cornerDirection = detectCornerDirection(cell);
                if (cornerDirection == null) break;
                tempCircle.center.setBy(pos.center);
                tempCircle.setRadius(pos.radius * 0.4f);
                tempCircle.setAngle(DirectionWorker.getAngle(cornerDirection));
                // The corner piece has 0.4 of the radius, is rotated to the corner direction and
                // is moved 0.25 of the radius along that angle minus 3π/4.
                tempCircle.center.relocateRadial(pos.radius * 0.25f, tempCircle.angle - Math.PI * 0.75);
                GraphicsYio.drawByCircle(batchMovable, wallEdgeTexture, tempCircle);
                break;
            case 3:
                Direction tJunctionDirection = detectTJunctionDirection(cell);
                if (tJunctionDirection == null) break;
                tempCircle.center.setBy(pos.center);
                tempCircle.setRadius(pos.radius * 0.4f);
                tempCircle.setAngle(DirectionWorker.getAngle(tJunctionDirection));
                // The T piece is moved 0.15 of the radius in the direction opposite its angle.
                tempCircle.center.relocateRadial(pos.radius * 0.15f, tempCircle.angle + Math.PI);
                GraphicsYio.drawByCircle(batchMovable, wallTJunctionTexture, tempCircle);
                break;
        }
    }


    private void renderWallNotches(Cell cell) {
        // Notches are skipped when the full grid is shown. Only the up and right neighbours are
        // passed, so each wall-to-wall border is examined from one of its two cells.
        if (SettingsManager.getInstance().gridType == GridType.full) return;
        renderWallNotches(cell, Direction.up);
        renderWallNotches(cell, Direction.right);
    }


    /**
     * For a wall neighbour in direction d, checks both perpendicular sides. Where both walls
     * border an active cell on that side, their shared edge meets open floor, and a short tick
     * marks it.
     */
    private void renderWallNotches(Cell cell, Direction d) {
        if (!cell.isAdjacentToWall(d)) return;
        Cell adjacentCell = cell.getAdjacentCell(d);
        Direction d1 = DirectionWorker.rotate(d, -1);
        Direction d2 = DirectionWorker.rotate(d, 1);
        double angle = DirectionWorker.getAngle(d);
        PointYio p1 = this.p1;
        PointYio p2 = this.p2;
        if (cell.isAdjacentToActiveCell(d1) && adjacentCell.isAdjacentToActiveCell(d1)) {
            GraphicsYio.setBatchAlpha(batchMovable, 0.25);
            CircleYio pos = cell.position;
            float offsetRadius = pos.radius * 0.2f;
            float radius = pos.radius * 0.25f;
            float thickness = GraphicsYio.borderThickness * 4;
            p1.setBy(pos.center);
            // p1 moves one radius to the midpoint of the shared edge, then 0.8 of the radius along
            // that edge. p2 then comes back 0.25 of the radius, so the tick covers 0.55r to 0.8r
            // from the midpoint.
            p1.relocateRadial(pos.radius, angle);
            p1.relocateRadial(pos.radius - offsetRadius, angle + Math.PI * 0.5);
            p2.setBy(p1);
            p2.relocateRadial(radius, angle - Math.PI * 0.5);
            GraphicsYio.drawLine(batchMovable, separatorTexture, p1, p2, thickness);
        }
        if (cell.isAdjacentToActiveCell(d2) && adjacentCell.isAdjacentToActiveCell(d2)) {
            GraphicsYio.setBatchAlpha(batchMovable, 0.25);
            CircleYio pos = cell.position;
            float offsetRadius = pos.radius * 0.2f;
            float radius = pos.radius * 0.25f;
            float thickness = GraphicsYio.borderThickness * 4;
            p1.setBy(pos.center);
            p1.relocateRadial(pos.radius, angle);
            p1.relocateRadial(pos.radius - offsetRadius, angle - Math.PI * 0.5);
            p2.setBy(p1);
            p2.relocateRadial(radius, angle + Math.PI * 0.5);
            GraphicsYio.drawLine(batchMovable, separatorTexture, p1, p2, thickness);
        }
    }


    private void renderWalls() {
        for (Cell cell : cellField.cells) {
            if (cell.active) continue;
            GraphicsYio.drawByCircle(batchMovable, mapWalls.get(cell.wallType), cell.position);
            renderWallNotches(cell);
            // Notches may leave alpha at 0.25, so it is reset before the decorations are drawn
            // opaque; renderWallConvex sets and restores its own alpha.
            GraphicsYio.setBatchAlpha(batchMovable, 1);
            renderWallDecorations(cell);
            renderWallConvex(cell);
        }
    }


    @Override
    protected void disposeTextures() {

    }


    @Override
    protected void loadTextures() {
        // The atlas is created first because loadLocalTexture depends on it. Colour and wall
        // textures are named by each enum value's string form.
        atlas = new AtlasLoader("game/field/", false);
        mapColors = new HashMap<>();
        for (ColorYio colorYio : ColorYio.values()) {
            mapColors.put(colorYio, loadLocalTexture("" + colorYio));
        }
        mapWalls = new HashMap<>();
        for (WallType wallType : WallType.values()) {
            mapWalls.put(wallType, loadLocalTexture("" + wallType));
        }
        debugCellTexture = GraphicsYio.loadTextureRegion("game/debug/cell.png", true);
        xTexture = GraphicsYio.loadTextureRegion("game/debug/x.png", true);
        floorTexture = loadLocalTexture("floor");
        shadowDownwardsTexture = loadLocalTexture("shadow_downwards");
        shadowRightTexture = loadLocalTexture("shadow_right");
        shadowLeftTexture = loadLocalTexture("shadow_left");
        cornerShadowRightTexture = loadLocalTexture("corner_shadow_right");
        cornerShadowLeftTexture = loadLocalTexture("corner_shadow_left");
        wallEdgeTexture = loadLocalTexture("wall_edge");
        wallTJunctionTexture = loadLocalTexture("wall_t");
        convexBottomTexture = loadLocalTexture("convex_bottom");
        convexTopTexture = loadLocalTexture("convex_top");
        separatorTexture = loadLocalTexture("separator");
        wallPixelTexture = loadLocalTexture("wall_pixel");
    }


    @Override
    public void render() {

        // The field is read again on every call, so all helpers draw the current field. The passes
        // run floor, tiles, grid, shadows, walls and fillers, each painting over the last.
        cellField = getObjectsLayer().cellField;

        renderFloor();
        renderFloorTiles();
        renderGrid();
        renderShadows();
        renderWalls();
        renderInternalWallReplacements();
    }

}
