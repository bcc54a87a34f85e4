/*
 * Lets the user pick the leg, body and hat look of one unit through three sliders, each listing
 * the values of its enum. The unit comes from setUnit, which must be called before the scene
 * appears because onAppear reads its UData. Slider indices and enum ordinals are used
 * interchangeably: loadValues sets each slider to the ordinal, and every slider change writes all
 * three enum values back at once. The randomize button writes random looks and then reloads the
 * sliders.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.units.BodyViewType;
import yio.tro.kladom.game.general.units.HatViewType;
import yio.tro.kladom.game.general.units.LegViewType;
import yio.tro.kladom.game.general.units.UData;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;

public class SceneEditAppearance extends ModalSceneYio {

    private SliderElement legsSlider;
    private SliderElement bodySlider;
    private SliderElement hatSlider;
    Unit unit;


    /**
     * Writes all three parts, not just the changed one, so moving any slider also commits the
     * other two sliders' current positions.
     */
    private void applyValues() {
        UData uData = unit.uData;
        uData.legViewType = LegViewType.values()[legsSlider.getValueIndex()];
        uData.bodyViewType = BodyViewType.values()[bodySlider.getValueIndex()];
        uData.hatViewType = HatViewType.values()[hatSlider.getValueIndex()];
    }


    private void createInternals() {
        legsSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal().alignTop(0.02)
                .setTitle("legs")
                .setPossibleValues(LegViewType.class)
                .setValueChangeReaction(getApplyValuesReaction());

        bodySlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal().alignUnder(previousElement, 0)
                .setTitle("body")
                .setPossibleValues(BodyViewType.class)
                .setValueChangeReaction(getApplyValuesReaction());

        hatSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .centerHorizontal().alignUnder(previousElement, 0)
                .setTitle("hat")
                .setPossibleValues(HatViewType.class)
                .setValueChangeReaction(getApplyValuesReaction());

        uiFactory.getButton().setParent(defaultPanel)
                .setSize(0.45, 0.045)
                .centerHorizontal().alignUnder(previousElement, 0.01)
                .applyText("randomize")
                .setReaction(getRandomizeReaction());
    }


    /**
     * Each part first rolls for its def look and otherwise picks uniformly from all values, def
     * included, so def is more likely than the threshold alone. With n leg types the chance is
     * 0.33 + 0.67 / n, for example about 0.5 when n is 4.
     */
    private void doRandomize() {
        UData uData = unit.uData;

        if (YioGdxGame.random.nextDouble() < 0.33) {
            uData.legViewType = LegViewType.def;
        } else {
            uData.legViewType = LegViewType.values()[YioGdxGame.random.nextInt(LegViewType.values().length)];
        }

        if (YioGdxGame.random.nextDouble() < 0.75) {
            uData.bodyViewType = BodyViewType.def;
        } else {
            uData.bodyViewType = BodyViewType.values()[YioGdxGame.random.nextInt(BodyViewType.values().length)];
        }

        if (YioGdxGame.random.nextDouble() < 0.5) {
            uData.hatViewType = HatViewType.def;
        } else {
            uData.hatViewType = HatViewType.values()[YioGdxGame.random.nextInt(HatViewType.values().length)];
        }

        // The random values went straight into UData, so the sliders are reloaded to show them.
        loadValues();
    }


    private Reaction getApplyValuesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                applyValues();
            }
        };
    }


    private Reaction getRandomizeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                doRandomize();
            }
        };
    }


    private void loadValues() {
        UData uData = unit.uData;
        legsSlider.setValueIndex(uData.legViewType.ordinal());
        bodySlider.setValueIndex(uData.bodyViewType.ordinal());
        hatSlider.setValueIndex(uData.hatViewType.ordinal());
    }


    @Override
    protected double getPanelWidth() {
        return 0.95;
    }


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.4);
        createInternals();
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        loadValues();
    }


    /**
     * Stores the unit by reference. Edits go straight into its UData, with no copy kept to
     * restore.
     */
    public void setUnit(Unit unit) {
        this.unit = unit;
    }
}
