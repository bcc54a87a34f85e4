/*
 * Shows animated markers around mineral cells that the currently selected unit has been ordered to
 * take. Each update rebuilds the set of target cells from that unit's take commands and compares
 * it with the set from the previous update. Cells new to the set get four selectors, and cells
 * that left it have their selectors start destroying. The current set is then saved as the
 * previous one. move animates every selector and periodically removes finished ones through the
 * pool, which manages mineralSelectors as its external list.
 */
package yio.tro.kladom.game.general.controls;

import java.util.ArrayList;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.units.Command;
import yio.tro.kladom.game.general.units.CommandType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.object_pool.ObjectPoolYio;

public class HcmMineralsManager {

    HumanControlsManager humanControlsManager;
    ArrayList<Cell> previousCells;
    ArrayList<Cell> currentCells;
    ObjectPoolYio<HcmMineralSelector> poolMineralSelectors;
    public ArrayList<HcmMineralSelector> mineralSelectors;
    RepeatYio<HcmMineralsManager> repeatRemove;


    public HcmMineralsManager(HumanControlsManager humanControlsManager) {
        this.humanControlsManager = humanControlsManager;

        previousCells = new ArrayList<>();
        currentCells = new ArrayList<>();

        mineralSelectors = new ArrayList<>();
        initPools();

        initRepeats();
    }


    private void destroySelectorsByCell(Cell cell) {
        for (HcmMineralSelector mineralSelector : mineralSelectors) {
            // Selectors already in destroy state are skipped, so destroy is called only once per
            // selector.
            if (mineralSelector.cell != cell) continue;
            if (mineralSelector.appearFactor.isInDestroyState()) continue;

            mineralSelector.destroy();
        }
    }


    private void findAdditions() {
        for (Cell currentCell : currentCells) {
            if (previousCells.contains(currentCell)) continue;

            select(currentCell);
        }
    }


    private void findRemovals() {
        for (Cell previousCell : previousCells) {
            if (currentCells.contains(previousCell)) continue;

            destroySelectorsByCell(previousCell);
        }
    }


    private void initPools() {
        // The pool is built over mineralSelectors, so each fresh object from getFreshObject ends
        // up in that public list.
        poolMineralSelectors = new ObjectPoolYio<HcmMineralSelector>(mineralSelectors) {
            @Override
            public HcmMineralSelector makeNewObject() {
                return new HcmMineralSelector();
            }
        };
    }


    private void initRepeats() {
        // Dead selectors are cleared on this repeat rather than every move, which lets their
        // destroy animation finish first.
        repeatRemove = new RepeatYio<HcmMineralsManager>(this, 120) {
            @Override
            public void performAction() {
                parent.removeDeadSelectors();
            }
        };
    }


    private void moveSelectors() {
        for (HcmMineralSelector mineralSelector : mineralSelectors) {
            mineralSelector.move();
        }
    }


    private void removeDeadSelectors() {
        // Iterating from the end keeps indices of unvisited entries stable while items are
        // removed.
        for (int i = mineralSelectors.size()-1; i >= 0; i--) {
            HcmMineralSelector mineralSelector = mineralSelectors.get(i);
            if (!mineralSelector.isReadyToBeRemoved()) continue;

            poolMineralSelectors.removeFromExternalList(mineralSelector);
        }
    }


    private void select(Cell cell) {
        // one selector on each diagonal around the cell
        double angle = Math.PI / 4;
        for (int i = 0; i < 4; i++) {
            HcmMineralSelector selector = poolMineralSelectors.getFreshObject();
            selector.appear(cell, angle);
            angle += Math.PI / 2;
        }
    }


    private void updateCurrentCells() {
        currentCells.clear();

        Unit cu = humanControlsManager.currentlySelectedUnit;
        // With no unit selected, currentCells stays empty, so findRemovals destroys selectors for
        // every previously marked cell.
        if (cu == null) return;

        for (Command command : cu.brainComponent.commands) {
            if (command.type != CommandType.take) continue;

            Cell targetCell = command.targetCell;
            // Take commands whose target has no mineral are ignored, so their cells are never
            // marked.
            if (!targetCell.hasMineral()) continue;

            currentCells.add(targetCell);
        }
    }


    private void updatePreviousCells() {
        previousCells.clear();
        previousCells.addAll(currentCells);
    }


    public boolean isSelected(Cell cell) {
        for (HcmMineralSelector mineralSelector : mineralSelectors) {
            if (mineralSelector.cell != cell) continue;
            // A selector that is fading out no longer counts as marking its cell.
            if (mineralSelector.appearFactor.isInDestroyState()) continue;

            return true;
        }

        return false;
    }


    void move() {
        moveSelectors();
        repeatRemove.move();
    }


    public void update() {
        updateCurrentCells();

        findAdditions();
        // Both diffs compare against the previous update's cells, so they must run before
        // previousCells is overwritten.
        findRemovals();

        updatePreviousCells();
    }

}
