/*
 * Fills the phase queue with a random schedule. apply clears the queue and refreshes the pipe
 * count and capacity data. It then repeats rounds until the summed durations reach
 * parameters.overallDurationInSeconds; each round runs the reshuffle worker and appends a
 * receiving, a sorting and a delivery phase, each built by the matching worker. The workers share
 * this object's package fields, such as storage, pipesQuantity, random and parameters, and its
 * multiplier helpers.
 */
package yio.tro.kladom.game.general.phases.scenarist;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.game.general.phases.PhasesManager;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.scenes.Scenes;

public class PhaseScenarist {

    PhasesManager phasesManager;
    public PsCapacityWorker capacityWorker;
    ObjectsLayer objectsLayer;
    PsSortingWorker sortingWorker;
    ArrayList<MData> storage;
    PsParameters parameters;
    Random random;
    private PhaseType[] cycle;
    /**
     * Seconds of all phases generated so far; prepare resets it.
     */
    int sumDuration;
    int pipesQuantity;
    PsReshuffleWorker reshuffleWorker;
    PsReceivingWorker receivingWorker;
    PsDeliveryWorker deliveryWorker;


    public PhaseScenarist(PhasesManager phasesManager) {
        this.phasesManager = phasesManager;

        storage = new ArrayList<>();
        cycle = new PhaseType[]{
                PhaseType.receiving,
                PhaseType.sorting,
                PhaseType.delivery,
        };
        deliveryWorker = new PsDeliveryWorker(this);
        receivingWorker = new PsReceivingWorker(this);
        reshuffleWorker = new PsReshuffleWorker(this);
        sortingWorker = new PsSortingWorker(this);
        capacityWorker = new PsCapacityWorker(phasesManager.objectsLayer.cellField);

        random = YioGdxGame.random;
    }


    private void addCycle() {
        for (PhaseType phaseType : cycle) {
            Phase phase = new Phase(phasesManager);
            phase.type = phaseType;
            generatePhase(phase);
            sumDuration += phase.durationInSeconds;
            phasesManager.phases.add(phase);
        }
    }


    private void checkParametersValidity() {
        // Invalid parameters only log and show a notification; generation still goes ahead.
        if (parameters.isValid()) return;

        System.out.println("PhaseScenarist.checkParametersValidity: invalid parameters");
        Scenes.notification.show("Invalid randomize parameters");
    }


    private void clearPhases() {
        phasesManager.currentPhase = null;
        phasesManager.phases.clear();
    }


    private void generatePhase(Phase phase) {
        switch (phase.type) {
            case receiving:
                receivingWorker.apply(phase);
                break;
            case sorting:
                sortingWorker.apply(phase);
                break;
            case delivery:
                deliveryWorker.apply(phase);
                break;
        }
    }


    private void prepare() {
        checkParametersValidity();
        // Refreshed on every apply; getUnitsMultiplier reads it.
        objectsLayer = phasesManager.objectsLayer;
        clearPhases();
        updatePipesQuantity();
        storage.clear();
        sumDuration = 0;

        reshuffleWorker.reset();
        capacityWorker.update();
    }


    private void updatePipesQuantity() {
        pipesQuantity = objectsLayer.pipesManager.pipes.size();
    }


    public void apply(PsParameters parameters) {
        this.parameters = parameters;
        prepare();

        // The target is checked only between whole rounds, so the total can overshoot: a target of
        // 300 with rounds of 130 seconds stops at 390 after three rounds.
        while (sumDuration < parameters.overallDurationInSeconds) {
            reshuffleWorker.apply();
            addCycle();
        }
    }


    /**
     * Mean efficiency coefficient, with the divisor raised by a fifth when there are more than two
     * units: three units at 1.0 give 3 / 3.6 ≈ 0.83.
     */
    double calculateAverageEfficiency(ArrayList<Unit> units) {
        double sum = 0;
        for (Unit unit : units) {
            sum += unit.uData.getEfficiencyCoefficient();
        }
        double divisor = units.size();
        if (divisor > 2) {
            divisor *= 1.2;
        }
        return sum / divisor;
    }


    double getDifficultyMultiplier() {
        // Harder settings return smaller factors; any difficulty other than normal, hard and
        // expert gives 1.
        switch (parameters.difficulty) {
            default:
                return 1;
            case normal:
                return 0.85;
            case hard:
                return 0.75;
            case expert:
                return 0.7;
        }
    }


    Random getRandom() {
        return random;
    }


    MData getRandomStorageData() {
        // Returns null when nothing is stored.
        if (storage.size() == 0) return null;
        return storage.get(getRandom().nextInt(storage.size()));
    }


    MData getStorageData(MData checkMData) {
        for (MData mData : storage) {
            if (mData.color != checkMData.color) continue;
            if (mData.type != checkMData.type) continue;

            return mData;
        }
        return null;
    }


    /**
     * The reciprocal of unit count times average efficiency, or 1 with no units: two units at 1.0
     * give 0.5, and three give 1 / (3 × 0.83) = 0.4.
     */
    double getUnitsMultiplier() {
        ArrayList<Unit> units = objectsLayer.unitsManager.units;
        int size = units.size();
        if (size == 0) return 1;

        double averageEfficiency = calculateAverageEfficiency(units);
        return 1 / (size * averageEfficiency);
    }


    /**
     * Replaces the generator returned by getRandom.
     */
    public void setRandom(Random random) {
        this.random = random;
    }
}
