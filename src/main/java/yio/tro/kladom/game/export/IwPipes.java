/*
 * Import worker for the pipes section; it passes the text to the pipes manager's decode.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;

public class IwPipes extends AbstractImportWorker{

    public IwPipes(GameController gameController) {
        super(gameController);
    }

    @Override
    protected void apply() {
        getObjectsLayer().pipesManager.decode(source);
    }

    @Override
    protected String getDefaultSectionName() {
        return "pipes";
    }
}
