/*
 * Builds a modal panel of sliders for duration, difficulty, mineral colors, mineral types, units
 * and pipes, plus a "randomize" button that generates a level from the chosen values. initialize
 * fills the value arrays before createInternals builds the sliders from them, and loadValues then
 * picks default positions. Pressing randomize closes the scene and builds GenParameters from the
 * slider indices. PsParameters are derived from them: difficulty, duration, the unit count, and
 * the mineral colors and types with random entries removed down to the chosen counts. The result
 * is handed to the objects layer's genMainWorker.
 */
package yio.tro.kladom.menu.scenes.editor;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.kladom.Yio;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.layout_generator.LayoutParameters;
import yio.tro.kladom.game.general.level_generator.GenParameters;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.phases.scenarist.PsParameters;
import yio.tro.kladom.game.loading.loading_processes.MineralsDiversityWorker;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;

public class SceneSetupGeneration extends ModalSceneYio {

    /**
     * Each array maps a slider's value index to the number actually used, so an index read from a
     * slider must be looked up in the same array the slider was built from.
     */
    int[] colorValues;
    int[] typeValues;
    int[] unitValues;
    int[] pipeValues;
    int[] durationValues;
    private SliderElement durationSlider;
    String[] durationStrings;
    private SliderElement difficultySlider;
    private SliderElement colorsSlider;
    private SliderElement typesSlider;
    private SliderElement unitsSlider;
    private SliderElement pipesSlider;


    /**
     * Each slider after the first is aligned under previousElement, so the order of these calls
     * sets the top-to-bottom layout; loadValues runs last because it needs every slider to exist.
     */
    private void createInternals() {
        durationSlider = uiFactory.getSlider().setParent(defaultPanel)
                .alignTop(0.025).centerHorizontal().setTitle("duration")
                .setPossibleValues(durationStrings);
        difficultySlider = uiFactory.getSlider().setParent(defaultPanel)
                .alignUnder(previousElement, 0).centerHorizontal().setTitle("difficulty")
                .setPossibleValues(Difficulty.class);
        colorsSlider = uiFactory.getSlider().setParent(defaultPanel)
                .alignUnder(previousElement, 0).centerHorizontal().setTitle("mineral_colors")
                .setPossibleValues(colorValues);
        typesSlider = uiFactory.getSlider().setParent(defaultPanel)
                .alignUnder(previousElement, 0).centerHorizontal().setTitle("mineral_types")
                .setPossibleValues(typeValues);
        unitsSlider = uiFactory.getSlider().setParent(defaultPanel)
                .alignUnder(previousElement, 0).centerHorizontal().setTitle("units")
                .setPossibleValues(unitValues);
        pipesSlider = uiFactory.getSlider().setParent(defaultPanel)
                .alignUnder(previousElement, 0).centerHorizontal().setTitle("pipes")
                .setPossibleValues(pipeValues);
        uiFactory.getButton().setParent(defaultPanel)
                .setSize(0.5, 0.045).alignRight(0.03).alignBottom(0.02)
                .applyText("randomize")
                .setReaction(getRandomizeReaction());

        loadValues();
    }


    /**
     * Units come from genParameters, so the caller must set unitsQuantity before this runs; colors
     * and types are trimmed before improveVisibility sees them.
     */
    private PsParameters generatePsParameters(GenParameters genParameters) {
        PsParameters psParameters = new PsParameters();
        // The slider was built from Difficulty.class, so its value index is used directly as the
        // enum ordinal.
        psParameters.difficulty = Difficulty.values()[difficultySlider.getValueIndex()];
        psParameters.overallDurationInSeconds = durationValues[durationSlider.getValueIndex()];
        psParameters.unitsQuantity = genParameters.unitsQuantity;
        removeColors(psParameters);
        removeTypes(psParameters);
        new MineralsDiversityWorker().improveVisibility(psParameters, YioGdxGame.random);
        return psParameters;
    }


