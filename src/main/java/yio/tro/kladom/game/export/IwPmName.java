/*
 * Copies the raw pm_name text into gameController.pmName; an absent or empty section is skipped by
 * perform.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;

public class IwPmName extends AbstractImportWorker{

    public IwPmName(GameController gameController) {
        super(gameController);
    }

    @Override
    protected void apply() {
        gameController.pmName = source;
    }

    @Override
    protected String getDefaultSectionName() {
        return "pm_name";
    }
}
