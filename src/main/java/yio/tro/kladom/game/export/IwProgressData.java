/*
 * Import worker that passes its source text to the objects layer's progress data storage, which
 * decodes it; the default section name is progress_data_storage.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;

public class IwProgressData extends AbstractImportWorker{

    public IwProgressData(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        getObjectsLayer().progressDataStorage.decode(source);
    }


    @Override
    protected String getDefaultSectionName() {
        return "progress_data_storage";
    }
}
