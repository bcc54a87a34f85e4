/*
 * Decides when a level ends and reports the outcome. move, which is skipped in editor mode, drives
 * two repeaters. One periodically runs apply, which checks for reserve time running out, an
 * emergency loss, a finished victory and the start of the winning animation. The other
 * periodically spends one unit of reserve time. Victory has two stages: startWinningAnimation sets
 * a flag, and checkForWin then waits until minerals and particles are all gone. Each finish builds
 * SimulationResults, saves campaign or calendar progress on a victory and opens the results scene.
 */
package yio.tro.kladom.game.general;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.export.Encodeable;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.RepeatYio;
import yio.tro.kladom.stuff.calendar.CalendarManager;
import yio.tro.kladom.stuff.calendar.CveMonth;

public class FinishManager implements Encodeable{

    public int reserveTime;
    ObjectsLayer objectsLayer;
    RepeatYio<FinishManager> repeatApply;
    SimulationResults simulationResults;
    public boolean emergencyLoss;
    boolean atLeastOneMineralEaten;
    boolean winningAnimation;
    RepeatYio<FinishManager> repeatMoveReserve;
    /**
     * Reserve time per difficulty, indexed by Difficulty ordinal: easy 90, normal 60, hard 45,
     * expert 30. There must be one entry per constant.
     */
    public static int[] rtValues = {90, 60, 45, 30};



    public FinishManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        simulationResults = null;
        reserveTime = 0;
        emergencyLoss = false;
        atLeastOneMineralEaten = false;
        winningAnimation = false;

