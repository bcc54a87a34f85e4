package yio.tro.kladom.game.loading.loading_processes;

import java.util.Random;

import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.general.ProgressDataStorage;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.general.layout_generator.LayoutParameters;
import yio.tro.kladom.game.general.level_generator.GenParameters;
import yio.tro.kladom.game.general.phases.scenarist.PsParameters;
import yio.tro.kladom.game.loading.LoadingManager;

/**
 * Loading process for a campaign level that has no stored code: the level is generated from a
 * random seeded by its index, so a restart builds the same level. Later levels get a higher
 * complexity (bigger, harder, more varied).
 */
public class ProcessCampaignRandom extends AbstractLoadingProcess {

    protected Random random;
    protected double complexity;
    private LevelSize levelSize;
    private Difficulty difficulty;


    public ProcessCampaignRandom(LoadingManager loadingManager) {
        super(loadingManager);
    }


    /**
     * Index 0 gives 1000003 and index 4 gives 5000015. A negative index counts as 0.
     */
    protected long getSeed() {
        return 1000003L * (Math.max(0, loadingParameters.levelIndex) + 1);
    }


    /**
     * From 0 for the first level to 1 for the last one.
     */
    protected double getComplexity() {
        // A negative index clamps to 0. Index 10 with last index 40 gives 0.25.
        return clamp((double) loadingParameters.levelIndex / CampaignManager.getLastLevelIndex());
    }


    protected GameMode getGameMode() {
        return GameMode.campaign;
    }


    protected void applyProgressData(ProgressDataStorage progressDataStorage) {
        progressDataStorage.levelIndex = loadingParameters.levelIndex;
    }


    protected double clamp(double value) {
        if (value < 0) return 0;
        if (value > 1) return 1;
        return value;
    }


    /**
     * Uniform within complexity ± range, then clamped to 0..1.
     */
    private double getJitteredComplexity(double range) {
        return clamp(complexity + range * (2 * random.nextDouble() - 1));
    }


    private LevelSize chooseLevelSize() {
        // At complexity 0.5 the value stays below 0.6, so the size is always small.
        double value = getJitteredComplexity(0.1);
        if (value < 0.15) return LevelSize.tiny;
        if (value < 0.6) return LevelSize.small;
        if (value < 0.9) return LevelSize.average;
        return LevelSize.big;
    }


    private Difficulty chooseDifficulty() {
        double value = getJitteredComplexity(0.05);
        if (value < 0.2) return Difficulty.easy;
        if (value < 0.5) return Difficulty.normal;
        if (value < 0.8) return Difficulty.hard;
        return Difficulty.expert;
    }


    private int chooseDuration() {
        int[] durations = {600, 900, 1200, 1800, 2700};
        // Rounds to the nearest of indices 0..4. A value of 0.5 gives 2.5, truncated to 2, so
        // 1200. A clamped 1 gives 4.5, so index 4.
        int index = (int) (getJitteredComplexity(0.1) * (durations.length - 1) + 0.5);
        return durations[index];
    }


    /**
     * Every draw comes from the one seeded random in a fixed order. Reordering or adding a draw
     * here or in prepare changes the generated level for every seed.
     */
    private void generate() {
        GenParameters genParameters = new GenParameters();
        genParameters.setLayoutParameters(new LayoutParameters());
        genParameters.layoutParameters.setRandom(random);
        genParameters.setRandom(random);
        // Three units with chance 0.25, otherwise two. Pipes are two or three.
        int unitsQuantity = random.nextDouble() < 0.25 ? 3 : 2;
        genParameters.setUnitsQuantity(unitsQuantity);
        genParameters.setPipesQuantity(2 + random.nextInt(2));

        PsParameters psParameters = new PsParameters();
        psParameters.difficulty = difficulty;
        psParameters.overallDurationInSeconds = chooseDuration();
        psParameters.unitsQuantity = unitsQuantity;
        // From a quarter of all colours and types on the first levels up to all of them.
        int mineralsDiversity = 25 + (int) (75 * getJitteredComplexity(0.1));
        new MineralsDiversityWorker().apply(psParameters, mineralsDiversity, random);
        genParameters.setPsParameters(psParameters);

        getObjectsLayer().genMainWorker.apply(genParameters);
    }


    @Override
    public void prepare() {
        // The random has to exist before the size and difficulty are chosen, and those two draw
        // from it in this order.
        random = new Random(getSeed());
        complexity = getComplexity();
        levelSize = chooseLevelSize();
        difficulty = chooseDifficulty();
        initGameMode(getGameMode());
        initLevelSize(levelSize);
    }


    @Override
    public void createBasicStuff() {
        // The parameters carry no difficulty, so the objects layer keeps this one.
        getObjectsLayer().difficulty = difficulty;
    }


    @Override
    public void createAdvancedStuff() {
        generate();
        // Fog is always on here, and the fog flag in the parameters is not read.
        getObjectsLayer().fogManager.fogEnabled = true;
        gameController.cameraController.automaticallyDetectZoomValue();
        applyProgressData(getObjectsLayer().progressDataStorage);
    }
}
