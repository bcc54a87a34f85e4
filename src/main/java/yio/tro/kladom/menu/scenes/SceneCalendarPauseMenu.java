package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.BackgroundYio;

/**
 * Pause menu of a calendar level. Its buttons appear in array order.
 */
public class SceneCalendarPauseMenu extends AbstractPauseMenu {

    @Override
    protected TempButtonData[] getData() {
        // Four entries, centred by AbstractPauseMenu. Every slot must be filled, because each
        // entry's fields are read.
        TempButtonData[] tempData = new TempButtonData[4];
        tempData[0] = new TempButtonData("resume", BackgroundYio.green, getResumeReaction());
        // Restarting replays the same day.
        tempData[1] = new TempButtonData("restart", BackgroundYio.cyan, getRestartReaction());
        // Goes back to the calendar screen.
        tempData[2] = new TempButtonData("calendar", BackgroundYio.yellow, getOpenSceneReaction(Scenes.calendar));
        tempData[3] = new TempButtonData("main_menu", BackgroundYio.red, getOpenSceneReaction(Scenes.mainMenu));
        return tempData;
    }
}
