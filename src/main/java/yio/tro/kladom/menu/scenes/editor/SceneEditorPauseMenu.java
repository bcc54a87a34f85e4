/*
 * Editor pause menu with three buttons: resume, launch the level being edited through the editor
 * manager, and return to the main menu, all on a magenta background.
 */
package yio.tro.kladom.menu.scenes.editor;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.AbstractPauseMenu;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.menu.scenes.TempButtonData;

public class SceneEditorPauseMenu extends AbstractPauseMenu {
    @Override
    protected TempButtonData[] getData() {
        // Size 3 matches the three entries; each pairs a text key, a background color and the
        // reaction run on tap.
        TempButtonData[] tempData = new TempButtonData[3];
        tempData[0] = new TempButtonData("resume", BackgroundYio.green, getResumeReaction());
        tempData[1] = new TempButtonData("launch", BackgroundYio.yellow, getLaunchReaction());
        tempData[2] = new TempButtonData("main_menu", BackgroundYio.red, getOpenSceneReaction(Scenes.mainMenu));
        return tempData;
    }


    private Reaction getLaunchReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                getGameController().editorManager.launch();
            }
        };
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }
}
