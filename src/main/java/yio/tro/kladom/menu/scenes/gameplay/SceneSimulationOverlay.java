package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.MenuSwitcher;
import yio.tro.kladom.menu.elements.AnimationYio;
import yio.tro.kladom.menu.elements.ConditionYio;
import yio.tro.kladom.menu.elements.gameplay.ViewTouchModeElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;

/**
 * First overlay of every running level, under the mode's own overlay: the pause button in the top
 * right corner, the debug panel button under it (testing mode only) and the name of the current
 * touch mode.
 */
public class SceneSimulationOverlay extends ModalSceneYio {

    private ViewTouchModeElement viewTouchModeElement;
    private double bSize;


    @Override
    protected void initialize() {
        // Same button size as the mechanics overlay: 5% of the screen height, kept square.
        bSize = GraphicsYio.convertToWidth(0.05);

        // Order matters: the debug button aligns under previousElement, which must be the pause
        // button.
        createPauseButton();
        createDebugButton();
        createViewTouchModeElement();
    }


    private void createPauseButton() {
        uiFactory.getButton()
                .setSize(bSize)
                .alignRight(0)
                .alignTop(0)
                .setTouchOffset(0.05)
                .setIgnoreResumePause(true)
                .setAnimation(AnimationYio.up)
                .setCustomTexture(getTextureFromAtlas("menu"))
                .setSelectionTexture(getSelectionTexture())
                .setReaction(getPauseReaction());
    }


    /**
     * The debug panel is reachable only while the testing mode is on (secret screen).
     */
    private void createDebugButton() {
        uiFactory.getButton()
                .setSize(bSize)
                .alignRight(0)
                .alignUnder(previousElement, 0.02 + GraphicsYio.convertToHeight(0.06))
                .setTouchOffset(0.02)
                .setIgnoreResumePause(true)
                .setAnimation(AnimationYio.up)
                .setAllowedToAppear(getDebugCondition())
                .setCustomTexture(getTextureFromAtlas("debug"))
                .setSelectionTexture(getSelectionTexture())
                .setReaction(getOpenSceneReaction(Scenes.debugPanel));
    }


    private void createViewTouchModeElement() {
        viewTouchModeElement = uiFactory.getViewTouchModeElement()
                .setSize(0.6, 0.04)
                .centerHorizontal()
                .alignTop(0.075)
                .setAnimation(AnimationYio.none);
    }


    private ConditionYio getDebugCondition() {
        return new ConditionYio() {
            @Override
            public boolean get() {
                return DebugFlags.testingModeEnabled;
            }
        };
    }


    private Reaction getPauseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onPauseButtonPressed();
            }
        };
    }


    /**
     * Same path as Back/Escape in game: the controller leaves the current touch mode (the editor
     * saves) and the mode's pause menu opens; being a full screen, it closes the overlays.
     */
    private void onPauseButtonPressed() {
        // The touch mode is left first, so the editor saves before the pause menu replaces this
        // overlay.
        getGameController().onEscapedToPauseMenu();
        MenuSwitcher.getInstance().createPauseMenu();
    }


    /**
     * Called on every touch mode change, also before this overlay was ever shown, so the element
     * may not exist yet.
     */
    public void onTouchModeSet(TouchMode tm) {
        // A change is skipped here when the element doesn't exist yet, and onAppear reads the
        // current mode once it is shown.
        if (viewTouchModeElement == null) return;
        viewTouchModeElement.setTouchMode(tm);
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // Synced on every appearance, which covers mode changes made while the element didn't
        // exist.
        viewTouchModeElement.setTouchMode(getGameController().touchMode);
    }
}
