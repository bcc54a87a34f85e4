package yio.tro.kladom.game.general.lighting;

import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.Cell;

/**
 * A light source on a cell; radius is in world units. Text form "x y radius".
 */
public class Bulb implements Encodeable {

    public Cell cell;
    public float radius;


    public Bulb() {
        cell = null;
        radius = 0;
    }


    public void setCell(Cell cell) {
        this.cell = cell;
    }


    public void setRadius(float radius) {
        this.radius = radius;
    }


    @Override
    public String encode() {
        // cell must be set; radius is written as a float, e.g. "4 9 2.5".
        return cell.x + " " + cell.y + " " + radius;
    }
}
