/*
 * This is the skirmish setup screen: a panel with sliders for level size, difficulty, duration,
 * mineral diversity and unit count, a fog check button and a start button. Slider positions are
 * kept as indices in the "kladom.skirmish" preferences store. They are restored when the scene
 * initializes and saved when the player starts or goes back. On start, the indices are mapped
 * through the value arrays into a LoadingParameters with a fresh random seed, and a skirmish load
 * begins at once. initialize follows a fixed order: the value arrays come first (the sliders need
 * their strings), then the panel (the parent), then the sliders, and loadValues comes last.
 */
package yio.tro.kladom.menu.scenes.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;

import yio.tro.kladom.Yio;
import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;
import yio.tro.kladom.menu.elements.AnnounceViewElement;
import yio.tro.kladom.menu.elements.BackgroundYio;
import yio.tro.kladom.menu.elements.CheckButtonYio;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.reactions.Reaction;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.factor_yio.MovementType;

public class SceneSetupSkirmish extends SceneYio{

    /**
     * The sliders store only indices. durationValues, diversityValues and unitValues turn those
     * indices back into real values when the game starts.
     */
    private SliderElement sliderSize, sliderDifficulty, sliderDuration, sliderMineralsDiversity, sliderUnits;
    String[] durationStrings, diversityStrings;
    public ButtonYio startButton;
    int[] durationValues, diversityValues, unitValues;
    private AnnounceViewElement panel;
    private CheckButtonYio chkFog;


    private void createInternals() {
        // After the first slider, each element is aligned under previousElement, so the order of
        // these calls sets the top-to-bottom order on the panel.
        sliderSize = uiFactory.getSlider()
                .setParent(panel)
                .centerHorizontal()
                .alignTop(0.03)
                .setTitle("level_size")
                .setPossibleValues(LevelSize.class);

        sliderDifficulty = uiFactory.getSlider()
                .setParent(panel)
                .centerHorizontal()
                .alignUnder(previousElement, 0)
                .setTitle("difficulty")
                .setPossibleValues(Difficulty.class);

        sliderDuration = uiFactory.getSlider()
                .setParent(panel)
                .centerHorizontal()
                .alignUnder(previousElement, 0)
                .setTitle("duration")
                .setPossibleValues(durationStrings);

        sliderMineralsDiversity = uiFactory.getSlider()
                .setParent(panel)
                .centerHorizontal()
                .alignUnder(previousElement, 0)
                .setTitle("minerals_diversity")
                .setPossibleValues(diversityStrings);

        sliderUnits = uiFactory.getSlider()
                .setParent(panel)
                .centerHorizontal()
                .alignUnder(previousElement, 0)
                .setTitle("units")
                .setPossibleValues(unitValues);

        chkFog = uiFactory.getCheckButton()
                .setParent(panel)
                .centerHorizontal()
                .alignUnder(previousElement, 0)
                .setName("fog");
    }


    private void createMainPanel() {
        panel = uiFactory.getAnnounceViewElement()
                .setSize(0.9, 0.7)
                .centerHorizontal()
                .alignBottom(0.1)
                .setText(" ");
    }


    private void createStartButton() {
        // Besides a tap, the Enter key also triggers the start reaction through the hotkey set
        // below.
        startButton = uiFactory.getButton()
                .setParent(panel)
                .setSize(0.35, 0.055)
                .alignRight(0.03)
                .alignBottom(0.025)
                .setBackground(BackgroundYio.gray)
                .setTouchOffset(0.04)
                .applyText("start")
                .setAppearParameters(MovementType.soft_big_rubber_band, 2.6)
                .setReaction(getStartReaction())
                .setHotkeyKeycode(Keys.ENTER);
    }


