package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * Parameter panel of the factor research screen: the movement type and the speed that the spawn
 * dialogs use. Debug captions are plain text.
 */
public class SceneSetupPlotParameters extends ModalSceneYio {

    private SliderElement movementTypeSlider;
    private SliderElement speedSlider;


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        // The panel is 0.25 high, so with the default centre of 0.45 it spans from 0.325 to 0.575.
        createDefaultPanel(0.25);
        createInternals();
    }


    private void createInternals() {
        // The values follow the enum's declaration order, which is what applyValues relies on.
        movementTypeSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal()
                .alignTop(0.03)
                .setTitle("Movement type")
                .setPossibleValues(MovementType.class)
                .setValueChangeReaction(getApplyReaction());

        // previousElement is the movement type slider.
        speedSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal()
                .alignUnder(previousElement, 0.02)
                .setTitle("Speed")
                .setPossibleValues(SceneResearchFactorBehavior.SPEEDS)
                .setValueChangeReaction(getApplyReaction());
    }


    /**
     * Every slider change writes both values at once.
     */
    private Reaction getApplyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                applyValues();
            }
        };
    }


    private void applyValues() {
        SceneResearchFactorBehavior researchScene = Scenes.researchFactorBehavior;
        // The slider index maps through MovementType.values(), so the slider order must match the
        // enum order.
        researchScene.movementType = MovementType.values()[movementTypeSlider.getValueIndex()];
        // The index maps into the same SPEEDS array the slider was given.
        researchScene.speed = SceneResearchFactorBehavior.SPEEDS[speedSlider.getValueIndex()];
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        SceneResearchFactorBehavior researchScene = Scenes.researchFactorBehavior;
        // Pulls the research screen's current values into the sliders each time the dialog opens.
        movementTypeSlider.setValueIndex(researchScene.movementType.ordinal());
        speedSlider.setValueIndex(getSpeedIndex(researchScene.speed));
    }


    private int getSpeedIndex(double speed) {
        double[] speeds = SceneResearchFactorBehavior.SPEEDS;
        for (int i = 0; i < speeds.length; i++) {
            // An exact compare works because speeds are only ever taken from this same array.
            if (speeds[i] == speed) return i;
        }
        // A speed not in the array falls back to the first entry, 0.5.
        return 0;
    }
}
