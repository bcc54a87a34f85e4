/*
 * Lazily created singleton that builds menu scenes and picks the overlay and pause menu by the
 * current game mode. It reaches the game controller through the YioGdxGame taken from the menu
 * controller, so onMenuControllerCreated must run before createMenuOverlay or createPauseMenu.
 * Creating the campaign scene needs no such state.
 */
package yio.tro.kladom.menu;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.controls.HumanControlsManager;
import yio.tro.kladom.menu.scenes.Scenes;

public class MenuSwitcher {

    private MenuControllerYio menuControllerYio;
    private static MenuSwitcher instance;
    private YioGdxGame yioGdxGame;


    public MenuSwitcher() {
        menuControllerYio = null;
    }


    private GameController getGameController() {
        return yioGdxGame.gameController;
    }


    private HumanControlsManager getHumanControlsManager() {
        return getGameController().objectsLayer.humanControlsManager;
    }


    public static MenuSwitcher getInstance() {
        if (instance == null) instance = new MenuSwitcher();
        return instance;
    }


    /**
     * Drops the singleton, so the next getInstance call builds a fresh switcher with no menu
     * controller set.
     */
    public static void initialize() {
        instance = null;
    }


    public void createCampaignScene() {
        Scenes.campaignPro.create();
    }


    public void createMenuOverlay() {
        Scenes.simulationOverlay.create();

        switch (getGameController().gameMode) {
            // The default label shares the mechanics branch, so every mode except editor gets the
            // mechanics overlay.
            default:
            case calendar:
            case tutorial:
            case campaign:
                Scenes.mechanicsOverlay.create();
                break;
            case editor:
                Scenes.editorOverlay.create();
                break;
        }

        // Runs after the overlay scenes are created, telling the human controls manager that play
        // resumes.
        getHumanControlsManager().onResume();
    }


    public void createPauseMenu() {
        switch (getGameController().gameMode) {
            // Modes without a dedicated case fall back to the default pause menu.
            default:
                Scenes.defaultPauseMenu.create();
                break;
            case calendar:
                Scenes.calendarPauseMenu.create();
                break;
            case campaign:
                Scenes.campaignPauseMenu.create();
                break;
            case tutorial:
                Scenes.tutorialPauseMenu.create();
                break;
            case editor:
                Scenes.editorPauseMenu.create();
                break;
        }
    }


    public void onMenuControllerCreated(MenuControllerYio menuControllerYio) {
        this.menuControllerYio = menuControllerYio;
        yioGdxGame = menuControllerYio.yioGdxGame;
    }
}