    private Reaction getStartReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onStartButtonPressed();
            }
        };
    }


    private void initValues() {
        // The same second-based duration table is used in the phase randomizer. Each entry is
        // converted to frames so the slider can show a readable time.
        durationValues = new int[]{300, 480, 600, 720, 900, 1200, 1800, 2700, 3599};
        durationStrings = new String[durationValues.length];
        for (int i = 0; i < durationStrings.length; i++) {
            int seconds = durationValues[i];
            int frames = Yio.convertMillisIntoFrames(1000L * seconds);
            durationStrings[i] = Yio.convertTimeToUnderstandableString(frames);
        }

        diversityValues = new int[]{10, 25, 50, 75, 100};
        // Diversity is shown as a percentage label, for example 25 becomes "25%", while the bare
        // number goes to the loading parameters.
        diversityStrings = new String[diversityValues.length];
        for (int i = 0; i < diversityStrings.length; i++) {
            diversityStrings[i] = "" + diversityValues[i] + "%";
        }

        // The unit count options are 1, 2 or 3.
        unitValues = new int[]{1, 2, 3};
    }


    private void loadValues() {
        Preferences preferences = getPreferences();

        // The preferences store slider indices, not values, so reordering or resizing a value
        // array changes what a saved preference selects. If a key is missing, the defaults are:
        // difficulty and size index 1, the longest duration (3599 s), 100% diversity, 2 units and
        // fog on.
        sliderDifficulty.setValueIndex(preferences.getInteger("difficulty", 1));
        sliderSize.setValueIndex(preferences.getInteger("level_size", 1));
        sliderDuration.setValueIndex(preferences.getInteger("duration", durationValues.length - 1));
        sliderMineralsDiversity.setValueIndex(preferences.getInteger("minerals_diversity", diversityValues.length - 1));
        sliderUnits.setValueIndex(preferences.getInteger("units", 1));
        chkFog.setChecked(preferences.getBoolean("fog", true));
    }


    private void onStartButtonPressed() {
        // Saving happens first, so the current choices are stored even though loading starts
        // immediately after.
        saveValues();
        LoadingParameters loadingParameters = new LoadingParameters();
        loadingParameters.setLevelSize(LevelSize.values()[sliderSize.getValueIndex()]);
        loadingParameters.setDifficulty(Difficulty.values()[sliderDifficulty.getValueIndex()]);
        // Each start draws a new seed from the shared random, and the seed is never saved.
        // Repeated starts with the same settings can therefore produce different levels.
        loadingParameters.setSeed(YioGdxGame.random.nextLong());
        loadingParameters.setDuration(durationValues[sliderDuration.getValueIndex()]);
        loadingParameters.setMineralsDiversity(diversityValues[sliderMineralsDiversity.getValueIndex()]);
        loadingParameters.setUnitsQuantity(unitValues[sliderUnits.getValueIndex()]);
        loadingParameters.setFog(chkFog.isChecked());
        yioGdxGame.loadingManager.startInstantly(LoadingType.skirmish, loadingParameters);
    }


    private void saveValues() {
        Preferences preferences = getPreferences();

        preferences.putInteger("difficulty", sliderDifficulty.getValueIndex());
        preferences.putInteger("level_size", sliderSize.getValueIndex());
        preferences.putInteger("duration", sliderDuration.getValueIndex());
        preferences.putInteger("minerals_diversity", sliderMineralsDiversity.getValueIndex());
        preferences.putInteger("units", sliderUnits.getValueIndex());
        preferences.putBoolean("fog", chkFog.isChecked());

        // flush writes the pending puts to the preferences store; without it the values set above
        // are not persisted.
        preferences.flush();
    }


    /**
     * Going back also saves the slider positions, then closes this scene and opens the game mode
     * chooser.
     */
    protected Reaction getBackReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                saveValues();
                destroy();
                Scenes.chooseGameMode.create();
            }
        };
    }


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.cyan;
    }


    public Preferences getPreferences() {
        // Every load and save goes through this one named store, so all of these keys share the
        // "kladom.skirmish" namespace.
        return Gdx.app.getPreferences("kladom.skirmish");
    }


    @Override
    protected void initialize() {
        spawnBackButton(getBackReaction());
        initValues();
        createMainPanel();
        createInternals();
        createStartButton();
        loadValues();
    }

}
