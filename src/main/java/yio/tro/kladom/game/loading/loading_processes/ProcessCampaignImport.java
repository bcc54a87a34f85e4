package yio.tro.kladom.game.loading.loading_processes;

import yio.tro.kladom.game.export.IwBubbles;
import yio.tro.kladom.game.export.IwCamera;
import yio.tro.kladom.game.export.IwCells;
import yio.tro.kladom.game.export.IwEntry;
import yio.tro.kladom.game.export.IwFog;
import yio.tro.kladom.game.export.IwLaunch;
import yio.tro.kladom.game.export.IwMinerals;
import yio.tro.kladom.game.export.IwPhases;
import yio.tro.kladom.game.export.IwPipes;
import yio.tro.kladom.game.export.IwUnits;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.loading.LoadingManager;

/**
 * Loading process for a campaign level stored as a level code. The code was saved in the editor,
 * so its game mode, reserve time, statistics and progress sections are not read: the level is
 * played in campaign mode with the reserve time of its difficulty.
 */
public class ProcessCampaignImport extends AbstractLoadingProcess {

    private IwLaunch iwLaunch;


    public ProcessCampaignImport(LoadingManager loadingManager) {
        super(loadingManager);
    }


    private LevelSize getLevelSize() {
        if (iwLaunch.levelSize == null) return LevelSize.small;
        return iwLaunch.levelSize;
    }


    /**
     * The launch parameters override the code's difficulty, and normal is the last fallback.
     */
    private Difficulty getDifficulty() {
        if (loadingParameters.difficulty != null) return loadingParameters.difficulty;
        if (iwLaunch.difficulty == null) return Difficulty.normal;
        return iwLaunch.difficulty;
    }


    @Override
    public void prepare() {
        // Reads the launch_data section only, without starting another load.
        iwLaunch = new IwLaunch(gameController);
        // A failure here is printed and ignored, and loading goes on with whatever IwLaunch holds.
        // A null size then gives small.
        try {
            iwLaunch.update(loadingParameters.levelCode);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        initGameMode(GameMode.campaign);
        initLevelSize(getLevelSize());
    }


    @Override
    public void createBasicStuff() {
        getObjectsLayer().difficulty = getDifficulty();
        // Cells are read only once the new objects layer exists, which is why this waits for
        // createBasicStuff instead of running in prepare.
        new IwCells(gameController).perform(loadingParameters.levelCode);
    }


    @Override
    public void createAdvancedStuff() {
        String levelCode = loadingParameters.levelCode;
        new IwMinerals(gameController).perform(levelCode);
        new IwUnits(gameController).perform(levelCode);
        new IwCamera(gameController).perform(levelCode);
        new IwEntry(gameController).perform(levelCode);
        new IwPipes(gameController).perform(levelCode);
        new IwPhases(gameController).perform(levelCode);
        new IwBubbles(gameController).perform(levelCode);
        new IwFog(gameController).perform(levelCode);
        // The index comes from the parameters, because the code's progress section is not read.
        getObjectsLayer().progressDataStorage.levelIndex = loadingParameters.levelIndex;
    }
}
