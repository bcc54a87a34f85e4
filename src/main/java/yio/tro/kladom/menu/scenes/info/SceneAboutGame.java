package yio.tro.kladom.menu.scenes.info;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;

/**
 * Info page opened from the settings: a text panel about the game and buttons to the "what to
 * watch" article and the special thanks. Tapping the text panel SECRET_TAPS times in a row opens
 * the secret screen.
 */
public class SceneAboutGame extends SceneYio {

    private static final int SECRET_TAPS = 5;
    /**
     * Counts taps since the page last appeared. It resets there and again after the secret screen
     * opens.
     */
    private int tapsCount;


    @Override
    protected void initialize() {
        spawnBackButton(getOpenSceneReaction(Scenes.settings));
        createInfoPanel();
        createButtons();
    }


    private void createInfoPanel() {
        uiFactory.getButton()
                .setSize(0.9, 0.4)
                .centerHorizontal()
                .alignTop(0.15)
                .setFont(Fonts.miniFont)
                .applyManyTextLines("about_game")
                .setReaction(getPanelReaction());
    }


    private void createButtons() {
        uiFactory.getButton()
                .setSize(0.7, 0.07)
                .centerHorizontal()
                .alignBottom(0.22)
                .setBackground(BackgroundYio.yellow)
                .applyText("what_to_watch")
                .setReaction(getOpenSceneReaction(Scenes.whatToWatch));

        uiFactory.getButton()
                .setSize(0.7, 0.07)
                .centerHorizontal()
                .alignBottom(0.12)
                .setBackground(BackgroundYio.cyan)
                .applyText("special_thanks")
                .setReaction(getOpenSceneReaction(Scenes.specialThanks));
    }


    private Reaction getPanelReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onPanelTapped();
            }
        };
    }


    private void onPanelTapped() {
        tapsCount++;
        // With SECRET_TAPS at 5, taps one to four only add to the count and the fifth opens the
        // secret screen.
        if (tapsCount < SECRET_TAPS) return;
        tapsCount = 0;
        Scenes.secretScreen.create();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // Taps from an earlier visit don't count toward the secret.
        tapsCount = 0;
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.magenta;
    }
}
