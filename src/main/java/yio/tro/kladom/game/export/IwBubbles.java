/*
 * Import worker for the bubbles section; it hands the text to the pipes manager's decodeBubbles,
 * the counterpart of the encodeBubbles export.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;

public class IwBubbles extends AbstractImportWorker{

    public IwBubbles(GameController gameController) {
        super(gameController);
    }

    @Override
    protected void apply() {
        getObjectsLayer().pipesManager.decodeBubbles(source);
    }

    @Override
    protected String getDefaultSectionName() {
        return "bubbles";
    }
}
