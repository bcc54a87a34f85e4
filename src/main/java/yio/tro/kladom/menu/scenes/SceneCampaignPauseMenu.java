package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.MenuSwitcher;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.reactions.Reaction;

/**
 * Pause menu of a campaign level. Its buttons appear in array order.
 */
public class SceneCampaignPauseMenu extends AbstractPauseMenu {

    @Override
    protected TempButtonData[] getData() {
        // Four entries, centred by AbstractPauseMenu. Every slot must be filled, because each
        // entry's fields are read.
        TempButtonData[] tempData = new TempButtonData[4];
        tempData[0] = new TempButtonData("resume", BackgroundYio.green, getResumeReaction());
        // Restarting relaunches the same campaign level.
        tempData[1] = new TempButtonData("restart", BackgroundYio.cyan, getRestartReaction());
        // The campaign is reached through the menu switcher, the same path the pro build uses in
        // SceneChooseGameMode.
        tempData[2] = new TempButtonData("campaign", BackgroundYio.yellow, getCampaignReaction());
        tempData[3] = new TempButtonData("main_menu", BackgroundYio.red, getOpenSceneReaction(Scenes.mainMenu));
        return tempData;
    }


    private Reaction getCampaignReaction() {
        // This reaction does not destroy the pause menu itself.
        return new Reaction() {
            @Override
            protected void apply() {
                MenuSwitcher.getInstance().createCampaignScene();
            }
        };
    }
}
