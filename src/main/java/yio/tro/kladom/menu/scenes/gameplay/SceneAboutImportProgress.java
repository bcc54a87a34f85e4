/*
 * Shows a darkened modal with a close button and a silent, multi-line text block from the
 * "about_import_progress" key, which appears with a rubber band movement.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneAboutImportProgress extends ModalSceneYio {
    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createPanel();
    }


    private void createPanel() {
        uiFactory.getButton().setSize(0.9, 0.33).centerHorizontal().alignBottom(0.285).setSilent(true)
                .setFont(Fonts.miniFont).applyManyTextLines("about_import_progress")
                .setAppearParameters(MovementType.soft_big_rubber_band, 3);
    }

}
