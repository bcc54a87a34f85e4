/*
 * Lets the player pick a mineral color and a mineral type for the mineral-editing touch mode.
 * Showing the scene resets the current touch mode. Closing the scene is the confirm action: if
 * both a color and a type are selected, they are stored in TouchMode.tmEditMinerals and that mode
 * is activated. If either is missing, the scene just closes.
 */
package yio.tro.kladom.menu.scenes.editor;

import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.elements.gameplay.ChooseBaseElement;
import yio.tro.kladom.menu.elements.gameplay.ChooseIconElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;

public class SceneSetupTmEditMinerals extends ModalSceneYio {

    private ChooseBaseElement chooseBaseElement;
    private ChooseIconElement chooseIconElement;


    private void createInternals() {
        chooseBaseElement = uiFactory.getChooseBaseElement().setParent(defaultPanel)
                .setSize(0.85, 0.1).centerHorizontal().alignTop(0.02);
        chooseIconElement = uiFactory.getChooseIconElement().setParent(defaultPanel)
                .setSize(0.85, 0.15).centerHorizontal().alignUnder(previousElement, 0.01);
    }


    @Override
    protected double getCenterY() {
        return 0.4;
    }


    @Override
    protected Reaction getCloseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                MColor color = chooseBaseElement.getSelectedColor();
                if (color == null) return;
                MType type = chooseIconElement.getSelectedType();
                if (type == null) return;
                TouchMode.tmEditMinerals.setType(type);
                TouchMode.tmEditMinerals.setColor(color);
                gameController.setTouchMode(TouchMode.tmEditMinerals);
            }
        };
    }


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.3);
        createInternals();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // The touch mode reset here is what remains in effect if the scene closes without both a
        // color and a type.
        getGameController().resetTouchMode();
    }

}
