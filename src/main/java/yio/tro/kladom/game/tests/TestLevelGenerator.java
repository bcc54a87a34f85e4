package yio.tro.kladom.game.tests;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;

/**
 * Generates a random skirmish level of random size and settings and reports how long the
 * generation took.
 */
public class TestLevelGenerator extends AbstractTest {

    @Override
    protected void execute() {
        LoadingParameters parameters = new LoadingParameters();
        LevelSize[] sizes = LevelSize.values();
        parameters.setLevelSize(sizes[YioGdxGame.random.nextInt(sizes.length)]);
        Difficulty[] difficulties = Difficulty.values();
        parameters.setDifficulty(difficulties[YioGdxGame.random.nextInt(difficulties.length)]);
        parameters.setSeed(YioGdxGame.random.nextLong());
        parameters.setDuration(1800);
        // 10 plus 0..90 gives 10..100, the range the diversity worker takes. Units come out as
        // 1..3.
        parameters.setMineralsDiversity(10 + YioGdxGame.random.nextInt(91));
        parameters.setUnitsQuantity(1 + YioGdxGame.random.nextInt(3));
        parameters.setFog(YioGdxGame.random.nextBoolean());

        // Measures wall-clock time for the whole synchronous load, including controller callbacks
        // and menu overlay creation, not only generation.
        long startTime = System.currentTimeMillis();
        yioGdxGame.loadingManager.startInstantly(LoadingType.skirmish, parameters);
        long time = System.currentTimeMillis() - startTime;

        report = "Level " + parameters.levelSize + " generated in " + time + " ms";
        System.out.println("TestLevelGenerator: " + report);
    }


    @Override
    public String getName() {
        return "Level generator";
    }
}
