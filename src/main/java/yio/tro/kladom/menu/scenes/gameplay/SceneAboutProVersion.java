package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * Text page about the pro version, opened from the "want more" entry of the free campaign, with
 * a back button to that list.
 */
public class SceneAboutProVersion extends SceneYio {

    @Override
    protected void initialize() {
        // Back always leads to the free campaign list, however this page was reached.
        spawnBackButton(getOpenSceneReaction(Scenes.campaignFree));
        createPanel();
    }


    private void createPanel() {
        // The text button is silent and only shows the multi-line explanation.
        uiFactory.getButton()
                .setSize(0.9, 0.4)
                .centerHorizontal()
                .alignBottom(0.3)
                .setSilent(true)
                .setFont(Fonts.miniFont)
                .applyManyTextLines("about_pro_version")
                .setAppearParameters(MovementType.soft_big_rubber_band, 3);
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.yellow;
    }
}
