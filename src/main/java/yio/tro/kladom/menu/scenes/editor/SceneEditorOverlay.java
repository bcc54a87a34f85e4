/*
 * Draws a row of icon buttons along the bottom of the editor screen. From the left come walls,
 * minerals, units, entry and pipes; all but minerals switch the game controller's touch mode, and
 * tapping the active one again resets it, while minerals opens its setup scene. A lone button at
 * the right edge opens the editor options.
 */
package yio.tro.kladom.menu.scenes.editor;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;

public class SceneEditorOverlay extends ModalSceneYio {

    private double bSize;
    private double bottomOffset;
    private double touchOffset;


    @Override
    protected void initialize() {
        // With bSize 0.075, touchOffset is 0.03 and bottomOffset is 0.0075, or 0.0175 when thin
        // bezels add 0.01.
        bSize = 0.075;
        touchOffset = bSize * 0.4;
        bottomOffset = touchOffset / 4 + getBezelsOffset();

        // Walls must be created first: each later button aligns to the right of previousElement
        // with a gap of touchOffset * 2 (0.06), so call order sets the left-to-right order.
        createEditWallsButton();
        createTmButton("edit_minerals", getOpenSceneReaction(Scenes.setupTmEditMinerals));
        createTmButton("edit_units", TouchMode.tmEditUnits);
        createTmButton("edit_entry", TouchMode.tmEditEntry);
        createTmButton("edit_pipes", TouchMode.tmEditPipes);
        // The setup button aligns to the screen's right edge rather than to the row, so it is
        // placed independently of the buttons before it.
        createSetupButton();
    }


    private double getBezelsOffset() {
        if (SettingsManager.getInstance().thinBezels) return 0.01f;
        return 0;
    }


    private void createEditWallsButton() {
        ButtonYio buttonYio = uiFactory.getButton().setSize(bSize);
        buttonYio.alignLeft(touchOffset);
        buttonYio.alignBottom(bottomOffset);
        buttonYio.setTouchOffset(touchOffset);
        buttonYio.setIgnoreResumePause(true);
        buttonYio.setAnimation(AnimationYio.down);
        buttonYio.setCustomTexture(getTextureFromAtlas("edit_walls"));
        buttonYio.setReaction(getTmReaction(TouchMode.tmEditWalls));
    }


    private void createTmButton(String renderId, TouchMode touchMode) {
        createTmButton(renderId, getTmReaction(touchMode));
    }


    private void createTmButton(String renderId, Reaction reaction) {
        ButtonYio buttonYio = uiFactory.getButton().setSize(bSize);
        buttonYio.alignRight(previousElement, touchOffset * 2);
        buttonYio.alignBottom(bottomOffset);
        buttonYio.setTouchOffset(touchOffset);
        buttonYio.setIgnoreResumePause(true);
        buttonYio.setAnimation(AnimationYio.down);
        buttonYio.setCustomTexture(getTextureFromAtlas(renderId));
        buttonYio.setReaction(reaction);
    }


    private void createSetupButton() {
        ButtonYio buttonYio = uiFactory.getButton().setSize(bSize);
        buttonYio.alignRight(touchOffset);
        buttonYio.alignBottom(bottomOffset);
        buttonYio.setTouchOffset(touchOffset);
        buttonYio.setIgnoreResumePause(true);
        buttonYio.setAnimation(AnimationYio.down);
        buttonYio.setCustomTexture(getTextureFromAtlas("open"));
        buttonYio.setReaction(getOpenSceneReaction(Scenes.editorOptions));
    }


    private Reaction getTmReaction(TouchMode touchMode) {
        return new Reaction() {
            @Override
            protected void apply() {
                GameController gameController = getGameController();
                // Toggle: choosing the mode already active resets the touch mode instead of
                // setting it again.
                if (gameController.touchMode == touchMode) {
                    gameController.resetTouchMode();
                } else {
                    gameController.setTouchMode(touchMode);
                }
            }
        };
    }
}
