package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.CheckButtonYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.reactions.Reaction;

/**
 * Hidden debug entry, opened from the about page: the testing mode switch (it shows the debug
 * panel button in game) and the way to the debug tests. Debug captions are plain text.
 */
public class SceneSecretScreen extends SceneYio {

    private ButtonYio panel;
    private CheckButtonYio chkTestingMode;


    @Override
    protected void initialize() {
        // Back goes to the about page.
        spawnBackButton(getOpenSceneReaction(Scenes.aboutGame));
        createPanel();
        createInternals();
    }


    private void createPanel() {
        // Not touchable, so the panel is only a frame for the switch and the button.
        panel = uiFactory.getButton()
                .setSize(0.9, 0.25)
                .centerHorizontal()
                .alignTop(0.2)
                .setTouchable(false);
    }


    private void createInternals() {
        chkTestingMode = uiFactory.getCheckButton()
                .setParent(panel)
                .alignTop(0.03)
                .setName("Testing mode")
                .setReaction(getTestingModeReaction());

        // previousElement is the testing mode switch, so this button sits 0.04 under it.
        uiFactory.getButton()
                .setParent(panel)
                .setSize(0.7, 0.06)
                .centerHorizontal()
                .alignUnder(previousElement, 0.04)
                .setBackground(BackgroundYio.gray)
                .applyText("Debug tests")
                .setReaction(getOpenSceneReaction(Scenes.debugTests));
    }


    private Reaction getTestingModeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The static flag changes as soon as the switch is toggled. Nothing is saved here.
                DebugFlags.testingModeEnabled = chkTestingMode.isChecked();
            }
        };
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        // The flag is static, so it may have changed while the screen was closed.
        chkTestingMode.setChecked(DebugFlags.testingModeEnabled);
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.gray;
    }
}
