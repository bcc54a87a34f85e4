package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.BackgroundYio;

/**
 * Pause menu of the tutorial. Its buttons appear in array order.
 */
public class SceneTutorialPauseMenu extends AbstractPauseMenu {

    @Override
    protected TempButtonData[] getData() {
        // The size matches the three entries below, so a longer menu needs a larger array.
        TempButtonData[] tempData = new TempButtonData[3];
        tempData[0] = new TempButtonData("resume", BackgroundYio.green, getResumeReaction());
        // Restarting always starts the tutorial over from its beginning.
        tempData[1] = new TempButtonData("restart", BackgroundYio.cyan, getRestartReaction());
        // Leaves the tutorial straight for the main menu.
        tempData[2] = new TempButtonData("main_menu", BackgroundYio.red, getOpenSceneReaction(Scenes.mainMenu));
        return tempData;
    }
}