        initRepeats();
    }


    private void checkForEmergencyLoss() {
        if (!emergencyLoss) return;
        generateSimulationResults();
        simulationResults.setVictory(false);

        doFinish();
    }


    private void checkForReserveTimeRunningOut() {
        // Any value of zero or below counts as a loss, so reserveTime has to be set before apply
        // first runs; onBasicStuffCreated does this outside the editor.
        if (reserveTime > 0) return;
        generateSimulationResults();
        simulationResults.setVictory(false);

        doFinish();
    }


    private void checkForWin() {
        // Only ends a level whose winning animation has started, once every mineral is gone and no
        // pipe particles remain.
        if (!winningAnimation) return;
        if (objectsLayer.mineralsManager.minerals.size() > 0) return;
        if (objectsLayer.pipesManager.areThereAnyParticlesAlive()) return;
        generateSimulationResults();
        simulationResults.setVictory(true);

        doFinish();
    }


    private void checkToSaveProgress() {
        if (!simulationResults.victory) return;

        switch (simulationResults.gameMode) {
            case campaign:
            case tutorial:
                CampaignManager.getInstance().onLevelCompleted(simulationResults.levelIndex);
                break;
            case calendar:
                CalendarManager.getInstance().onCalendarDayCompleted(simulationResults);
                break;
        }
    }


    private void checkToStartWinningAnimation() {
        if (winningAnimation) return;
        // The animation needs at least one mineral eaten, no remaining phases, all pipes satisfied
        // and no live particles; tutorials never start it here.
        if (!atLeastOneMineralEaten) return;
        if (objectsLayer.gameController.gameMode == GameMode.tutorial) return;
        if (objectsLayer.phasesManager.phases.size() > 0) return;
        if (!objectsLayer.pipesManager.areAllPipesSatisfied()) return;
        if (objectsLayer.pipesManager.areThereAnyParticlesAlive()) return;

        startWinningAnimation();
    }


    private void doFinish() {
        checkToSaveProgress();
        getYioGdxGame().applyFullTransitionToUI();
        Scenes.simulationResults.setSimulationResults(simulationResults);
        Scenes.simulationResults.create();
        getYioGdxGame().gameController.savesManager.removeItem("autosave");
    }


    private String generateLevelName() {
        // Campaign gives the level index as text, so index 7 gives "7". Calendar gives the
        // localised month name and the day in single quotes. Tutorial and other modes give an
        // empty name.
        switch (simulationResults.gameMode) {
            default:
                return "";
            case campaign:
                return simulationResults.levelIndex + "";
            case calendar:
                String keyMonthName = CveMonth.getMonthNameKey(simulationResults.month);
                return  "'" + LanguagesManager.getInstance().getString(keyMonthName) + " " + simulationResults.day + "'";
        }
    }


    private void generateSimulationResults() {
        simulationResults = new SimulationResults();
        simulationResults.setGameMode(objectsLayer.gameController.gameMode);
        simulationResults.setStatisticsData(objectsLayer.statisticsData);
        ProgressDataStorage progressDataStorage = objectsLayer.progressDataStorage;

        // Tutorial results always use level index 0; modes not listed keep the SimulationResults
        // defaults.
        switch (simulationResults.gameMode) {
            case campaign:
                simulationResults.setLevelIndex(progressDataStorage.levelIndex);
                break;
            case calendar:
                simulationResults.setYear(progressDataStorage.year);
                simulationResults.setMonth(progressDataStorage.month);
                simulationResults.setDay(progressDataStorage.day);
                break;
            case tutorial:
                simulationResults.setLevelIndex(0);
                break;
        }

        simulationResults.setLevelName(generateLevelName());
    }


    private YioGdxGame getYioGdxGame() {
        return objectsLayer.gameController.yioGdxGame;
    }


    private void initRepeats() {
        repeatApply = new RepeatYio<FinishManager>(this, 5, 5) {
            @Override
            public void performAction() {
                parent.apply();
            }
        };

        repeatMoveReserve = new RepeatYio<FinishManager>(this, 60) {
            @Override
            public void performAction() {
                parent.moveReserveTime();
            }
        };
    }


    void apply() {
        checkForReserveTimeRunningOut();
        checkForEmergencyLoss();
        checkForWin();
        checkToStartWinningAnimation();
    }


    public void decode(String source) {
        if (source == null) return;
        if (source.length() == 0) return;
        // Null or empty input keeps the current value, and non-numeric text makes Integer.valueOf
        // throw NumberFormatException. It reads the plain number that encode writes.
        reserveTime = Integer.valueOf(source);
    }


    public void doForceWinManually() {
        // Only starts the animation; the level still ends through checkForWin once minerals and
        // particles are gone.
        startWinningAnimation();
    }


    @Override
    public String encode() {
        return "" + reserveTime;
    }


    void move() {
        // In editor mode, nothing is checked and no reserve time is spent.
        if (objectsLayer.gameController.gameMode == GameMode.editor) return;

        repeatApply.move();
        repeatMoveReserve.move();
    }


    void moveReserveTime() {
        // Spends one unit per repeat; a countdown stops at zero because shouldSpendReserveTime
        // returns false there.
        if (!shouldSpendReserveTime()) return;
        reserveTime--;
    }


    public void onAdvancedStuffCreated() {

    }


    public void onBasicStuffCreated() {
        if (objectsLayer.gameController.gameMode == GameMode.editor) return;
        updateReserveTime();
    }


    public void onEndCreation() {

    }


    public void onMineralEaten() {
        atLeastOneMineralEaten = true;
    }


    public void setEmergencyLoss(boolean value) {
        emergencyLoss = value;
    }


    public boolean shouldSpendReserveTime() {
        // Time only drains during a phase other than delivery, while some pipe is unsatisfied and
        // time remains.
        Phase currentPhase = objectsLayer.phasesManager.currentPhase;
        if (currentPhase == null) return false;
        if (currentPhase.type == PhaseType.delivery) return false;
        if (reserveTime == 0) return false;
        if (objectsLayer.pipesManager.areAllPipesSatisfied()) return false;
        return true;
    }


    public void startWinningAnimation() {
        winningAnimation = true;

        // The victory indicator is shown only if the mechanics overlay is visible, but the flag is
        // set either way.
        if (Scenes.mechanicsOverlay.isCurrentlyVisible()) {
            Scenes.mechanicsOverlay.phaseStartElement.indicate("victory");
        }
    }


    public void updateReserveTime() {
        reserveTime = rtValues[objectsLayer.difficulty.ordinal()];
    }
}
