/*
 * Rebuilds units from text: apply splits the source on commas, and decodeSingleUnit splits each
 * record on "@" into main, tail, brain and optional uData fields. decodeMain spawns the unit,
 * decodeTail spawns minerals that the unit picks up, and decodeBrain gives it commands. The
 * helpers read cellField and unitsManager, which only apply assigns.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.minerals.MineralsManager;
import yio.tro.kladom.game.general.units.CommandType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.game.general.units.UnitsManager;
import yio.tro.kladom.menu.scenes.Scenes;

public class IwUnits extends AbstractImportWorker{

    private CellField cellField;
    private UnitsManager unitsManager;


    public IwUnits(GameController gameController) {
        super(gameController);
    }


    /**
     * Entries are separated by ">" and read "x y COMMAND"; pieces under 3 characters or with fewer
     * than 3 parts are skipped, while a bad number or command name throws.
     */
    private void decodeBrain(Unit unit, String string) {
        String[] brainStrings = string.split(">");
        for (String brainString : brainStrings) {
            if (brainString.length() < 3) continue;
            String[] parts = brainString.split(" ");
            if (parts.length < 3) continue;

            int x = Integer.valueOf(parts[0]);
            int y = Integer.valueOf(parts[1]);
            CommandType commandType = CommandType.valueOf(parts[2]);

            Cell targetCell = cellField.array[x][y];

            unit.brainComponent.giveDecodedCommand(commandType, targetCell);
        }
    }


    /**
     * Expects "x y name"; the unit is spawned on cell (x, y) and then named.
     */
    private Unit decodeMain(String string) {
        String[] parts = string.split(" ");
        int x = Integer.valueOf(parts[0]);
        int y = Integer.valueOf(parts[1]);

        Cell cell = cellField.array[x][y];
        Unit unit = unitsManager.spawnUnit(cell);

        unit.name = parts[2];

        return unit;
    }


    private void decodeSingleUnit(String string) {
        // Empty or very short records are ignored rather than parsed.
        if (string.length() < 5) return;

        // format: main@tail@brain, optionally followed by @uData
        String[] parts = string.split("@");
        if (parts.length < 3) return;

        // Main goes first because tail and brain need the spawned unit.
        Unit unit = decodeMain(parts[0]);
        decodeTail(unit, parts[1]);
        decodeBrain(unit, parts[2]);

        if (parts.length > 3) {
            unit.uData.decode(parts[3]);
        }
    }


    /**
     * Entries are separated by ">" and read "x y MColor MType"; each spawns that mineral on cell
     * (x, y) and hands it to the unit.
     */
    private void decodeTail(Unit unit, String string) {
        MineralsManager mineralsManager = getObjectsLayer().mineralsManager;
        String[] mineralsStrings = string.split(">");
        for (String mineralsString : mineralsStrings) {
            if (mineralsString.length() < 3) continue;

            String[] parts = mineralsString.split(" ");
            if (parts.length < 4) continue;

            int x = Integer.valueOf(parts[0]);
            int y = Integer.valueOf(parts[1]);
            MColor mColor = MColor.valueOf(parts[2]);
            MType mType = MType.valueOf(parts[3]);

            unit.pickUp(mineralsManager.spawnMineral(cellField.array[x][y], mColor, mType));
        }
    }


    @Override
    protected void apply() {
        // Cached here for the decode helpers.
        cellField = getObjectsLayer().cellField;
        unitsManager = getObjectsLayer().unitsManager;

        String[] unitsStrings = source.split(",");
        for (String unitsString : unitsStrings) {
            decodeSingleUnit(unitsString);
        }

        // Refreshed only while the mechanics overlay is visible.
        if (Scenes.mechanicsOverlay.isCurrentlyVisible()) {
            Scenes.mechanicsOverlay.unitsPanelElement.updateButtonsList();
        }
    }


    @Override
    protected String getDefaultSectionName() {
        return "units";
    }
}
