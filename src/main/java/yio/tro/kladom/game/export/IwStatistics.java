/*
 * Import worker that passes its source text to the objects layer's statistics data, which decodes
 * it; the default section name is statistics.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;

public class IwStatistics extends AbstractImportWorker{

    public IwStatistics(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        getObjectsLayer().statisticsData.decode(source);
    }


    @Override
    protected String getDefaultSectionName() {
        return "statistics";
    }
}
