/*
 * Holds the outcome of one finished game: mode, calendar date, level index and name, victory flag
 * and statistics. The constructor's -1, "-", null and false mark values that have not been set
 * yet.
 */
package yio.tro.kladom.game.general;

public class SimulationResults {

    public GameMode gameMode;
    public int year, month, day;
    public int levelIndex;
    public boolean victory;
    public String levelName;
    public StatisticsData statisticsData;


    public SimulationResults() {
        gameMode = null;
        year = -1;
        month = -1;
        day = -1;
        levelIndex = -1;
        victory = false;
        levelName = "-";
        statisticsData = null;
    }


    public void setDay(int day) {
        this.day = day;
    }


    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }


    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }


    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }


    public void setMonth(int month) {
        this.month = month;
    }


    public void setStatisticsData(StatisticsData statisticsData) {
        this.statisticsData = statisticsData;
    }


    public void setVictory(boolean victory) {
        this.victory = victory;
    }


    public void setYear(int year) {
        this.year = year;
    }
}
