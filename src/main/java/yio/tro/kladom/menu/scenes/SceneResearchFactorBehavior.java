package yio.tro.kladom.menu.scenes;

import java.util.ArrayList;

import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.elements.plot_view.PlotViewElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.stuff.factor_yio.FactorYio;
import yio.tro.kladom.stuff.factor_yio.MovementType;

/**
 * Debug screen that plots how a FactorYio moves from 0 to 1: one curve per movement type or per
 * speed, spawned from the two spawn dialogs, with the movement type and speed set in the
 * parameters dialog. Debug captions are plain text.
 */
public class SceneResearchFactorBehavior extends SceneYio {

    /**
     * The same array feeds the speed slider and the by-speed dialog, and slider indices point into
     * it. The default speed of 1 is at index 1.
     */
    public static final double[] SPEEDS = new double[]{0.5, 1, 1.5, 2, 3, 4};
    /**
     * At most 300 moves, so a curve has at most 301 values including the start.
     */
    private static final int FRAMES_LIMIT = 300;
    public PlotViewElement plotViewElement;
    public MovementType movementType;
    public double speed;


    public SceneResearchFactorBehavior() {
        // The defaults are shown by the parameters dialog until they are changed.
        movementType = MovementType.approach;
        speed = 1;
    }


    @Override
    protected void initialize() {
        spawnBackButton(getOpenSceneReaction(Scenes.debugTests));

        // The plot spans from 0.13 to 0.63 of the screen height. The buttons below chain under it.
        plotViewElement = uiFactory.getPlotViewElement()
                .setSize(0.9, 0.5)
                .centerHorizontal()
                .alignTop(0.13);

        // Each button is placed under the element created just before it. The first one sits 0.02
        // under the plot.
        createButton("Parameters", getOpenSceneReaction(Scenes.setupPlotParameters), 0.02);
        createButton("By movement type", getOpenSceneReaction(Scenes.spawnPlotsByMovementType), 0.01);
        createButton("By speed", getOpenSceneReaction(Scenes.spawnPlotsBySpeed), 0.01);
        createButton("Clear", getClearReaction(), 0.01);
    }


    private void createButton(String text, Reaction reaction, double gap) {
        ButtonYio buttonYio = uiFactory.getButton()
                .setSize(0.7, 0.06)
                .centerHorizontal()
                .alignUnder(previousElement, gap);
        buttonYio.setBackground(BackgroundYio.gray);
        buttonYio.applyText(text);
        buttonYio.setReaction(reaction);
    }


    private Reaction getClearReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                plotViewElement.clearPlots();
            }
        };
    }


    /**
     * Adds the curve of a factor appearing with these parameters, one value a frame until the
     * factor stops.
     */
    public void spawnPlot(String name, MovementType movementType, double speed) {
        // Before initialize there is no plot view, so nothing is added.
        if (plotViewElement == null) return;
        FactorYio factorYio = new FactorYio();
        factorYio.appear(movementType, speed);
        ArrayList<Float> values = new ArrayList<>();
        // The starting value is recorded before the first move.
        values.add(factorYio.getValue());
        for (int i = 0; i < FRAMES_LIMIT; i++) {
            // The curve ends when move returns false, or after FRAMES_LIMIT frames for a factor
            // that keeps moving.
            if (!factorYio.move()) break;
            values.add(factorYio.getValue());
        }
        // The caption joins the type and speed as text, for example "approach, 1.0" for the
        // defaults.
        plotViewElement.addPlot(name, movementType + ", " + speed, values, true);
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.gray;
    }
}
