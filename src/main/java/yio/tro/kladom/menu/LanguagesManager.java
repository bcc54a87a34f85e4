package yio.tro.kladom.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.HashMap;

/**
 * Translates language keys with the table of the current language, read from
 * "languages/<name>.txt" (one "key = text" per line). A key that the table lacks is returned
 * unchanged, so text that is already translated passes through.
 */
public class LanguagesManager {

    public static final String DEFAULT_LANGUAGE = "en_UK";
    private static LanguagesManager instance;
    private final HashMap<String, String> map;
    private String currentLanguage;


    private LanguagesManager() {
        map = new HashMap<>();
        // Null until the first setLanguage. getString loads the default on demand.
        currentLanguage = null;
    }


    public static LanguagesManager getInstance() {
        if (instance == null) {
            instance = new LanguagesManager();
        }
        return instance;
    }


    public String getString(String key) {
        // A null key gives an empty string, never null.
        if (key == null) return "";
        if (currentLanguage == null) {
            setLanguage(DEFAULT_LANGUAGE);
        }
        String value = map.get(key);
        if (value == null) return key;
        return value;
    }


    /**
     * Loads the table of the named language. When its file is missing, the default language is
     * loaded instead. Returns true when the named language was loaded.
     */
    public boolean setLanguage(String name) {
        if (name != null && loadFile(name)) {
            currentLanguage = name;
            return true;
        }
        // Skips reading the default file a second time when it was the one that just failed.
        if (!DEFAULT_LANGUAGE.equals(name)) {
            loadFile(DEFAULT_LANGUAGE);
        }
        // The default is reported as current even if its own file could not be read.
        currentLanguage = DEFAULT_LANGUAGE;
        return false;
    }


    public String getCurrentLanguage() {
        return currentLanguage;
    }


    public static boolean isLanguageAvailable(String name) {
        FileHandle fileHandle = getFileHandle(name);
        return fileHandle != null && fileHandle.exists();
    }


    private static FileHandle getFileHandle(String name) {
        if (Gdx.files == null || name == null) return null;
        return Gdx.files.internal("languages/" + name + ".txt");
    }


    private boolean loadFile(String name) {
        FileHandle fileHandle = getFileHandle(name);
        if (fileHandle == null || !fileHandle.exists()) return false;
        String text;
        try {
            // A read error counts as a missing file.
            text = fileHandle.readString("UTF-8");
        } catch (RuntimeException e) {
            return false;
        }
        // Cleared only once the file has been read, so a failed load leaves the previous table in
        // place.
        map.clear();
        // Handles both LF and CRLF line ends.
        for (String line : text.split("\r?\n")) {
            parseLine(line);
        }
        return true;
    }


    private void parseLine(String line) {
        // Splits at the first '=', so the value may contain more: "a = b = c" gives key "a" and
        // value "b = c". Lines without '=' or with an empty key are ignored. A repeated key keeps
        // its last value.
        int index = line.indexOf('=');
        if (index < 0) return;
        String key = line.substring(0, index).trim();
        if (key.length() == 0) return;
        String value = line.substring(index + 1).trim();
        map.put(key, value);
    }
}
