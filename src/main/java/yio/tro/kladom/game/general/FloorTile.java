/*
 * Decorative quarter-cell floor tile with a random colour and darkening; CellField makes four per
 * cell.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.stuff.ColorYio;
import yio.tro.kladom.stuff.RectangleYio;

public class FloorTile {

    private static final ColorYio[] possibleValues = {ColorYio.green, ColorYio.aqua, ColorYio.cyan, ColorYio.blue, ColorYio.brown};
    public RectangleYio position;
    public float darkenValue;
    public Cell cell;
    public ColorYio color;


    public FloorTile() {
        position = new RectangleYio();
        darkenValue = 0;
        cell = null;
        color = null;
    }


    /**
     * dx and dy of 0 or 1 pick a quarter; for example, a cell at x 100 with width 80 gives, for dx
     * 1, a tile at x 140 with width 40.
     */
    public void setBy(Cell cell, int dx, int dy) {
        this.cell = cell;
        position.setBy(cell.position);
        position.width /= 2;
        position.height /= 2;
        position.x += dx * position.width;
        position.y += dy * position.height;

        // Darkening is uniform from 0.2 to 0.6, then set to zero with a chance of about one in
        // five.
        darkenValue = 0.4f * YioGdxGame.random.nextFloat() + 0.2f;
        if (YioGdxGame.random.nextDouble() > 0.8) darkenValue = 0;
        color = possibleValues[YioGdxGame.random.nextInt(possibleValues.length)];
    }
}
