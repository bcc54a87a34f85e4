/*
 * Shows a modal with a level-size slider and a "create" button. Pressing the button starts
 * editor-level loading with the chosen LevelSize, prepares a new save slot and updates the editor
 * manager's name.
 */
package yio.tro.kladom.menu.scenes.editor;

import yio.tro.kladom.game.general.EditorManager;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;

public class SceneSetupNewEditorLevel extends ModalSceneYio {

    private SliderElement slider;


    private void createApplyButton() {
        // Aligned under previousElement, which is the slider, so createSlider has to run first.
        uiFactory.getButton().setParent(defaultPanel).setSize(0.4, 0.05).alignUnder(previousElement, 0).alignRight(0.03)
                .applyText("create").setReaction(getApplyReaction());
    }


    private void createSlider() {
        slider = uiFactory.getSlider().setParent(defaultPanel).centerHorizontal().alignTop(0.025)
                .setTitle("level_size").setPossibleValues(LevelSize.class);
        // Index 0 preselects the first LevelSize constant.
        slider.setValueIndex(0);
    }


    private Reaction getApplyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onApplyButtonPressed();
            }
        };
    }


    private void onApplyButtonPressed() {
        LoadingParameters loadingParameters = new LoadingParameters();
        // The slider was built from LevelSize.class, so its index is the enum ordinal.
        loadingParameters.levelSize = LevelSize.values()[slider.getValueIndex()];
        yioGdxGame.loadingManager.startInstantly(LoadingType.editor_create, loadingParameters);
        EditorManager.prepareNewSaveSlot(getGameController().savesManager);
        getGameController().editorManager.updatePmName();
    }


    @Override
    protected double getPanelWidth() {
        return 0.75;
    }


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.2);
        createSlider();
        createApplyButton();
    }

}
