/*
 * Test touch mode for the entry robot. The first click spawns a robot at the touch point. Each
 * later click sends the existing robot to the touch point. Camera movement stays enabled.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.entry.EntryManager;

public class TmTestRobot extends TouchMode{

    public TmTestRobot(GameController gameController) {
        super(gameController);
    }


    @Override
    public String getNameKey() {
        return "TmTestRobot";
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return true;
    }


    @Override
    public void move() {

    }


    @Override
    public boolean onClick() {
        EntryManager entryManager = gameController.objectsLayer.entryManager;

        // Spawning and steering never happen on the same click, so a robot spawned here gets its
        // first target only on the next click.
        if (entryManager.robot == null) {
            entryManager.spawnRobot(gameController.currentTouchConverted, 0);
            return true;
        }

        entryManager.robot.goTo(gameController.currentTouchConverted);

        return true;
    }


    @Override
    public void onModeBegin() {

    }


    @Override
    public void onModeEnd() {

    }


    @Override
    public void onTouchDown() {

    }


    @Override
    public void onTouchDrag() {

    }


    @Override
    public void onTouchUp() {

    }
}
