/*
 * Callback that receives the cell picked while a cell-choice touch mode is active.
 */
package yio.tro.kladom.game.touch_modes;

import yio.tro.kladom.game.general.Cell;

public interface ICellChoiceListener {


    void onCellChosen(Cell cell);
}
