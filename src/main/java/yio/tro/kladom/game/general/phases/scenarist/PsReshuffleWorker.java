/*
 * Inserts reshuffle phases at intervals using a countdown. After reset, apply skips three calls
 * and adds a phase on the fourth; from then on it adds one on every third call.
 */
package yio.tro.kladom.game.general.phases.scenarist;

import java.util.Random;

import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.game.general.phases.PhasesManager;

public class PsReshuffleWorker {

    /**
     * Stays 0 until reset, so without a reset the first call already adds a phase.
     */
    private int reshuffleCounter;
    PhasesManager phasesManager;
    PhaseScenarist scenarist;


    public PsReshuffleWorker(PhaseScenarist scenarist) {
        this.scenarist = scenarist;
        phasesManager = scenarist.phasesManager;
    }


    private void addReshufflePhase() {
        Phase phase = new Phase(phasesManager);
        phase.type = PhaseType.reshuffle;
        // Lasts 150..179 seconds, which is also added to the scenarist's running total.
        phase.durationInSeconds = getRandom().nextInt(30) + 150;
        scenarist.sumDuration += phase.durationInSeconds;
        phasesManager.phases.add(phase);
    }


    private Random getRandom() {
        return scenarist.getRandom();
    }


    void apply() {
        if (reshuffleCounter > 0) {
            reshuffleCounter--;
            return;
        }

        addReshufflePhase();
        reshuffleCounter = 2;
    }


    void reset() {
        reshuffleCounter = 3;
    }

}