    /**
     * A new Random is made on every press, and units are set before generatePsParameters because
     * that method reads genParameters.unitsQuantity.
     */
    private void apply() {
        GenParameters genParameters = new GenParameters();
        genParameters.setLayoutParameters(new LayoutParameters());
        genParameters.setRandom(new Random());
        genParameters.setUnitsQuantity(unitValues[unitsSlider.getValueIndex()]);
        genParameters.setPipesQuantity(pipeValues[pipesSlider.getValueIndex()]);
        genParameters.setPsParameters(generatePsParameters(genParameters));

        getObjectsLayer().genMainWorker.apply(genParameters);
    }


    private Reaction getRandomizeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // destroy closes this modal first; the qualified call is needed because a plain
                // apply() here would call the Reaction's own apply.
                destroy();
                SceneSetupGeneration.this.apply();
            }
        };
    }


    private void initValues() {
        // durations in seconds
        durationValues = new int[]{
                300, 480, 600, 720, 900, 1200, 1800, 2700, 3600, 7200, 10800, 18000, 35999
        };
        // Each label is made by converting seconds to milliseconds and then to frames, e.g. 300 s
        // gives 300000 ms before it becomes a readable string.
        durationStrings = new String[durationValues.length];
        for (int i = 0; i < durationStrings.length; i++) {
            int frames = Yio.convertMillisIntoFrames(durationValues[i] * 1000L);
            durationStrings[i] = Yio.convertTimeToUnderstandableString(frames);
        }

        // colorValues holds 1..N, where N is the number of MColor constants, so index k stands for
        // k+1 colors; typeValues follows the same pattern.
        colorValues = new int[MColor.values().length];
        for (int i = 0; i < colorValues.length; i++) {
            colorValues[i] = i + 1;
        }
        typeValues = new int[MType.values().length];
        for (int i = 0; i < typeValues.length; i++) {
            typeValues[i] = i + 1;
        }
        unitValues = new int[] {1, 2, 3, 4};
        pipeValues = new int[] {1, 2, 3, 4};
    }


    private void loadValues() {
        // Defaults: duration index 7 is 2700 s, difficulty is the second Difficulty constant,
        // colors and types are at their maximum, and units and pipes at index 1 both mean 2.
        durationSlider.setValueIndex(7);
        difficultySlider.setValueIndex(1);
        colorsSlider.setValueIndex(colorValues.length - 1);
        typesSlider.setValueIndex(typeValues.length - 1);
        unitsSlider.setValueIndex(1);
        pipesSlider.setValueIndex(1);
    }


    private void removeColors(PsParameters psParameters) {
        // Example: with 5 colors in total and a chosen count of 3, removeQuantity is 2, so two
        // random entries are dropped, each picked from the list's current size.
        int removeQuantity = MColor.values().length - colorValues[colorsSlider.getValueIndex()];
        // At the maximum setting nothing is removed and the random generator is not used.
        if (removeQuantity == 0) return;
        ArrayList<MColor> colors = psParameters.colors;
        for (int i = 0; i < removeQuantity; i++) {
            int index = YioGdxGame.random.nextInt(colors.size());
            colors.remove(index);
        }
    }


    private void removeTypes(PsParameters psParameters) {
        // Same scheme as removeColors: the number of removed types is the total of MType constants
        // minus the chosen count.
        int removeQuantity = MType.values().length - typeValues[typesSlider.getValueIndex()];
        if (removeQuantity == 0) return;
        ArrayList<MType> types = psParameters.types;
        for (int i = 0; i < removeQuantity; i++) {
            int index = YioGdxGame.random.nextInt(types.size());
            types.remove(index);
        }
    }


    @Override
    protected void initialize() {
        createDarken();
        createCloseButton();
        createDefaultPanel(0.7);
        // initValues must come before createInternals, since the sliders are built from these
        // arrays.
        initValues();
        createInternals();
    }

}
