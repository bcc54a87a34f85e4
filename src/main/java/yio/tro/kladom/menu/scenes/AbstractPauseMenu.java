package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.MenuSwitcher;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.reactions.Reaction;

/**
 * Full-screen pause menu: one button per getData entry, stacked from the top in array order and
 * centred on the screen as a whole.
 */
public abstract class AbstractPauseMenu extends SceneYio {

    private static final double BUTTON_WIDTH = 0.6;
    private static final double BUTTON_HEIGHT = 0.07;
    private static final double BUTTON_GAP = 0.02;


    @Override
    protected void initialize() {
        // An empty array creates no buttons.
        TempButtonData[] data = getData();
        // Example with four buttons: 4 * 0.07 + 3 * 0.02 = 0.34, so top is 0.33 and the buttons
        // sit at 0.33, 0.42, 0.51 and 0.60 from the top.
        double totalHeight = data.length * BUTTON_HEIGHT + (data.length - 1) * BUTTON_GAP;
        double top = (1 - totalHeight) / 2;

        for (int i = 0; i < data.length; i++) {
            // The buttons have no parent, so the offsets are fractions of the whole screen.
            ButtonYio buttonYio = uiFactory.getButton()
                    .setSize(BUTTON_WIDTH, BUTTON_HEIGHT)
                    .centerHorizontal()
                    .alignTop(top + i * (BUTTON_HEIGHT + BUTTON_GAP));
            buttonYio.setBackground(data[i].background);
            buttonYio.applyText(data[i].key);
            buttonYio.setReaction(data[i].reaction);
        }
    }


    /**
     * Back/Escape returns to the game.
     */
    @Override
    public Reaction getReactionForBackKey() {
        return getResumeReaction();
    }


    /**
     * Goes back into the running game: the overlays are rebuilt by the menu switcher, which also
     * resumes the controls.
     */
    protected Reaction getResumeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Order: this menu is removed first, then the game resumes, and then the overlay
                // is rebuilt.
                destroy();
                // This is the scene's accessor, not the field that Reaction declares.
                getGameController().onResume();
                MenuSwitcher.getInstance().createMenuOverlay();
            }
        };
    }


    /**
     * Restart goes through the confirmation dialog, which stacks on top of this menu.
     */
    protected Reaction getRestartReaction() {
        return getOpenSceneReaction(Scenes.confirmRestart);
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    /**
     * The buttons to show, in on-screen order from the top.
     */
    protected abstract TempButtonData[] getData();
}
