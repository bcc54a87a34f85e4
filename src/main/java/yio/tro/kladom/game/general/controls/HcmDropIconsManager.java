/*
 * Keeps one drop icon on each cell that some unit has a pending drop command for, shown only while
 * a unit is selected. update rebuilds map from every unit's commands and spawns pooled icons for
 * cells that are new since the last update. It then starts destroying icons on cells that left the
 * map and stores the current cells for the next comparison. This order matters because both diff
 * steps read previousCells before it is replaced. move animates the icons and, through
 * repeatRemove, periodically returns finished icons to the pool.
 */
package yio.tro.kladom.game.general.controls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.units.Command;
import yio.tro.kladom.game.general.units.CommandType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class HcmDropIconsManager {

    HumanControlsManager humanControlsManager;
    public ArrayList<HcmDropIcon> dropIcons;
    ObjectPoolYio<HcmDropIcon> poolDropIcons;
    ArrayList<Cell> previousCells;
    /**
     * Maps each target cell to the first unit found dropping there; that unit decides whether the
     * icon is marked selected.
     */
    HashMap<Cell, Unit> map;
    RepeatYio<HcmDropIconsManager> repeatRemove;


    public HcmDropIconsManager(HumanControlsManager humanControlsManager) {
        this.humanControlsManager = humanControlsManager;
        dropIcons = new ArrayList<>();
        previousCells = new ArrayList<>();
        map = new HashMap<>();

        initPools();
        initRepeat();
    }


    private void destroyIconsByCell(Cell cell) {
        for (HcmDropIcon dropIcon : dropIcons) {
            if (dropIcon.cell != cell) continue;
            // Icons already fading are skipped so their fade is not restarted.
            if (dropIcon.appearFactor.isInDestroyState()) continue;
            dropIcon.destroy();
        }
    }


    private void findAdditions() {
        for (Map.Entry<Cell, Unit> entry : map.entrySet()) {
            if (previousCells.contains(entry.getKey())) continue;
            HcmDropIcon dropIcon = poolDropIcons.getFreshObject();
            // The selected flag is fixed at spawn, so a later change of selection does not update
            // icons on cells that stay in the map.
            dropIcon.setSelected(entry.getValue() == humanControlsManager.currentlySelectedUnit);
            dropIcon.spawn(entry.getKey());
        }
    }


    private void findRemovals() {
        for (Cell previousCell : previousCells) {
            if (map.containsKey(previousCell)) continue;
            destroyIconsByCell(previousCell);
        }
    }


    private void initPools() {
        poolDropIcons = new ObjectPoolYio<HcmDropIcon>(dropIcons) {
            @Override
            public HcmDropIcon makeNewObject() {
                return new HcmDropIcon();
            }
        };
    }


    private void initRepeat() {
        // Cleanup runs on a timer rather than every frame, so faded icons stay in dropIcons until
        // the next repeat fires.
        repeatRemove = new RepeatYio<HcmDropIconsManager>(this, 120) {
            @Override
            public void performAction() {
                parent.removeDeadIcons();
            }
        };
    }


    private void moveDropIcons() {
        for (HcmDropIcon dropIcon : dropIcons) {
            dropIcon.move();
        }
    }


    private void updateMap() {
        map.clear();

        // With nothing selected the map stays empty, so the following findRemovals fades every
        // icon.
        if (humanControlsManager.currentlySelectedUnit == null) return;

        for (Unit unit : humanControlsManager.objectsLayer.unitsManager.units) {
            for (Command command : unit.brainComponent.commands) {
                if (command.type != CommandType.drop) continue;
                Cell targetCell = command.targetCell;
                // When several units drop on one cell, the first in unit order keeps the cell.
                if (map.containsKey(targetCell)) continue;
                map.put(targetCell, unit);
            }
        }
    }


    private void updatePreviousCells() {
        previousCells.clear();
        previousCells.addAll(map.keySet());
    }


    void move() {
        moveDropIcons();
        repeatRemove.move();
    }


    void removeDeadIcons() {
        // Backwards iteration keeps the remaining indices valid when an icon is removed from
        // dropIcons.
        for (int i = dropIcons.size() - 1; i >= 0; i--) {
            HcmDropIcon dropIcon = dropIcons.get(i);
            if (dropIcon.isReadyToBeRemoved()) {
                poolDropIcons.removeFromExternalList(dropIcon);
            }
        }
    }


    void update() {
        updateMap();
        findAdditions();
        findRemovals();
        updatePreviousCells();
    }
}
