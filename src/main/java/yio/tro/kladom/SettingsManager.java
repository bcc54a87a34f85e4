package yio.tro.kladom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import yio.tro.kladom.menu.elements.gameplay.UnitsPanelPlacementType;

/**
 * Player settings, kept in the preferences "kladom.settings"; getInstance returns loaded values
 * from its first call.
 */
public class SettingsManager {

    public static final String PREFS = "kladom.settings";
    /**
     * Multipliers of the game speed; the value at timeFactorIndex sets how many simulation steps
     * run per frame.
     */
    public static double[] timeFactorValues = {0.5, 0.75, 1, 1.5, 2, 3};
    /**
     * This is the index of 1, the normal speed. Settings are saved by index, so inserting or
     * reordering entries in timeFactorValues changes the speed that saved settings select.
     */
    private static final int DEFAULT_TIME_FACTOR_INDEX = 2;
    private static SettingsManager instance;
    public boolean soundEnabled;
    public boolean fullScreenMode;
    public UnitsPanelPlacementType unitsPanelPlacementType;
    public boolean thinBezels;
    public GridType gridType;
    public boolean doubleTapTake;
    public boolean nextUnitButton;
    public boolean particles;
    public boolean directSwitch;
    public boolean timeLimit;
    public boolean colorblind;
    public boolean fogOfWar;
    public int timeFactorIndex;


    public SettingsManager() {
        soundEnabled = true;
        fullScreenMode = false;
        unitsPanelPlacementType = UnitsPanelPlacementType.left;
        thinBezels = false;
        gridType = GridType.disabled;
        doubleTapTake = true;
        nextUnitButton = false;
        particles = true;
        directSwitch = true;
        timeLimit = true;
        colorblind = false;
        fogOfWar = true;
        timeFactorIndex = DEFAULT_TIME_FACTOR_INDEX;
    }


    public static SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
            // The constructor sets the defaults first, so every key missing from preferences keeps
            // its default value.
            instance.loadValues();
        }
        return instance;
    }


    /**
     * Throws away the cached instance and reloads the settings from preferences.
     */
    public static void initialize() {
        instance = null;
        getInstance();
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFS);
    }


    /**
     * An index outside 0..length-1 is replaced by defaultIndex, not moved to the nearest end. With
     * length 6, index 7 gives the default, not 5.
     */
    private int clampIndex(int index, int length, int defaultIndex) {
        if (index < 0 || index >= length) return defaultIndex;
        return index;
    }


    private void loadValues() {
        // Without a running application (plain unit use) the defaults stay.
        if (Gdx.app == null) return;
        Preferences preferences = getPreferences();
        soundEnabled = preferences.getBoolean("sound", soundEnabled);
        fullScreenMode = preferences.getBoolean("full_screen", fullScreenMode);
        // Enums are stored by ordinal, so reordering the constants of UnitsPanelPlacementType or
        // GridType changes what saved values mean. A stored ordinal past the last constant falls
        // back to the current default.
        UnitsPanelPlacementType[] placements = UnitsPanelPlacementType.values();
        int placementIndex = preferences.getInteger("units_panel", unitsPanelPlacementType.ordinal());
        unitsPanelPlacementType = placements[clampIndex(placementIndex, placements.length, unitsPanelPlacementType.ordinal())];
        thinBezels = preferences.getBoolean("thin_bezels", thinBezels);
        GridType[] gridTypes = GridType.values();
        int gridIndex = preferences.getInteger("grid", gridType.ordinal());
        gridType = gridTypes[clampIndex(gridIndex, gridTypes.length, gridType.ordinal())];
        doubleTapTake = preferences.getBoolean("double_tap_take", doubleTapTake);
        nextUnitButton = preferences.getBoolean("next_unit_button", nextUnitButton);
        particles = preferences.getBoolean("particles", particles);
        directSwitch = preferences.getBoolean("direct_switch", directSwitch);
        timeLimit = preferences.getBoolean("time_limit", timeLimit);
        colorblind = preferences.getBoolean("colorblind", colorblind);
        fogOfWar = preferences.getBoolean("fog_of_war", fogOfWar);
        // An out-of-range stored index, for example one saved with a longer list, returns to the
        // normal speed.
        int factorIndex = preferences.getInteger("time_factor", timeFactorIndex);
        timeFactorIndex = clampIndex(factorIndex, timeFactorValues.length, DEFAULT_TIME_FACTOR_INDEX);
    }


    /**
     * The index is clamped again because timeFactorIndex is public and may be set out of range
     * between loads.
     */
    public double getTimeFactor() {
        return timeFactorValues[clampIndex(timeFactorIndex, timeFactorValues.length, DEFAULT_TIME_FACTOR_INDEX)];
    }


    /**
     * Called once all fields have new values. Keeps indexes in range. The full screen choice is
     * read by Android at the next start; the pc window keeps its size.
     */
    public void onValuesChanged() {
        // Run after editing fields and before saveValues, because saveValues reads the ordinals of
        // both enum fields and cannot store null.
        timeFactorIndex = clampIndex(timeFactorIndex, timeFactorValues.length, DEFAULT_TIME_FACTOR_INDEX);
        if (unitsPanelPlacementType == null) unitsPanelPlacementType = UnitsPanelPlacementType.left;
        if (gridType == null) gridType = GridType.disabled;
    }


    /**
     * The keys must match those read in loadValues. All values are written first and flushed once
     * at the end.
     */
    public void saveValues() {
        Preferences preferences = getPreferences();
        preferences.putBoolean("sound", soundEnabled);
        preferences.putBoolean("full_screen", fullScreenMode);
        preferences.putInteger("units_panel", unitsPanelPlacementType.ordinal());
        preferences.putBoolean("thin_bezels", thinBezels);
        preferences.putInteger("grid", gridType.ordinal());
        preferences.putBoolean("double_tap_take", doubleTapTake);
        preferences.putBoolean("next_unit_button", nextUnitButton);
        preferences.putBoolean("particles", particles);
        preferences.putBoolean("direct_switch", directSwitch);
        preferences.putBoolean("time_limit", timeLimit);
        preferences.putBoolean("colorblind", colorblind);
        preferences.putBoolean("fog_of_war", fogOfWar);
        preferences.putInteger("time_factor", timeFactorIndex);
        preferences.flush();
    }
}
