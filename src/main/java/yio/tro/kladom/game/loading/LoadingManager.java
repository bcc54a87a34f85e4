package yio.tro.kladom.game.loading;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.loading.loading_processes.AbstractLoadingProcess;
import yio.tro.kladom.game.loading.loading_processes.ProcessCalendar;
import yio.tro.kladom.game.loading.loading_processes.ProcessCampaignImport;
import yio.tro.kladom.game.loading.loading_processes.ProcessCampaignRandom;
import yio.tro.kladom.game.loading.loading_processes.ProcessEditorCreate;
import yio.tro.kladom.game.loading.loading_processes.ProcessLoad;
import yio.tro.kladom.game.loading.loading_processes.ProcessSkirmish;
import yio.tro.kladom.game.loading.loading_processes.ProcessTutorial;
import yio.tro.kladom.menu.MenuSwitcher;

/**
 * Builds levels. Every load runs synchronously, so the caller can use the new level as soon as
 * startInstantly returns.
 */
public class LoadingManager {

    public YioGdxGame yioGdxGame;
    public LoadingParameters launchParameters;
    public LoadingType previousType;


    /**
     * launchParameters stays null until the first start, so a process built before then gets null
     * parameters.
     */
    public LoadingManager(YioGdxGame yioGdxGame) {
        this.yioGdxGame = yioGdxGame;
        launchParameters = null;
        previousType = null;
    }


    /**
     * The default label sits before skirmish, so any type without its own case also builds a
     * skirmish.
     */
    private AbstractLoadingProcess createProcess(LoadingType loadingType) {
        switch (loadingType) {
            default:
            case skirmish:
                return new ProcessSkirmish(this);
            case load:
                return new ProcessLoad(this);
            case tutorial:
                return new ProcessTutorial(this);
            case campaign_import:
                return new ProcessCampaignImport(this);
            case campaign_random:
                return new ProcessCampaignRandom(this);
            case calendar:
                return new ProcessCalendar(this);
            case editor_create:
                return new ProcessEditorCreate(this);
        }
    }


    public GameController getGameController() {
        return yioGdxGame.gameController;
    }


    /**
     * The type and parameters are stored before the process is made, because the process reads
     * them from here; a restart passes launchParameters back in as the same object.
     */
    public void startInstantly(LoadingType loadingType, LoadingParameters loadingParameters) {
        previousType = loadingType;
        launchParameters = loadingParameters;
        yioGdxGame.onLevelLoadingStarted();

        GameController gameController = getGameController();
        AbstractLoadingProcess process = createProcess(loadingType);
        // Reset runs after the process is built and before prepare, so prepare starts from default
        // controller state.
        gameController.defaultValues();
        // prepare sets the game mode and level size, which the objects layer and camera need.
        process.prepare();
        gameController.createObjectsLayer();
        gameController.createCamera();
        // Each build step is followed by its controller callback before the next step begins.
        process.createBasicStuff();
        gameController.onBasicStuffCreated();
        process.createAdvancedStuff();
        gameController.onAdvancedStuffCreated();
        gameController.onEndCreation();

        // The menu overlay is created only after the level reports itself loaded.
        yioGdxGame.onLevelLoaded();
        MenuSwitcher.getInstance().createMenuOverlay();
    }
}
