/*
 * Rebuilds minerals from the minerals section. Existing minerals are cleared, then each
 * comma-separated entry "x y color type" spawns one mineral of that color and type on cell (x, y).
 * For example, "1 1 mint dice2" places a mint dice2 mineral on cell (1, 1).
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.minerals.MineralsManager;

public class IwMinerals extends AbstractImportWorker {

    public IwMinerals(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        MineralsManager mineralsManager = getObjectsLayer().mineralsManager;
        CellField cellField = getObjectsLayer().cellField;

        mineralsManager.clear();

        String pieces[] = source.split(",");
        for (String piece : pieces) {
            // Entries shorter than three characters or with fewer than four space-separated parts
            // are skipped; any parts after the fourth are ignored.
            if (piece.length() < 3) continue;
            String[] coords = piece.split(" ");
            if (coords.length < 4) continue;
            int x = Integer.valueOf(coords[0]);
            int y = Integer.valueOf(coords[1]);
            // An unknown color or type name throws and ends the loop. perform prints the error,
            // and minerals spawned before that entry remain.
            MColor mColor = MColor.valueOf(coords[2]);
            MType mType = MType.valueOf(coords[3]);
            mineralsManager.spawnMineral(cellField.array[x][y], mColor, mType);
        }
    }


    @Override
    protected String getDefaultSectionName() {
        return "minerals";
    }
}
