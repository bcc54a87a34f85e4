package yio.tro.kladom.game.loading.loading_processes;

import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.loading.LoadingManager;
import yio.tro.kladom.game.loading.LoadingParameters;

/**
 * One way of building a level. LoadingManager calls prepare before the objects layer exists, then
 * createBasicStuff and createAdvancedStuff.
 */
public abstract class AbstractLoadingProcess {

    protected LoadingParameters loadingParameters;
    protected GameController gameController;


    /**
     * Parameters are copied at construction, so LoadingManager sets launchParameters before
     * creating the process.
     */
    public AbstractLoadingProcess(LoadingManager loadingManager) {
        loadingParameters = loadingManager.launchParameters;
        gameController = loadingManager.getGameController();
    }


    /**
     * During prepare this still returns the layer the controller held before createObjectsLayer.
     */
    protected ObjectsLayer getObjectsLayer() {
        return gameController.objectsLayer;
    }


    protected void initGameMode(GameMode gameMode) {
        gameController.setGameMode(gameMode);
    }


    /**
     * The camera is told only after the size is set, because it reacts to the new level bounds.
     */
    protected void initLevelSize(LevelSize levelSize) {
        gameController.sizeManager.initLevelSize(levelSize);
        gameController.cameraController.onLevelBoundsSet();
    }


    public abstract void prepare();


    public abstract void createBasicStuff();


    public abstract void createAdvancedStuff();
}
