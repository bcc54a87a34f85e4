/*
 * Shows a full-screen easter egg element on a yellow background, with a back button leading to
 * game mode selection.
 */
package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.BackgroundYio;

public class SceneEasterEgg extends SceneYio {
    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.yellow;
    }


    @Override
    protected void initialize() {
        spawnBackButton(getOpenSceneReaction(Scenes.chooseGameMode));
        uiFactory.getEasterEggElement().setSize(1, 1);
    }
}
