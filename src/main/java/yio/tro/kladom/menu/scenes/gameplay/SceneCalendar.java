/*
 * Shows a full-screen calendar view on a magenta background, with a back button that opens the
 * game mode choice scene. The calendar appears with inertia and leaves with the lighty movement.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneCalendar extends SceneYio {
    @Override
    protected void initialize() {
        createCalendarView();

        spawnBackButton(getOpenSceneReaction(Scenes.chooseGameMode));
    }


    private void createCalendarView() {
        uiFactory.getCalendarViewElement().setAppearParameters(MovementType.inertia, 1.6)
                .setDestroyParameters(MovementType.lighty, 4)
                .setSize(0.9, 0.7).alignBottom(0.1).centerHorizontal();
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }

}
