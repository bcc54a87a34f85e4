/*
 * Modal panel for the level open in the editor: a slider sets after how long a loss is declared, a
 * checkbox toggles fog, and three buttons open the phases scene, close the panel to open
 * generation setup, or export the level to the clipboard. The slider and checkbox write straight
 * into the objects layer, and onAppear reads the same fields back so the controls show the current
 * level each time.
 */
package yio.tro.kladom.menu.scenes.editor;

import yio.tro.kladom.game.export.ExportManager;
import yio.tro.kladom.game.export.ExportParameters;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.FinishManager;
import yio.tro.kladom.menu.elements.CheckButtonYio;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;

public class SceneEditorOptions extends ModalSceneYio {

    private SliderElement difficultySlider;
    private CheckButtonYio chkFog;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.46);

        createInternals();
    }


    private void createInternals() {
        // Each following element is placed under previousElement, so creation order here is the
        // top-to-bottom order on the panel.
        difficultySlider = uiFactory.getSlider().setParent(defaultPanel).centerHorizontal().alignTop(0.03).setTitle("loss_after")
                .setPossibleValues(generateLossAfterValues()).setValueChangeReaction(getDifficultyReaction());

        chkFog = uiFactory.getCheckButton().setParent(defaultPanel).centerHorizontal().alignUnder(previousElement, 0)
                .setName("fog").setReaction(getChkFogReaction());

        uiFactory.getButton().setParent(defaultPanel).setSize(0.7, 0.06).centerHorizontal().alignUnder(previousElement, 0.03)
                .setTouchOffset(0.01).applyText("phases").setReaction(getOpenSceneReaction(Scenes.phases));

        // Cloned from the button above so the three buttons share its setup.
        uiFactory.getButton().setParent(defaultPanel).clone(previousElement).centerHorizontal().alignUnder(previousElement, 0.01)
                .applyText("randomize").setReaction(getRandomizeReaction());

        uiFactory.getButton().setParent(defaultPanel).clone(previousElement).centerHorizontal().alignUnder(previousElement, 0.01)
                .applyText("export").setReaction(getExportReaction());
    }


    private Reaction getExportReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                ExportParameters exportParameters = new ExportParameters();
                exportParameters.setObjectsLayer(getObjectsLayer());
                exportParameters.setCameraController(gameController.cameraController);
                // Export takes the objects layer and camera controller, writes the result to the
                // clipboard, then notifies and closes the panel.
                new ExportManager().applyToClipboard(exportParameters);
                Scenes.notification.show("level_exported");
                destroy();
            }
        };
    }


    private Reaction getRandomizeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                Scenes.setupGeneration.create();
            }
        };
    }


    private Reaction getDifficultyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The slider index picks the Difficulty constant with the same ordinal, so
                // FinishManager.rtValues must have no more entries than Difficulty has constants,
                // or this index runs past values().
                getObjectsLayer().difficulty = Difficulty.values()[difficultySlider.getValueIndex()];
            }
        };
    }


    private Reaction getChkFogReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                getObjectsLayer().fogManager.fogEnabled = chkFog.isChecked();
            }
        };
    }


    /**
     * Turns each loss time into a label with an "s" suffix, e.g. {30, 60} becomes {"30s", "60s"},
     * in the same order as the slider positions.
     */
    private String[] generateLossAfterValues() {
        int[] rtValues = FinishManager.rtValues;
        String[] strings = new String[rtValues.length];
        for (int i = 0; i < rtValues.length; i++) {
            strings[i] = rtValues[i] + "s";
        }
        return strings;
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        loadValues();
    }


    private void loadValues() {
        // Inverse of the slider reaction: the stored difficulty's ordinal becomes the slider
        // index.
        difficultySlider.setValueIndex(getObjectsLayer().difficulty.ordinal());
        chkFog.setChecked(getObjectsLayer().fogManager.fogEnabled);
    }


    @Override
    protected double getPanelWidth() {
        return 0.85;
    }
}
