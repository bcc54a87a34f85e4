package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.menu.MenuSwitcher;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;

/**
 * Full-screen progress import: the code dial takes the whole screen and, once a valid code is
 * entered, transfers the progress and returns to the campaign by itself. An info button explains
 * the import.
 */
public class SceneImportProgress extends SceneYio {

    @Override
    protected void initialize() {
        // The dial is kept in no field, because it completes the import and leaves the scene by
        // itself.
        uiFactory.getEnterCodeElement().setSize(1, 1);
        createInfoButton();
        // Unlike most back buttons, this one lets MenuSwitcher pick the campaign scene instead of
        // naming one.
        spawnBackButton(getBackReaction());
    }


    private void createInfoButton() {
        ButtonYio buttonYio = uiFactory.getButton();
        buttonYio.setSize(0.4, 0.06);
        buttonYio.alignRight(0.05);
        buttonYio.alignTop(0.035);
        buttonYio.setBackground(BackgroundYio.cyan);
        buttonYio.applyText("info");
        buttonYio.setReaction(getOpenSceneReaction(Scenes.aboutImportProgress));
        buttonYio.setAnimation(AnimationYio.up);
    }


    private Reaction getBackReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                MenuSwitcher.getInstance().createCampaignScene();
            }
        };
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }
}
