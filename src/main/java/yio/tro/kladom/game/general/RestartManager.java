/*
 * Restarts the current game according to the game mode. Calendar mode reloads the stored date,
 * campaign relaunches the stored level index, tutorial launches campaign level 0, and any other
 * mode repeats the loading manager's previous load with its previous parameters. The date and
 * level index come from the objects layer's progress data.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.loading.LoadingManager;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;

public class RestartManager {

    GameController gameController;


    public RestartManager(GameController gameController) {
        this.gameController = gameController;
    }


    private void restartCalendar(LoadingManager loadingManager, ProgressDataStorage progressDataStorage) {
        // The parameters are built fresh and carry only the stored year, month and day.
        LoadingParameters loadingParameters = new LoadingParameters();
        loadingParameters.setYear(progressDataStorage.year);
        loadingParameters.setMonth(progressDataStorage.month);
        loadingParameters.setDay(progressDataStorage.day);
        loadingManager.startInstantly(LoadingType.calendar, loadingParameters);
    }


    private void restartCampaign(ProgressDataStorage progressDataStorage) {
        CampaignManager.getInstance().launchCampaignLevel(gameController.yioGdxGame, progressDataStorage.levelIndex);
    }


    public void apply() {
        LoadingManager loadingManager = gameController.yioGdxGame.loadingManager;
        ProgressDataStorage progressDataStorage = gameController.objectsLayer.progressDataStorage;

        switch (gameController.gameMode) {
            // Although default is listed first, Java still sends calendar, campaign and tutorial
            // to their own cases; only other modes fall to it.
            default:
                loadingManager.startInstantly(loadingManager.previousType, loadingManager.launchParameters);
                break;
            case calendar:
                restartCalendar(loadingManager, progressDataStorage);
                break;
            case campaign:
                restartCampaign(progressDataStorage);
                break;
            case tutorial:
                CampaignManager.getInstance().launchCampaignLevel(gameController.yioGdxGame, 0);
                break;
        }
    }
}
