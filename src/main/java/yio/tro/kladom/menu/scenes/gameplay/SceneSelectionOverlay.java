/*
 * Builds the bottom-corner buttons of the selection overlay: an eraser on the left and a deselect
 * button on the right, both forwarding presses to the objects layer's humanControlsManager. The
 * deselect button may appear only when the nextUnitButton setting is off, which leaves the corner
 * free for the mechanics overlay's next-unit button when the setting is on. A keyboard handler
 * triggers deselection through the button itself.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.SettingsManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.ConditionYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.elements.gameplay.UnitNameElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.stuff.GraphicsYio;

public class SceneSelectionOverlay extends ModalSceneYio {

    private double bSize;
    public ButtonYio deselectButton;
    public ButtonYio nextUnitButton;


    @Override
    protected void initialize() {
        bSize = GraphicsYio.convertToWidth(0.05);

        createDeselectButton();
        createEraseButton();
    }


    /**
     * The eraser is drawn at 90% of the normal button size in the bottom-left corner and is not
     * gated by any condition.
     */
    private void createEraseButton() {
        uiFactory.getButton()
                .setSize(bSize * 0.9)
                .alignLeft(0)
                .alignBottom(getBezelsOffset())
                .setTouchOffset(0.1)
                .setIgnoreResumePause(true)
                .setAnimation(AnimationYio.down)
                .setCustomTexture(getTextureFromAtlas("eraser"))
                .setReaction(getEraseReaction())
                .setSelectionTexture(getSelectionTexture());
    }


    private Reaction getEraseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                getObjectsLayer().humanControlsManager.onEraseButtonPressed();
            }
        };
    }


    /**
     * The button plays the deselect sound when pressed and keeps its reference so the keyboard
     * handler can press it.
     */
    private void createDeselectButton() {
        deselectButton = uiFactory.getButton()
                .setSize(bSize)
                .alignRight(0)
                .alignBottom(getBezelsOffset())
                .setTouchOffset(0.1)
                .setIgnoreResumePause(true)
                .setAnimation(AnimationYio.down)
                .setCustomTexture(getTextureFromAtlas("deselect"))
                .setClickSound(SoundType.deselect)
                .setReaction(getDeselectReaction())
                .setAllowedToAppear(getDeselectCondition())
                .setSelectionTexture(getSelectionTexture());
    }


    private ConditionYio getDeselectCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                return !SettingsManager.getInstance().nextUnitButton;
            }
        };
    }


    private Reaction getDeselectReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                getObjectsLayer().humanControlsManager.deselect();
            }
        };
    }


    private void createUnitNameElement() {
        uiFactory.getUnitNameElement()
                .setSize(0.8, 0.06)
                .centerHorizontal()
                .alignTop(GraphicsYio.convertToHeight(0.03))
                .setAnimation(AnimationYio.up);
    }


    /**
     * The key works only while the button's appearance factor is above zero, so a hidden deselect
     * button, for example when the nextUnitButton setting is on, ignores the key. Going through
     * pressArtificially reuses the button's own reaction.
     */
    public void onDeselectPcKeyPressed() {
        if (deselectButton.getFactor().getValue() > 0) {
            deselectButton.pressArtificially(0);
        }
    }


    /**
     * Uses the same 0.03 lift as the mechanics overlay, so both overlays align their bottom
     * buttons at the same height.
     */
    private double getBezelsOffset() {
        if (SettingsManager.getInstance().thinBezels) return 0.03f;
        return 0;
    }

}
