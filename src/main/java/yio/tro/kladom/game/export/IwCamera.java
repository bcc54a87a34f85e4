/*
 * Import worker for the camera section; it passes the text to the camera controller's decode,
 * reversing the camera export.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;

public class IwCamera extends AbstractImportWorker{

    public IwCamera(GameController gameController) {
        super(gameController);
    }

    @Override
    protected void apply() {
        gameController.cameraController.decode(source);
    }

    @Override
    protected String getDefaultSectionName() {
        return "camera";
    }
}
