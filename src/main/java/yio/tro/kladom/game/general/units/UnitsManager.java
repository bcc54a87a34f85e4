/*
 * Holds the list of units, creates them on cells, moves each one once per frame in list order, and
 * removes them. encode concatenates each unit's encoding followed by a comma. Units reach the cell
 * field, statistics and human controls through the shared objects layer kept here, and way-point
 * events are relayed to the human controls manager.
 */
package yio.tro.kladom.game.general.units;

import java.util.ArrayList;

import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;

public class UnitsManager implements Encodeable{

    ObjectsLayer objectsLayer;
    public ArrayList<Unit> units;
    public static final String[] shortNames = new String[]{
            "a",
            "b",
            "c",
            "d",
            "e"
    };


    public UnitsManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        units = new ArrayList<>();
    }


    @Override
    public String encode() {
        StringBuilder builder = new StringBuilder();
        for (Unit unit : units) {
            builder.append(unit.encode());
            builder.append(",");
        }
        return builder.toString();
    }


    /**
     * True when any unit is moving, has queued way points or is waiting at an obstacle.
     */
    public boolean isSomeoneInTravel() {
        for (Unit unit : units) {
            if (unit.walkingComponent.isInTravel()) return true;
        }
        return false;
    }


    public void move() {
        moveUnits();
    }


    public void onEndCreation() {
        for (Unit unit : units) {
            unit.onEndCreation();
        }
    }


    /**
     * Repeatedly removes index 0 so each unit also releases its cell through removeUnit.
     */
    public void clear() {
        while (units.size() > 0) {
            removeUnit(units.get(0));
        }
    }


    private void moveUnits() {
        for (Unit unit : units) {
            unit.move();
        }
    }


    void onUnitProcessedWayPoints(Unit unit) {
        objectsLayer.humanControlsManager.onUnitProcessedWayPoints(unit);
    }


    /**
     * The unit is added to the list before spawn places it on the cell, sets its size and names
     * it.
     */
    public Unit spawnUnit(Cell cell) {
        Unit unit = new Unit(this);
        units.add(unit);
        unit.spawn(cell);
        return unit;
    }


    /**
     * Releases the unit's cell, so the unit must have been spawned.
     */
    public void removeUnit(Unit unit) {
        units.remove(unit);
        unit.cell.setUnit(null);
    }
}
