/*
 * Replays the phase queue against a running tally of minerals to decide whether every upcoming
 * delivery can be met. apply rebuilds the tally from one unit per mineral on the field and reads
 * the pipe count. It then feeds the current phase and each queued phase, in order, through
 * applySinglePhase. Receiving adds its items; delivery fails if it asks for more items than there
 * are pipes or for more of a kind than is held, and otherwise consumes them; sorting and reshuffle
 * change nothing.
 */
package yio.tro.kladom.game.general.phases;

import java.util.ArrayList;

import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.minerals.Mineral;

public class PhasesChecker {

    PhasesManager phasesManager;
    /**
     * Holds one entry per color and type pair, because addToStorage merges matching entries.
     */
    private ArrayList<MData> storage;
    private int pipesQuantity;


    public PhasesChecker(PhasesManager phasesManager) {
        this.phasesManager = phasesManager;

        storage = new ArrayList<>();
    }


    private void addFieldMineralsToStorage() {
        for (Mineral mineral : phasesManager.objectsLayer.mineralsManager.minerals) {
            MData mData = new MData();
            mData.color = mineral.color;
            mData.type = mineral.type;
            mData.quantity = 1;
            addToStorage(mData);
        }
    }


    private void addToStorage(ArrayList<MData> dataList) {
        for (MData mData : dataList) {
            addToStorage(mData);
        }
    }


    private void addToStorage(MData mData) {
        MData storageData = getStorageData(mData);
        if (storageData != null) {
            storageData.quantity += mData.quantity;
            return;
        }

        // A separate object is stored, so later quantity changes here don't alter the phase's own
        // data.
        MData copy = new MData();
        copy.setBy(mData);
        storage.add(copy);
    }


    private boolean applySinglePhase(Phase phase) {
        ArrayList<MData> dataList = phase.dataList;

        switch (phase.type) {
            case receiving:
                addToStorage(dataList);
                break;
            case delivery:
                // Each requested item needs its own pipe, so with 3 pipes a 4-item delivery fails.
                if (dataList.size() > pipesQuantity) {
                    return false;
                }

                for (MData mData : dataList) {
                    MData storageData = getStorageData(mData);
                    if (storageData == null) {
                        return false;
                    }
                    if (storageData.quantity < mData.quantity) {
                        return false;
                    }

                    // Stock drops item by item, so repeated requests for one kind add up: holding
                    // 2 and facing two requests of 2, the second request fails.
                    removeFromStorage(mData);
                }
                break;
        }

        return true;
    }


    private MData getStorageData(MData mData) {
        for (MData storageData : storage) {
            if (storageData.color != mData.color) continue;
            if (storageData.type != mData.type) continue;
            return storageData;
        }
        return null;
    }


    private void removeFromStorage(MData mData) {
        MData storageData = getStorageData(mData);

        if (storageData == null) return;

        storageData.quantity -= mData.quantity;

        // An entry that reaches exactly zero is dropped, so a later lookup returns null and any
        // further request for that kind fails.
        if (storageData.quantity == 0) {
            storage.remove(storageData);
        }
    }


    private void updatePipesQuantity() {
        pipesQuantity = phasesManager.objectsLayer.pipesManager.pipes.size();
    }


    public boolean apply() {
        updatePipesQuantity();
        storage.clear();
        addFieldMineralsToStorage();

        // CURRENT PHASE
        if (phasesManager.currentPhase != null) {
            // Its result is ignored, so only queued phases can make apply return false.
            applySinglePhase(phasesManager.currentPhase);
        }

        // FUTURE PHASES
        for (Phase phase : phasesManager.phases) {
            if (!applySinglePhase(phase)) {
                return false;
            }
        }

        return true;
    }

}
