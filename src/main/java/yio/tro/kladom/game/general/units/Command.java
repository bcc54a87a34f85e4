package yio.tro.kladom.game.general.units;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.stuff.object_pool.ReusableYio;

/**
 * One order in a unit's queue. intermediateCell is the spot the unit stands on to take or drop;
 * while it equals targetCell no spot has been chosen yet.
 */
public class Command implements ReusableYio {

    public Unit unit;
    public CommandType type;
    public Cell targetCell;
    public Cell intermediateCell;


    public Command() {
        reset();
    }


    /**
     * Text form "x y type", e.g. "1 10 drop"; units join commands with ">".
     */
    public String encode() {
        // Only the target and the type are written; intermediateCell is not part of the text form.
        return targetCell.x + " " + targetCell.y + " " + type;
    }


    @Override
    public void reset() {
        unit = null;
        type = null;
        targetCell = null;
        intermediateCell = null;
    }


    public void setBaseValues(Unit unit, CommandType type, Cell targetCell) {
        this.unit = unit;
        this.type = type;
        this.targetCell = targetCell;
        // Setting it equal to targetCell marks that no standing spot has been chosen yet.
        intermediateCell = targetCell;
    }
}
