/*
 * Sets the duration of a sorting phase from the trips needed by the latest receiving phase, scaled
 * by level size and by the difficulty and unit multipliers.
 */
package yio.tro.kladom.game.general.phases.scenarist;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;

public class PsSortingWorker {

    PhaseScenarist scenarist;


    public PsSortingWorker(PhaseScenarist scenarist) {
        this.scenarist = scenarist;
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
        // Returned for any level size not listed above.
        return 1;
    }


    /**
     * Scans back from the end of the manager's list for the latest receiving phase; returns null
     * if there is none.
     */
    private Phase getPreviousReceivingPhase(Phase p) {
        ArrayList<Phase> phases = scenarist.phasesManager.phases;
        for (int i = phases.size() - 1; i >= 0; i--) {
            Phase phase = phases.get(i);
            if (phase.type == PhaseType.receiving) return phase;
        }
        return null;
    }


    private Random getRandom() {
        return scenarist.getRandom();
    }


    private int getTravelsQuantity(Phase phase) {
        int res = 0;
        for (MData mData : phase.dataList) {
            // One trip per 3 units, at least 1 per batch.
            res += Math.max(1, mData.quantity / 3);
        }
        return res;
    }


    void apply(Phase phase) {
        Phase previousReceivingPhase = getPreviousReceivingPhase(phase);
        if (previousReceivingPhase == null) {
            // With no receiving phase yet, 60..89 seconds.
            phase.durationInSeconds = getRandom().nextInt(30) + 60;
        } else {
            // For example, on an average level (int) (9 * 1.4) = 12; batches of 4, 2 and 7 give 1
            // + 1 + 2 = 4 trips, so 48 + 5 + 0..2 = 53..55 seconds before scaling.
            phase.durationInSeconds = getTravelsQuantity(previousReceivingPhase) * (int) (9 * getLevelSizeMultiplier()) + 5 + getRandom().nextInt(3);
        }
        phase.durationInSeconds *= 2.5 * scenarist.getDifficultyMultiplier() * scenarist.getUnitsMultiplier();
    }

}
