package yio.tro.kladom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Flags of hints that are shown only once; all start false and are loaded by the first
 * getInstance.
 */
public class OneTimeInfo {

    private static final String PREFS = "kladom.one_time_info";
    private static OneTimeInfo instance;
    public boolean tutorial;
    public boolean sortingPhase;


    public OneTimeInfo() {
        tutorial = false;
        sortingPhase = false;
    }


    /**
     * Created on the first call, which also reads the preferences. Later calls return the same
     * object until initialize throws it away.
     */
    public static OneTimeInfo getInstance() {
        if (instance == null) {
            instance = new OneTimeInfo();
            instance.load();
        }
        return instance;
    }


    /**
     * Throws away the cached instance and reloads the flags from preferences.
     */
    public static void initialize() {
        instance = null;
        getInstance();
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFS);
    }


    private void load() {
        // Without a running application, both flags keep false.
        if (Gdx.app == null) return;
        Preferences preferences = getPreferences();
        tutorial = preferences.getBoolean("tutorial", false);
        sortingPhase = preferences.getBoolean("sorting_phase", false);
    }


    /**
     * Both flags are written and flushed at once, so a hint marked as seen stays seen after the
     * app closes.
     */
    public void save() {
        Preferences preferences = getPreferences();
        preferences.putBoolean("tutorial", tutorial);
        preferences.putBoolean("sorting_phase", sortingPhase);
        preferences.flush();
    }
}
