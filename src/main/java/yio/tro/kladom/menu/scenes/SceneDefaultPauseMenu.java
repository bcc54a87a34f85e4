package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.BackgroundYio;

/**
 * Pause menu of every mode without a menu of its own (skirmish, custom levels). Its buttons
 * appear in array order.
 */
public class SceneDefaultPauseMenu extends AbstractPauseMenu {

    @Override
    protected TempButtonData[] getData() {
        // Four entries, centred by AbstractPauseMenu. Every slot must be filled, because each
        // entry's fields are read.
        TempButtonData[] tempData = new TempButtonData[4];
        tempData[0] = new TempButtonData("resume", BackgroundYio.green, getResumeReaction());
        // The save list closes back to this menu.
        tempData[1] = new TempButtonData("save", BackgroundYio.yellow, getOpenSceneReaction(Scenes.saveToSlot));
        // Restart goes through the confirmation dialog that AbstractPauseMenu provides.
        tempData[2] = new TempButtonData("restart", BackgroundYio.cyan, getRestartReaction());
        // Leaves for the main menu without asking.
        tempData[3] = new TempButtonData("main_menu", BackgroundYio.red, getOpenSceneReaction(Scenes.mainMenu));
        return tempData;
    }
}
