/*
 * Import worker for the phases section; it passes the text to the phases manager's decode.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;

public class IwPhases extends AbstractImportWorker{

    public IwPhases(GameController gameController) {
        super(gameController);
    }

    @Override
    protected void apply() {
        getObjectsLayer().phasesManager.decode(source);
    }

    @Override
    protected String getDefaultSectionName() {
        return "phases";
    }
}
