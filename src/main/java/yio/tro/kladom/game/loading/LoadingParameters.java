package yio.tro.kladom.game.loading;

import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;

/**
 * Everything a loading process needs to know; difficulty and gameMode stay null unless set, so the
 * level's own values are kept.
 */
public class LoadingParameters {

    public LevelSize levelSize;
    public Difficulty difficulty;
    public GameMode gameMode;
    public String levelCode;
    public int levelIndex;
    public long seed;
    public int mineralsDiversity;
    public int unitsQuantity;
    public int duration;
    public boolean fog;
    public int year;
    public int month;
    public int day;


    /**
     * Unset markers are -1 for levelIndex and the date parts, and null for the enums and the level
     * code. ProcessCalendar turns a day below 1 into complexity 0.5. ProcessCampaignRandom counts
     * a negative index as 0 for its seed. ProcessEditorCreate uses tiny for a null size.
     */
    public LoadingParameters() {
        levelSize = null;
        difficulty = null;
        gameMode = null;
        levelCode = null;
        levelIndex = -1;
        seed = 0;
        // 100 percent keeps every colour and type.
        mineralsDiversity = 100;
        unitsQuantity = 2;
        duration = 1800;
        fog = true;
        year = -1;
        month = -1;
        day = -1;
    }


    public void setLevelSize(LevelSize levelSize) {
        this.levelSize = levelSize;
    }


    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }


    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }


    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }


    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }


    public void setSeed(long seed) {
        this.seed = seed;
    }


    public void setMineralsDiversity(int mineralsDiversity) {
        this.mineralsDiversity = mineralsDiversity;
    }


    public void setUnitsQuantity(int unitsQuantity) {
        this.unitsQuantity = unitsQuantity;
    }


    public void setDuration(int duration) {
        this.duration = duration;
    }


    public void setFog(boolean fog) {
        this.fog = fog;
    }


    public void setYear(int year) {
        this.year = year;
    }


    public void setMonth(int month) {
        this.month = month;
    }


    public void setDay(int day) {
        this.day = day;
    }
}
