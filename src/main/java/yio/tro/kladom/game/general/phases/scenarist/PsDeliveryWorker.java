/*
 * Builds one delivery phase by drawing batches out of the scenarist's mineral storage. apply walks
 * the pipes and asks generateDeliveryData for one batch per pipe. Each batch is appended to the
 * phase and subtracted from storage through removeFromStorage, so later pipes see the reduced
 * stock and a lower volume ratio. The phase duration is then derived from the number of trips
 * those batches need. The storage list belongs to the scenarist, so every removal made here is
 * visible to the other workers.
 */
package yio.tro.kladom.game.general.phases.scenarist;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.phases.Phase;

public class PsDeliveryWorker {

    /**
     * Same list object as scenarist.storage, not a copy.
     */
    private ArrayList<MData> storage;
    PhaseScenarist scenarist;


    public PsDeliveryWorker(PhaseScenarist scenarist) {
        this.scenarist = scenarist;
        storage = scenarist.storage;
    }


    /**
     * With the annihilation chance, a whole stored line of at least 6 may be returned; if none
     * exists, it falls through. Otherwise a random line is copied and capped at 8, and batches of
     * 5 or more are usually scaled by a random fraction but kept at least 1. Either way the result
     * never exceeds its source line's quantity, which lets removeFromStorage empty the line
     * exactly.
     */
    private MData generateDeliveryData() {
        if (getRandom().nextDouble() < getSuddenAnnihilationChance()) {
            MData data = generateSuddenAnnihilationData();
            if (data != null) return data;
        }

        MData mData = getRandomStorageData();
        MData res = new MData();
        res.setBy(mData);
        res.quantity = Math.min(8, res.quantity);
        if (res.quantity >= 5) {
            // The chance to shrink falls as storage fills: 0.9 when empty, 0.5 when full.
            if (getRandom().nextDouble() < 0.9 - getVolumeRatio() * 0.4) {
                res.quantity *= getRandom().nextDouble();
                res.quantity = Math.max(1, res.quantity);
            }
        }
        return res;
    }


    private MData generateSuddenAnnihilationData() {
        ArrayList<MData> appropiateLines = new ArrayList<>();
        for (MData mData : storage) {
            if (mData.quantity < 6) continue;
            MData temp = new MData();
            temp.setBy(mData);
            appropiateLines.add(temp);
        }
        if (appropiateLines.size() == 0) return null;
        // Returns a copy, so later edits by the caller don't touch the storage line.
        return appropiateLines.get(getRandom().nextInt(appropiateLines.size()));
    }


    private float getLevelSizeMultiplier() {
        switch (scenarist.objectsLayer.gameController.sizeManager.initialLevelSize) {
            case small:
                return 1.2f;
            case average:
                return 1.4f;
            case big:
                return 1.8f;
        }
        // Reached for any level size not matched above.
        return 1;
    }


    private int getMineralsQuantity() {
        int res = 0;
        for (MData mData : storage) {
            res += mData.quantity;
        }
        return res;
    }


    private double getPipeSkipChance() {
        // For example, ratio 0.2 gives (1 - 0.3) * 0.75 = 0.525; a ratio of 2/3 or more gives 0,
        // so fuller storage delivers on every pipe.
        return Math.max(0, (1 - getVolumeRatio() * 1.5) * 0.75);
    }


    private Random getRandom() {
        return scenarist.getRandom();
    }


    private MData getRandomStorageData() {
        return scenarist.getRandomStorageData();
    }


    private double getSuddenAnnihilationChance() {
        // Ranges from 0.05 with empty storage to 0.7 when full.
        return 0.05 + getVolumeRatio() * 0.65;
    }


    private float getVolumeRatio() {
        return Math.min(1, getMineralsQuantity() / (float) scenarist.capacityWorker.volume.size());
    }


    void apply(Phase phase) {
        boolean alreadyAppliedOnce = false;
        int travelsQuantity = 0;
        for (int i = 0; i < scenarist.pipesQuantity; i++) {
            // Stops early once the deliveries have emptied storage.
            if (storage.size() == 0) break;
            // the first pipe always gets a delivery, the others may be skipped
            if (alreadyAppliedOnce) {
                if (getRandom().nextDouble() < getPipeSkipChance()) {
                    continue;
                }
            }

            MData mData = generateDeliveryData();
            phase.dataList.add(mData);
            // One trip per 3 units, at least 1 per batch.
            travelsQuantity += Math.max(1, mData.quantity / 3);
            removeFromStorage(mData);
            alreadyAppliedOnce = true;
        }
        // For example, on a small level (int) (11 * 1.2) = 13; batches of 6 and 2 give 2 + 1 = 3
        // trips, so 39 + 15 + 0..2 = 54..56 seconds before the multipliers below.
        phase.durationInSeconds = travelsQuantity * (int) (11 * getLevelSizeMultiplier()) + 15 + getRandom().nextInt(3);
        phase.durationInSeconds *= 2.8 * scenarist.getDifficultyMultiplier() * scenarist.getUnitsMultiplier();
    }


    void removeFromStorage(MData mData) {
        MData storageData = scenarist.getStorageData(mData);
        if (storageData == null) {
            System.out.println("PhaseScenarist.removeFromStorage: problem");
            return;
        }
        // The line that getStorageData matches is dropped only when it reaches exactly zero.
        storageData.quantity -= mData.quantity;
        if (storageData.quantity == 0) {
            storage.remove(storageData);
        }
    }

}
