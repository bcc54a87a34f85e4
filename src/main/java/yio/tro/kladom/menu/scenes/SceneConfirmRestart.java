package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.game.general.RestartManager;
import yio.tro.kladom.menu.reactions.Reaction;

/**
 * Confirmation dialog shown over a pause menu before the current level is restarted.
 */
public class SceneConfirmRestart extends AbstractConfirmationScene {

    @Override
    protected Reaction getNoReaction() {
        // "No" and closing the dialog both end up here.
        return new Reaction() {
            @Override
            protected void apply() {
                // The pause menu underneath stays open.
                destroy();
            }
        };
    }


    @Override
    protected String getQuestionKey() {
        // A language key looked up for the question.
        return "confirm_restart";
    }


    @Override
    protected Reaction getYesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The dialog is removed before the restart begins.
                destroy();
                // Relaunches by game mode: same date, same level, tutorial start or last loading.
                new RestartManager(getGameController()).apply();
            }
        };
    }
}
