/*
 * Touch mode that ignores all input: clicks return false, every touch and mode event does nothing,
 * camera movement is off and there is no name key.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.game.general.GameController;

public class TmNone extends TouchMode{

    public TmNone(GameController gameController) {
        super(gameController);
    }


    @Override
    public String getNameKey() {
        return null;
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return false;
    }


    @Override
    public void move() {

    }


    @Override
    public boolean onClick() {
        // Returning false reports the click as not handled.
        return false;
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
