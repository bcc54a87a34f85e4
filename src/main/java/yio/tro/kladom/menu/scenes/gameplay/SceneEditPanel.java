/*
 * Offers a modal menu of level-editing tools, and five of its six buttons close the menu and
 * switch the game controller into a matching touch mode. The last button instead opens the phases
 * scene. Closing the menu without a choice resets the touch mode.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;

public class SceneEditPanel extends ModalSceneYio {


    /**
     * Every added button is placed under previousElement, so the order of calls in createInternals
     * sets the order from top to bottom.
     */
    private void addInternalButton(String label, Reaction reaction) {
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.8, 0.06)
                .centerHorizontal().alignUnder(previousElement, 0.01)
                .setTouchOffset(0.01)
                .applyText(label)
                .setReaction(reaction);
    }


    private void createInternals() {
        // Only this first button is aligned to the panel top. It anchors the column that
        // addInternalButton stacks under.
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.8, 0.06)
                .centerHorizontal().alignTop(0.03)
                .setTouchOffset(0.01)
                .applyText("Edit walls")
                .setReaction(getTmReaction(TouchMode.tmEditWalls));

        addInternalButton("Spawn minerals", getTmReaction(TouchMode.tmEditMinerals));
        addInternalButton("Spawn units", getTmReaction(TouchMode.tmEditUnits));
        addInternalButton("Edit entry", getTmReaction(TouchMode.tmEditEntry));
        addInternalButton("Edit pipes", getTmReaction(TouchMode.tmEditPipes));
        addInternalButton("Edit phases", getEditPhasesReaction());
    }


    private Reaction getEditPhasesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.phases.create();
            }
        };
    }


    /**
     * touchMode is final so the anonymous Reaction can capture it. Each call makes a separate
     * Reaction bound to its own mode.
     */
    private Reaction getTmReaction(final TouchMode touchMode) {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                gameController.setTouchMode(touchMode);
            }
        };
    }


    @Override
    protected Reaction getCloseReaction() {
        // Replaces the inherited close behaviour so that leaving without a choice also resets the
        // touch mode.
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                gameController.resetTouchMode();
            }
        };
    }


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.47);
        createInternals();
    }
}
