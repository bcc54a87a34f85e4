/*
 * Touch mode that waits for one click on a cell, hands that cell to a listener, then resets the
 * game's touch mode.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GameController;

public class TmChooseCell extends TouchMode{

    ICellChoiceListener listener;

    public TmChooseCell(GameController gameController) {
        super(gameController);
    }


    @Override
    public String getNameKey() {
        return "choose_cell";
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
        Cell cell = gameController.objectsLayer.cellField.getCellByPoint(gameController.currentTouchConverted);
        // A click that misses the field returns false and leaves this mode active, so the player
        // can try again.
        if (cell == null) return false;
        listener.onCellChosen(cell);
        // The listener runs before the reset, so it sees the choice while this mode is still
        // current.
        gameController.resetTouchMode();
        return true;
    }


    @Override
    public void onModeBegin() {
        // Beginning the mode clears the listener, so setListener has to be called after the mode
        // begins and before the first click on a cell.
        listener = null;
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


    public void setListener(ICellChoiceListener listener) {
        this.listener = listener;
    }
}
