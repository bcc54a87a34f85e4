/*
 * Builds one receiving phase in four steps. It chooses how many batches arrive and fills each one,
 * either by topping up an existing storage line or with a new color and type. It then trims the
 * batches so the total fits the volume and merges them into storage. apply must keep this order:
 * parameters is refreshed at its start, and both the batch count and the batch sizes read the
 * current storage fill, which rises only when addToStorage runs at the end.
 */
package yio.tro.kladom.game.general.phases.scenarist;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;

public class PsReceivingWorker {

    private ArrayList<MData> storage;
    private ArrayList<MData> tempList;
    PhaseScenarist scenarist;
    /**
     * Copied from the scenarist at the start of each apply; generateMData reads its colors and
     * types.
     */
    PsParameters parameters;


    public PsReceivingWorker(PhaseScenarist scenarist) {
        this.scenarist = scenarist;
        storage = scenarist.storage;
        tempList = new ArrayList<>();
    }


    private float calculateAverageBatchSize() {
        // Mean of a uniform quantity in 2..(max+1), where max matches randomizeQuantity; e.g. max
        // 5 gives (5 + 3) / 2 = 4.
        return ((Math.max(1, (int) (5 * (1 - 0.33 * getVolumeRatio())))) + 2 + 1) / 2f;
    }


    private int countMinerals(Phase phase) {
        int res = 0;
        for (MData mData : phase.dataList) {
            res += mData.quantity;
        }
        return res;
    }


    private void doAddNewDataToStorage(ArrayList<MData> list) {
        list.add(generateMData());
    }


    /**
     * Keeps the color and type of the storage line but replaces its quantity with a fresh random
     * one.
     */
    private void doSupportStorage(ArrayList<MData> list, MData initialLine) {
        MData mData = new MData();
        mData.setBy(initialLine);

        randomizeQuantity(mData);

        list.add(mData);
    }


    private MData generateMData() {
        MData mData = new MData();
        mData.color = parameters.colors.get(getRandom().nextInt(parameters.colors.size()));
        mData.type = parameters.types.get(getRandom().nextInt(parameters.types.size()));

        randomizeQuantity(mData);

        return mData;
    }


    /**
     * Storage is not changed while the list is built, so every batch uses the same volume ratio.
     * With storage empty, every batch is new data.
     */
    private ArrayList<MData> generateReceivingList(int batchesQuantity) {
        ArrayList<MData> list = new ArrayList<>();
        // sometimes every supporting batch refers to one and the same storage line
        boolean useSameData = getRandom().nextDouble() < 0.25;
        MData sameLine = getRandomStorageData();
        for (int i = 0; i < batchesQuantity; i++) {
            // About 70% of batches support an existing line when storage has any.
            if (getRandom().nextDouble() < 0.7 && storage.size() > 0) {
                MData mData = getRandomStorageData();
                if (useSameData) {
                    mData = sameLine;
                }
                doSupportStorage(list, mData);
            } else {
                doAddNewDataToStorage(list);
            }
        }
        return list;
    }


    private int getBatchesQuantity() {
        float batchSize = calculateAverageBatchSize();
        // For example, 20 free cells and an average batch of 4 leave room for 5 batches.
        int maximum = (int) (getFreeVolume() / batchSize);
        Phase previousPhase = getPreviousPhase();
        if (previousPhase == null) {
            // For the first phase, 45% of that room, but never fewer than 3.
            return (int) Math.max(3, maximum * 0.45);
        }
        if (previousPhase.type == PhaseType.reshuffle) {
            // After a reshuffle the whole free room is used, which may be 0.
            return maximum;
        }
        // Otherwise 3..8 batches regardless of room; limitByVolume trims any excess.
        return getRandom().nextInt(6) + 3;
    }


    private int getFreeVolume() {
        return Math.max(0, getVolume() - getMineralsQuantity());
    }


    private int getMineralsQuantity() {
        int res = 0;
        for (MData mData : storage) {
            res += mData.quantity;
        }
        return res;
    }


    private Phase getPreviousPhase() {
        ArrayList<Phase> phases = scenarist.phasesManager.phases;
        if (phases.size() == 0) return null;
        return phases.get(phases.size() - 1);
    }


    private Random getRandom() {
        return scenarist.getRandom();
    }


    private MData getRandomStorageData() {
        return scenarist.getRandomStorageData();
    }


    private int getVolume() {
        return scenarist.capacityWorker.volume.size();
    }


    private float getVolumeRatio() {
        return Math.min(1, getMineralsQuantity() / (float) getVolume());
    }


    private void limitByVolume(Phase phase) {
        int minerals = getMineralsQuantity();
        int toBeAdded = countMinerals(phase);
        // For example, 30 stored, 12 incoming and a volume of 40 give an oversize of 2, so two
        // single minerals are taken off.
        int oversize = minerals + toBeAdded - getVolume();
        if (oversize <= 0) return;
        for (int i = 0; i < oversize; i++) {
            removeSingleMineral(phase);
        }
    }


    private void randomizeQuantity(MData mData) {
        // For example, full storage gives (int) (5 * 0.67) = 3, so quantities of 2..4; empty
        // storage gives 2..6.
        int maximumQuantity = Math.max(1, (int) (5 * (1 - 0.33 * getVolumeRatio())));
        mData.quantity = getRandom().nextInt(maximumQuantity) + 2;
    }


    private void removeSingleMineral(Phase phase) {
        // Scratch list shared across calls, cleared here each time.
        tempList.clear();
        for (MData mData : phase.dataList) {
            // Only batches of 3 or more are shrunk, so no batch drops below 2; once all batches
            // are at 2 the call changes nothing.
            if (mData.quantity < 3) continue;
            tempList.add(mData);
        }
        if (tempList.size() == 0) return;
        MData mData = tempList.get(getRandom().nextInt(tempList.size()));
        mData.quantity--;
    }


    void addToStorage(ArrayList<MData> dataList) {
        for (MData mData : dataList) {
            // Adds to the line getStorageData matches or stores a copy, so storage never holds the
            // phase's own objects.
            MData storageData = scenarist.getStorageData(mData);
            if (storageData != null) {
                storageData.quantity += mData.quantity;
            } else {
                storageData = new MData();
                storageData.setBy(mData);
                storage.add(storageData);
            }
        }
    }


    void apply(Phase phase) {
        parameters = scenarist.parameters;
        phase.dataList = generateReceivingList(getBatchesQuantity());
        limitByVolume(phase);
        addToStorage(phase.dataList);
    }

}
