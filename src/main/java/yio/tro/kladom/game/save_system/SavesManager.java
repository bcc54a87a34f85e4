/*
 * Keeps a list of save slots, each with a key, display name, level code and SaveType, mirrored in
 * the libGDX preferences file yio.tro.kladom.saves. The constructor loads the list, and every
 * method that changes it (add, autosave, remove, rename, rewrite) writes the whole list back
 * through saveValues, which flushes. Storage uses a keys entry holding space-separated slot keys,
 * plus name_, level_code_ and type_ entries for each key. The autosave slot uses the fixed key
 * autosave and is moved to the end of the list each time it is written.
 */
package yio.tro.kladom.game.save_system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.Map;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.export.ExportManager;
import yio.tro.kladom.game.export.ExportParameters;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.scenes.Scenes;

public class SavesManager {

    private static final String PREFS = "yio.tro.kladom.saves";
    GameController gameController;

    public ArrayList<SmItem> items;


    public SavesManager(GameController gameController) {
        this.gameController = gameController;

        items = new ArrayList<>();

        loadValues();
    }


    private String createKeysString() {
        StringBuilder stringBuilder = new StringBuilder();

        for (SmItem item : items) {
            stringBuilder.append(item.key);
            stringBuilder.append(" ");
        }

        return stringBuilder.toString();
    }


    /**
     * Draws random numbers in 0..999999 as decimal strings, e.g. 48213, and retries until no
     * current item has that key.
     */
    private String getKeyForNewSlot() {
        String key;

        do {
            key = "" + YioGdxGame.random.nextInt(1000000);
        } while (isKeyUsed(key));

        return key;
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFS);
    }


    private boolean isKeyUsed(String key) {
        return getItem(key) != null;
    }


    private void showPreferencesInConsole() {
        Preferences preferences = getPreferences();
        Map<String, ?> map = preferences.get();
        for (Map.Entry<String, ?> entry: map.entrySet()) {
            System.out.println(entry.getKey() + ": [" + entry.getValue() + "]");
        }
    }


    public SmItem addItem(SaveType saveType, String name, String levelCode) {
        SmItem item = new SmItem();
        item.key = getKeyForNewSlot();
        item.name = name;
        item.levelCode = levelCode;
        item.type = saveType;

        items.add(item);

        saveValues();

        return item;
    }


    public void applyAutosave() {
        ExportParameters parameters = new ExportParameters();
        parameters.setObjectsLayer(gameController.objectsLayer);
        parameters.setCameraController(gameController.cameraController);
        // Exports the current objects layer and camera to a level code and stores that as the
        // autosave.
        applyAutosave(new ExportManager().apply(parameters));
    }


    /**
     * Removing first keeps a single autosave slot, and re-adding puts it last, where
     * getLastItem(SaveType.normal) finds it first.
     */
    public void applyAutosave(String levelCode) {
        removeItem("autosave");

        SmItem item = new SmItem();
        item.key = "autosave";
        item.name = LanguagesManager.getInstance().getString("autosave");
        item.levelCode = levelCode;
        item.type = SaveType.normal;

        items.add(item);

        Scenes.notification.show("game_saved");

        saveValues();
    }


    public boolean contains(SaveType saveType) {
        for (SmItem item : items) {
            if (item.type == saveType) return true;
        }

        return false;
    }


    public SmItem getItem(String key) {
        // A null key returns null rather than reaching equals.
        if (key == null) return null;

        for (SmItem item : items) {
            if (item.key.equals(key)) return item;
        }
        return null;
    }


    /**
     * Scans from the end, so it returns the most recently appended item of the type, or null if
     * there is none.
     */
    public SmItem getLastItem(SaveType desiredType) {
        if (items.size() == 0) return null;

        for (int i = items.size() - 1; i >= 0; i--) {
            SmItem item = items.get(i);
            if (item.isNot(desiredType)) continue;
            return item;
        }

        return null;
    }


    public String getLevelCode(String key) {
        SmItem item = getItem(key);

        if (item == null) return null;

        return item.levelCode;
    }


    public void loadValues() {
        Preferences preferences = getPreferences();
        // The keys string ends with a space, e.g. "12 autosave "; split drops trailing empty
        // tokens, but an empty string still yields one empty token, hence the length check.
        String keysString = preferences.getString("keys", "");
        items.clear();

        for (String key : keysString.split(" ")) {
            if (key.length() == 0) continue;
            SmItem saveItem = new SmItem();
            saveItem.key = key;
            saveItem.name = preferences.getString("name_" + key, "-");
            saveItem.levelCode = preferences.getString("level_code_" + key, "");
            // The stored type must be a SaveType constant name; valueOf throws
            // IllegalArgumentException otherwise, including for the empty default.
            saveItem.type = SaveType.valueOf(preferences.getString("type_" + key, ""));

            items.add(saveItem);
        }
    }


    public void removeItem(String key) {
        SmItem item = getItem(key);

        if (item == null) return;

        removeItem(item);
    }


    public void removeItem(SmItem item) {
        items.remove(item);

        saveValues();
    }


    public void renameItem(SmItem item, String newName) {
        item.name = newName;

        saveValues();
    }


    public void rewriteLevelCode(String key, String newLevelCode) {
        SmItem item = getItem(key);

        if (item == null) return;

        item.levelCode = newLevelCode;

        saveValues();
    }


    public void saveValues() {
        Preferences preferences = getPreferences();
        preferences.putString("keys", createKeysString());

        for (SmItem item : items) {
            preferences.putString("name_" + item.key, item.name);
            preferences.putString("level_code_" + item.key, item.levelCode);
            // Written as the enum constant name, which is what loadValues passes to
            // SaveType.valueOf.
            preferences.putString("type_" + item.key, "" + item.type);
        }

        preferences.flush();
    }
}
