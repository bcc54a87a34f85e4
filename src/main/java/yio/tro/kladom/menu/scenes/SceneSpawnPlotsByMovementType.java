package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * Dialog of the factor research screen: replaces the curves with one per movement type, all at
 * the chosen speed. Debug captions are plain text.
 */
public class SceneSpawnPlotsByMovementType extends ModalSceneYio {

    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.12);

        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.7, 0.06)
                .centerHorizontal()
                .alignTop(0.03)
                .setBackground(BackgroundYio.yellow)
                .applyText("Spawn plots")
                .setReaction(getSpawnReaction());
    }


    private Reaction getSpawnReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The dialog is removed before the plots are drawn.
                destroy();
                spawnPlots();
            }
        };
    }


    private void spawnPlots() {
        SceneResearchFactorBehavior researchScene = Scenes.researchFactorBehavior;
        // Does nothing if the research screen has not been built yet.
        if (researchScene.plotViewElement == null) return;
        // Existing curves are replaced, not added to.
        researchScene.plotViewElement.clearPlots();
        for (MovementType movementType : MovementType.values()) {
            // Each curve is named after the enum constant. All curves use the speed set in the
            // parameters dialog.
            researchScene.spawnPlot("" + movementType, movementType, researchScene.speed);
        }
    }
}
