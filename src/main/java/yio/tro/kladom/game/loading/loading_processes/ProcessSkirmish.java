/*
 * Sets up a skirmish by generating a fresh level rather than reading one. prepare fixes the
 * skirmish mode and level size, and createBasicStuff does nothing. createAdvancedStuff builds
 * generator and scenario parameters from the loading parameters, runs the objects layer's
 * generator, then applies the fog flag and auto-detects the camera zoom.
 */
package yio.tro.kladom.game.loading.loading_processes;

import java.util.Random;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.layout_generator.LayoutParameters;
import yio.tro.kladom.game.general.level_generator.GenParameters;
import yio.tro.kladom.game.general.phases.scenarist.PsParameters;
import yio.tro.kladom.game.loading.LoadingManager;

public class ProcessSkirmish extends AbstractLoadingProcess{

    public ProcessSkirmish(LoadingManager loadingManager) {
        super(loadingManager);
    }


    private void applyMineralsDiversity(PsParameters parameters) {
        MineralsDiversityWorker worker = new MineralsDiversityWorker();
        worker.apply(parameters, loadingParameters.mineralsDiversity, YioGdxGame.random);
    }


    private void generate() {
        GenParameters genParameters = new GenParameters();
        genParameters.setLayoutParameters(new LayoutParameters());
        // The generator gets its own new Random, while the pipe count and minerals diversity draw
        // from the shared YioGdxGame.random.
        genParameters.setRandom(new Random());

        genParameters.setUnitsQuantity(loadingParameters.unitsQuantity);
        genParameters.setPipesQuantity(getPipesQuantity());

        PsParameters psParameters = new PsParameters();
        psParameters.difficulty = loadingParameters.difficulty;
        psParameters.overallDurationInSeconds = loadingParameters.duration;
        // unitsQuantity is given to both the generator parameters and the scenario parameters.
        psParameters.unitsQuantity = loadingParameters.unitsQuantity;
        applyMineralsDiversity(psParameters);
        genParameters.setPsParameters(psParameters);

        gameController.objectsLayer.genMainWorker.apply(genParameters);
    }


    private int getPipesQuantity() {
        // Two or three pipes, each with probability of about one half.
        if (YioGdxGame.random.nextDouble() < 0.5) return 2;
        return 3;
    }


    @Override
    public void createAdvancedStuff() {
        generate();
        getObjectsLayer().fogManager.fogEnabled = loadingParameters.fog;
        gameController.cameraController.automaticallyDetectZoomValue();
    }


    @Override
    public void createBasicStuff() {

    }


    @Override
    public void prepare() {
        initGameMode(GameMode.skirmish);
        initLevelSize(loadingParameters.levelSize);
    }
}
