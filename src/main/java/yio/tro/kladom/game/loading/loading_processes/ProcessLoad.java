/*
 * Rebuilds a level from a stored level code held in the loading parameters. prepare sets the game
 * mode, falling back to custom when none is given, runs the game-mode reader on the code and sets
 * the level size. createBasicStuff reads only the cells, and createAdvancedStuff passes the same
 * code to thirteen further readers, each built around the shared game controller.
 */
package yio.tro.kladom.game.loading.loading_processes;

import yio.tro.kladom.game.export.IwBubbles;
import yio.tro.kladom.game.export.IwCamera;
import yio.tro.kladom.game.export.IwCells;
import yio.tro.kladom.game.export.IwEditor;
import yio.tro.kladom.game.export.IwEntry;
import yio.tro.kladom.game.export.IwFinishData;
import yio.tro.kladom.game.export.IwFog;
import yio.tro.kladom.game.export.IwGameMode;
import yio.tro.kladom.game.export.IwMinerals;
import yio.tro.kladom.game.export.IwPhases;
import yio.tro.kladom.game.export.IwPipes;
import yio.tro.kladom.game.export.IwPmName;
import yio.tro.kladom.game.export.IwProgressData;
import yio.tro.kladom.game.export.IwStatistics;
import yio.tro.kladom.game.export.IwUnits;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.loading.LoadingManager;

public class ProcessLoad extends AbstractLoadingProcess{

    public ProcessLoad(LoadingManager loadingManager) {
        super(loadingManager);
    }


    /**
     * A null gameMode in the parameters yields GameMode.custom, so initGameMode never receives
     * null from here.
     */
    private GameMode loadGameMode() {
        if (loadingParameters.gameMode == null) return GameMode.custom;
        return loadingParameters.gameMode;
    }


    @Override
    public void createAdvancedStuff() {
        // All thirteen readers below are handed the same unmodified string, in this fixed
        // sequence.
        String levelCode = loadingParameters.levelCode;
        new IwMinerals(gameController).perform(levelCode);
        new IwUnits(gameController).perform(levelCode);
        new IwCamera(gameController).perform(levelCode);
        new IwEntry(gameController).perform(levelCode);
        new IwPipes(gameController).perform(levelCode);
        new IwPhases(gameController).perform(levelCode);
        new IwBubbles(gameController).perform(levelCode);
        new IwFinishData(gameController).perform(levelCode);
        new IwEditor(gameController).perform(levelCode);
        new IwPmName(gameController).perform(levelCode);
        new IwFog(gameController).perform(levelCode);
        new IwProgressData(gameController).perform(levelCode);
        new IwStatistics(gameController).perform(levelCode);
    }


    @Override
    public void createBasicStuff() {
        String levelCode = loadingParameters.levelCode;
        new IwCells(gameController).perform(levelCode);
    }


    @Override
    public void prepare() {
        initGameMode(loadGameMode());
        // Runs after initGameMode has been given the parameter mode or custom, so the controller's
        // mode is already initialised when this reader sees the code.
        new IwGameMode(gameController).perform(loadingParameters.levelCode);
        initLevelSize(loadingParameters.levelSize);
    }
}
