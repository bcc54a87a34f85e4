/*
 * Restores which cells are active from the cells section, a comma-separated list of "x y" pairs.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.GameController;

public class IwCells extends AbstractImportWorker {

    public IwCells(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        CellField cellField = getObjectsLayer().cellField;

        // Every cell is deactivated first, so only the listed cells end up active.
        cellField.deactivateEverything();
        String pieces[] = source.split(",");
        for (String piece : pieces) {
            // Skips empty or one-character pieces; a piece such as "3 11" becomes cell x = 3, y =
            // 11.
            if (piece.length() < 2) continue;
            String coords[] = piece.split(" ");
            int x = Integer.valueOf(coords[0]);
            int y = Integer.valueOf(coords[1]);
            cellField.array[x][y].active = true;
        }
        // Rebuilds the active cell bookkeeping after the flags are set directly in the array.
        cellField.updateActiveCells();
    }


    @Override
    protected String getDefaultSectionName() {
        return "cells";
    }
}
