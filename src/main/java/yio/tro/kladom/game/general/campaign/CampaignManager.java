/*
 * Keeps campaign progress as a list of completed level indices, saved in libGDX Preferences as a
 * space-separated string under the key "progress". getInstance builds the singleton on first use
 * and loads the saved values. onLevelCompleted and transferProgress add indices, notify the
 * campaign scene and save. Unlock state is derived rather than stored: a level is unlocked when
 * one of the three levels before it is completed, and index -1 counts as completed so the opening
 * levels start open. launchCampaignLevel picks a loading type from the index and the stored level
 * code.
 */
package yio.tro.kladom.game.general.campaign;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.loading.LoadingManager;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;
import yio.tro.kladom.menu.elements.customizable_list.CciType;
import yio.tro.kladom.menu.scenes.Scenes;

public class CampaignManager {

    ArrayList<Integer> completedLevels;
    /**
     * Indices run from 0 to this value inclusive, so there are 258 levels.
     */
    public static final int LAST_LEVEL_INDEX = 257;
    private final static String PREFS = "yio.tro.kladom.campaign";
    private static CampaignManager instance;


    public CampaignManager() {
        completedLevels = new ArrayList<>();
    }


    public static CampaignManager getInstance() {
        if (instance == null) {
            instance = new CampaignManager();
            instance.loadValues();
        }
        return instance;
    }


    public static int getLastLevelIndex() {
        return LAST_LEVEL_INDEX;
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFS);
    }


    /**
     * Drops the cached instance and rebuilds it, re-reading progress from preferences.
     */
    public static void initialize() {
        instance = null;
        getInstance();
    }


    private void onLevelMarkedAsCompleted() {
        Scenes.campaignPro.onLevelMarkedAsCompleted();
    }


    public boolean areAllLevelsCompleted() {
        // Holds only while completedLevels has no duplicates and only valid indices; then 258
        // entries means every level from 0 to 257 is done.
        return completedLevels.size() > getLastLevelIndex();
    }


    public int getIndexOfFirstUnlockedLevel() {
        for (int i = 0; i <= getLastLevelIndex(); i++) {
            if (getLevelType(i) == CciType.unlocked) {
                return i;
            }
        }

        // Falls back to 0 when nothing is unlocked, for example once every level is completed.
        return 0;
    }


    public int getIndexOfHighestUnlockedLevel() {
        int result = 0;
        for (int i = 0; i <= getLastLevelIndex(); i++) {
            if (getLevelType(i) == CciType.unlocked) {
                result = i;
            }
        }

        return result;
    }


    /**
     * Example: with nothing completed, levels 0, 1 and 2 are unlocked through index -1, and level
     * 3 is unknown. With level 4 completed, levels 5, 6 and 7 become unlocked as well.
     */
    public CciType getLevelType(int index) {
        if (isLevelCompleted(index)) return CciType.completed;
        if (isLevelCompleted(index - 1)) return CciType.unlocked;
        if (isLevelCompleted(index - 2)) return CciType.unlocked;
        if (isLevelCompleted(index - 3)) return CciType.unlocked;

        return CciType.unknown;
    }


    /**
     * Searches forward for the first level not yet completed, wrapping from the last index to 0.
     * If it comes back round to currentIndex, it returns that index. Example: current 5 with
     * levels 6 and 7 done returns 8. The last level returns itself at once.
     */
    public int getNextLevelIndex(int currentIndex) {
        if (currentIndex >= getLastLevelIndex()) return currentIndex;

        int i = currentIndex + 1;
        while (i != currentIndex) {
            if (!isLevelCompleted(i)) break;
            i++;
            if (i > getLastLevelIndex()) {
                i = 0;
            }
        }

        return i;
    }


    public int getNumberOfCompletedLevels() {
        return completedLevels.size();
    }


    public boolean isLevelCompleted(int index) {
        // -1 stands for the slot before level 0, which lets getLevelType unlock the opening
        // levels.
        if (index == -1) return true;
        for (Integer integer : completedLevels) {
            if (integer == index) return true;
        }
        return false;
    }


    public void launchCampaignLevel(YioGdxGame yioGdxGame, int levelIndex) {
        LoadingParameters loadingParameters = new LoadingParameters();
        loadingParameters.setLevelIndex(levelIndex);
        LoadingManager lm = yioGdxGame.loadingManager;

        // Level 0 always loads as the tutorial, ignoring any stored code.
        if (levelIndex == 0) {
            lm.startInstantly(LoadingType.tutorial, loadingParameters);
            return;
        }

        String levelCode = CampaignLevelStorage.getLevelCode(levelIndex);
        // Codes of two characters or fewer count as having no stored layout, so the level loads as
        // campaign_random.
        if (levelCode.length() > 2) {
            loadingParameters.setLevelCode(levelCode);
            lm.startInstantly(LoadingType.campaign_import, loadingParameters);
        } else {
            lm.startInstantly(LoadingType.campaign_random, loadingParameters);
        }
    }


    public void loadValues() {
        // Empty tokens are skipped below, so an empty progress string loads as no completed
        // levels.
        String[] answer = getPreferences().getString("progress").split(" ");
        completedLevels.clear();

        for (String s : answer) {
            if (s.length() < 1) continue;
            completedLevels.add(Integer.valueOf(s));
        }
    }


    public void onLevelCompleted(int index) {
        // Duplicates are ignored, so the list size stays a count of distinct levels.
        if (isLevelCompleted(index)) return;

        completedLevels.add(index);
        onLevelMarkedAsCompleted();
        saveValues();
    }


    public void saveValues() {
        Preferences preferences = getPreferences();
        StringBuilder builder = new StringBuilder();

        for (Integer integer : completedLevels) {
            builder.append(integer);
            builder.append(" ");
        }

        preferences.putString("progress", builder.toString());
        // Without flush, libGDX Preferences changes are not written to storage.
        preferences.flush();
    }


    /**
     * Marks every level from 0 to the given index as completed, skipping those already done, then
     * notifies and saves once.
     */
    public void transferProgress(int indexOfTransferredLevel) {
        for (int i = 0; i <= indexOfTransferredLevel; i++) {
            if (isLevelCompleted(i)) continue;
            completedLevels.add(i);
        }

        onLevelMarkedAsCompleted();
        saveValues();
    }

}
