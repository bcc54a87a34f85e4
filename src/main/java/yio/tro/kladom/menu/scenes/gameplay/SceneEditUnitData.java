/*
 * Edits one unit's movement, sight and strength through sliders over fixed value lists, and shows
 * the unit's name above them. On appear each slider is set from the unit's UData: speeds go to the
 * nearest list entry and the integer stats to an exact match. On close the chosen entries are
 * written back and the unit is notified through onUDataEdited. An appearance button hands the same
 * unit to the appearance scene without closing this one.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.game.general.units.UData;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.elements.LabelElement;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.GraphicsYio;

public class SceneEditUnitData extends ModalSceneYio {

    private LabelElement nameElement;
    private SliderElement runSlider, walkSlider, sightSlider, strengthSlider;
    Unit unit;
    /**
     * Run and walk share the same steps but feed different fields: run sets emptySpeed and walk
     * sets cargoSpeed.
     */
    private double[] runValues = new double[]{0.25, 0.4, 0.5, 0.6, 0.7, 0.75, 0.8, 0.9, 1, 1.1, 1.2, 1.25, 1.5};
    private double[] walkValues = new double[]{0.25, 0.4, 0.5, 0.6, 0.7, 0.75, 0.8, 0.9, 1, 1.1, 1.2, 1.25, 1.5};
    private int[] sightValues = new int[]{2, 3, 4, 5, 6, 7, 8};
    private int[] strengthValues = new int[]{1, 2, 3, 4, 5};


    private void createInternals() {
        nameElement = uiFactory.getLabelElement()
                .setParent(defaultPanel)
                .setSize(0.4, 0.04)
                .setTitle("-")
                .alignLeft(0.03)
                .setFont(Fonts.gameFont)
                .alignTop(0.01);

        runSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal().alignUnder(previousElement, 0.03)
                .setTitle("run")
                .setPossibleValues(runValues);

        walkSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal().alignUnder(previousElement, 0)
                .setTitle("walk")
                .setPossibleValues(walkValues);

        sightSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal().alignUnder(previousElement, 0)
                .setTitle("sight")
                .setPossibleValues(sightValues);

        strengthSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal().alignUnder(previousElement, 0)
                .setTitle("strength")
                .setPossibleValues(strengthValues);

        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.45, 0.04)
                .alignTop(GraphicsYio.convertToHeight(0.02))
                .alignRight(0.02)
                .applyText("appearance")
                .setReaction(getAppearanceReaction());
    }


    /**
     * Nearest-value search in which a tie keeps the earlier index. A speed of 2.0, as the cheats
     * scene sets, lands on 1.5, the largest entry, at index 12, so closing this scene would write
     * 1.5 back.
     */
    private int findIndexOfClosestValue(double value, double[] list) {
        int index = -1;
        double bestCompetitor = 0;
        for (int i = 0; i < list.length; i++) {
            double competitor = Math.abs(value - list[i]);
            if (index != -1 && competitor >= bestCompetitor) continue;
            index = i;
            bestCompetitor = competitor;
        }
        return index;
    }


    /**
     * Needs an exact match and falls back to index 0 otherwise, so a sight of 9 would show as 2
     * and be saved as 2 on close.
     */
    private int findIndexOfValue(int value, int[] list) {
        for (int i = 0; i < list.length; i++) {
            if (list[i] != value) continue;
            return i;
        }
        return 0;
    }


    private Reaction getAppearanceReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                Scenes.editAppearance.setUnit(unit);
                Scenes.editAppearance.create();
            }
        };
    }


    private void loadValues() {
        // Concatenating with an empty string shows a null name as the text null instead of
        // failing.
        nameElement.setTitle("" + unit.name);

        UData uData = unit.uData;
        runSlider.setValueIndex(findIndexOfClosestValue(uData.emptySpeed, runValues));
        walkSlider.setValueIndex(findIndexOfClosestValue(uData.cargoSpeed, walkValues));
        sightSlider.setValueIndex(findIndexOfValue(uData.visibilityRange, sightValues));
        strengthSlider.setValueIndex(findIndexOfValue(uData.strength, strengthValues));
    }


    void applyValues() {
        UData uData = unit.uData;
        uData.emptySpeed = runValues[runSlider.getValueIndex()];
        uData.cargoSpeed = walkValues[walkSlider.getValueIndex()];
        uData.visibilityRange = sightValues[sightSlider.getValueIndex()];
        uData.strength = strengthValues[strengthSlider.getValueIndex()];
        // Called after all four fields are set, so the unit reacts to the whole edit at once.
        unit.onUDataEdited();
    }


    @Override
    protected Reaction getCloseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // Values are applied before destroy. The sliders have no reactions of their own,
                // so within this scene closing is the only path that changes the unit.
                applyValues();
                destroy();
            }
        };
    }


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.5);
        createInternals();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadValues();
    }


    public void setUnit(Unit unit) {
        this.unit = unit;
    }
}
