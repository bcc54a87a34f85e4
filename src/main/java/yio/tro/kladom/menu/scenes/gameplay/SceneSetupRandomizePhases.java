/*
 * Builds a modal dialog with sliders for duration, difficulty, number of mineral colors and number
 * of mineral types, plus a randomize button. Pressing the button closes the dialog and packs the
 * chosen values into a PsParameters. It then trims that object's color and type lists at random,
 * passes it through MineralsDiversityWorker and applies it with the phases manager's scenarist
 * before opening the phases scene. initialize must call initValues before createInternals, because
 * the sliders take their labels and counts from the arrays initValues fills.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import java.util.ArrayList;

import yio.tro.kladom.Yio;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.phases.PhasesManager;
import yio.tro.kladom.game.general.phases.scenarist.PsParameters;
import yio.tro.kladom.game.loading.loading_processes.MineralsDiversityWorker;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.ModalSceneYio;
import yio.tro.kladom.menu.scenes.Scenes;

public class SceneSetupRandomizePhases extends ModalSceneYio{

    private SliderElement durationSlider, difficultySlider, colorsSlider, typesSlider;
    /**
     * colorValues and typeValues hold the counts 1..N, where N is the number of enum constants.
     * Slider index i therefore means "keep i+1".
     */
    int[] durationValues, colorValues, typeValues;
    String[] durationStrings;


    private void apply() {
        PsParameters parameters = new PsParameters();
        // The difficulty slider was built from Difficulty.class, so its index is used directly as
        // a Difficulty ordinal.
        parameters.difficulty = Difficulty.values()[difficultySlider.getValueIndex()];
        parameters.overallDurationInSeconds = durationValues[durationSlider.getValueIndex()];
        // The unit count is not chosen in this dialog; it is taken from the size of the units list
        // currently on the objects layer.
        parameters.unitsQuantity = getObjectsLayer().unitsManager.units.size();

        // Colors and types are trimmed before MineralsDiversityWorker runs, so the worker receives
        // the already reduced lists.
        removeColors(parameters);
        removeTypes(parameters);

        new MineralsDiversityWorker().improveVisibility(parameters, YioGdxGame.random);

        PhasesManager phasesManager = getObjectsLayer().phasesManager;
        // The scenarist is applied and the result printed to the console before the phases scene
        // is created, so that scene opens on the new phases.
        phasesManager.scenarist.apply(parameters);
        phasesManager.showInConsole();
        Scenes.phases.create();
    }


    private void createInternals() {
        durationSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .alignTop(0.025)
                .centerHorizontal()
                .setTitle("duration")
                .setPossibleValues(durationStrings);

        difficultySlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .alignUnder(previousElement, 0)
                .centerHorizontal()
                .setTitle("difficulty")
                .setPossibleValues(Difficulty.class);

        colorsSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .alignUnder(previousElement, 0)
                .centerHorizontal()
                .setTitle("mineral_colors")
                .setPossibleValues(colorValues);

        typesSlider = uiFactory.getSlider()
                .setParent(defaultPanel)
                .alignUnder(previousElement, 0)
                .centerHorizontal()
                .setTitle("mineral_types")
                .setPossibleValues(typeValues);

        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.5, 0.045)
                .alignRight(0.03)
                .alignBottom(0.02)
                .applyText("randomize")
                .setReaction(getRandomizeReaction());

        loadValues();
    }


    private Reaction getRandomizeReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The call to apply has to be qualified with SceneSetupRandomizePhases.this.
                // Inside the anonymous Reaction, a bare apply() would call the Reaction's own
                // method and recurse forever.
                destroy();
                SceneSetupRandomizePhases.this.apply();
            }
        };
    }


    private void initValues() {
        // Durations are in seconds, from 5 minutes (300) up to one second short of an hour (3599).
        durationValues = new int[]{300, 480, 600, 720, 900, 1200, 1800, 2700, 3599};
        durationStrings = new String[durationValues.length];
        for (int i = 0; i < durationStrings.length; i++) {
            int seconds = durationValues[i];
            // Seconds are turned into milliseconds with a long multiply and then into frames,
            // because the formatter takes frames. For example, 300 s becomes 300000 ms.
            int frames = Yio.convertMillisIntoFrames(1000L * seconds);
            durationStrings[i] = Yio.convertTimeToUnderstandableString(frames);
        }

        colorValues = new int[MColor.values().length];
        for (int i = 0; i < colorValues.length; i++) {
            // With N colors, slider index 0 keeps one color and the last index keeps all of them.
            colorValues[i] = i + 1;
        }

        typeValues = new int[MType.values().length];
        for (int i = 0; i < typeValues.length; i++) {
            typeValues[i] = i + 1;
        }
    }


    private void loadValues() {
        // The defaults are index 3 for duration (720 s) and index 1 for difficulty. Colors and
        // types start at the last index, which keeps every color and type, so no removal happens
        // unless the player lowers those sliders.
        durationSlider.setValueIndex(3);
        difficultySlider.setValueIndex(1);
        colorsSlider.setValueIndex(colorValues.length - 1);
        typesSlider.setValueIndex(typeValues.length - 1);
    }


    private void removeColors(PsParameters parameters) {
        // The number to remove is N minus the chosen count. For example, with 5 colors and slider
        // index 2 (a value of 3), 2 colors are removed at random. nextInt is bounded by the
        // current size on each pass, so the index stays valid as the list shrinks.
        int toRemove = MColor.values().length - colorValues[colorsSlider.getValueIndex()];
        if (toRemove == 0) return;

        ArrayList<MColor> colors = parameters.colors;
        for (int i = 0; i < toRemove; i++) {
            int index = YioGdxGame.random.nextInt(colors.size());
            colors.remove(index);
        }
    }


    private void removeTypes(PsParameters parameters) {
        // This works the same way as removeColors, applied to the types list and the types slider.
        int toRemove = MType.values().length - typeValues[typesSlider.getValueIndex()];
        if (toRemove == 0) return;

        ArrayList<MType> types = parameters.types;
        for (int i = 0; i < toRemove; i++) {
            int index = YioGdxGame.random.nextInt(types.size());
            types.remove(index);
        }
    }


    @Override
    protected void initialize() {
        // The darken layer, close button and half-height default panel must exist before
        // createInternals, since every slider and the button take defaultPanel as their parent.
        createDarken();
        createCloseButton();
        createDefaultPanel(0.5);

        initValues();
        createInternals();
    }

}
