package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.EditorManager;
import yio.tro.kladom.game.general.GameController;

/**
 * Restores the editor slot key from the "editor" section, written as "slotKey 0" ("-" for no
 * slot), so a reopened editor slot saves back into the same slot.
 */
public class IwEditor extends AbstractImportWorker {

    public IwEditor(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        // Example: "slot3 0" gives slot3, and "-" is stored as written. An empty or blank section
        // keeps the current key.
        String[] parts = source.trim().split(" ");
        if (parts.length < 1 || parts[0].length() == 0) return;
        // The second value has no known use and is ignored.
        EditorManager.currentSlotKey = parts[0];
    }


    @Override
    protected String getDefaultSectionName() {
        return "editor";
    }
}
