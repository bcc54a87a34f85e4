/*
 * Asks the player to confirm skipping a phase, using the question text under key
 * confirm_skip_phase. Answering no only destroys the dialog, while yes destroys it and then passes
 * the request to the phases manager.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.AbstractConfirmationScene;

public class SceneConfirmSkipPhase extends AbstractConfirmationScene {


    @Override
    protected Reaction getNoReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
            }
        };
    }


    @Override
    protected String getQuestionKey() {
        return "confirm_skip_phase";
    }


    @Override
    protected Reaction getYesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                getObjectsLayer().phasesManager.onPlayerRequestedToSkipPhase();
            }
        };
    }
}
