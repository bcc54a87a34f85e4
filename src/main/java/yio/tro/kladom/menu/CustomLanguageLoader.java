package yio.tro.kladom.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Chooses the language: the one stored in the settings preferences, or en_UK.
 */
public class CustomLanguageLoader {

    public static final String PREFS = "kladom.settings";
    public static final String KEY = "language";


    public static void loadLanguage() {
        LanguagesManager.getInstance().setLanguage(getStoredLanguage());
    }


    /**
     * Stores the choice and loads it. The fonts keep their glyphs until Fonts.init() runs again.
     */
    public static void setAndSaveLanguage(String name) {
        Preferences preferences = getPreferences();
        // Without Gdx.app the choice is not stored, but it is still applied below.
        if (preferences != null) {
            preferences.putString(KEY, name);
            // Writes the value to storage now, not just to the in-memory preferences.
            preferences.flush();
        }
        // If the file is missing, the default table is loaded, but the stored name stays and is
        // tried again on the next load.
        LanguagesManager.getInstance().setLanguage(name);
    }


    public static String getStoredLanguage() {
        Preferences preferences = getPreferences();
        if (preferences == null) return LanguagesManager.DEFAULT_LANGUAGE;
        String name = preferences.getString(KEY, LanguagesManager.DEFAULT_LANGUAGE);
        // An empty stored value falls back to the default too.
        if (name == null || name.length() == 0) return LanguagesManager.DEFAULT_LANGUAGE;
        return name;
    }


    private static Preferences getPreferences() {
        if (Gdx.app == null) return null;
        return Gdx.app.getPreferences(PREFS);
    }
}
