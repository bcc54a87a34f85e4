/*
 * Keeps one shared instance of every menu scene in public static fields, so any scene or reaction
 * can reach another by name, for example the editor lobby opening Scenes.setupNewEditorLevel or
 * the editor pause menu sending the player to Scenes.mainMenu. The fields start as null and are
 * filled only by createAllScenes, which constructs each scene once with its no-argument
 * constructor. Code that reads a field, such as a call to getOpenSceneReaction(Scenes.phases),
 * receives whatever the field holds at that moment, so such reads must come after createAllScenes
 * has run. Calling createAllScenes again replaces every instance, dropping any state held in the
 * old objects.
 */
package yio.tro.kladom.menu.scenes;

import yio.tro.kladom.menu.scenes.editor.SceneEditorLobby;
import yio.tro.kladom.menu.scenes.editor.SceneEditorOptions;
import yio.tro.kladom.menu.scenes.editor.SceneEditorOverlay;
import yio.tro.kladom.menu.scenes.editor.SceneEditorPauseMenu;
import yio.tro.kladom.menu.scenes.editor.SceneLaunchBuffer;
import yio.tro.kladom.menu.scenes.editor.SceneSetupGeneration;
import yio.tro.kladom.menu.scenes.editor.SceneSetupNewEditorLevel;
import yio.tro.kladom.menu.scenes.editor.SceneSetupTmEditMinerals;
import yio.tro.kladom.menu.scenes.gameplay.SceneAboutImportProgress;
import yio.tro.kladom.menu.scenes.gameplay.SceneAboutProVersion;
import yio.tro.kladom.menu.scenes.gameplay.SceneCalendar;
import yio.tro.kladom.menu.scenes.gameplay.SceneCampaignFree;
import yio.tro.kladom.menu.scenes.gameplay.SceneCampaignPro;
import yio.tro.kladom.menu.scenes.gameplay.SceneCapacityGraph;
import yio.tro.kladom.menu.scenes.gameplay.SceneCheats;
import yio.tro.kladom.menu.scenes.gameplay.SceneConfirmSkipPhase;
import yio.tro.kladom.menu.scenes.gameplay.SceneDebugPanel;
import yio.tro.kladom.menu.scenes.gameplay.SceneEditAppearance;
import yio.tro.kladom.menu.scenes.gameplay.SceneEditPanel;
import yio.tro.kladom.menu.scenes.gameplay.SceneEditPhase;
import yio.tro.kladom.menu.scenes.gameplay.SceneEditUnitData;
import yio.tro.kladom.menu.scenes.gameplay.SceneForefinger;
import yio.tro.kladom.menu.scenes.gameplay.SceneImportProgress;
import yio.tro.kladom.menu.scenes.gameplay.SceneMechanicsOverlay;
import yio.tro.kladom.menu.scenes.gameplay.SceneMessageDialog;
import yio.tro.kladom.menu.scenes.gameplay.ScenePhases;
import yio.tro.kladom.menu.scenes.gameplay.SceneSelectionOverlay;
import yio.tro.kladom.menu.scenes.gameplay.SceneSetupMData;
import yio.tro.kladom.menu.scenes.gameplay.SceneSetupRandomizePhases;
import yio.tro.kladom.menu.scenes.gameplay.SceneSetupSkirmish;
import yio.tro.kladom.menu.scenes.gameplay.SceneSimulationOverlay;
import yio.tro.kladom.menu.scenes.gameplay.SceneSimulationResults;
import yio.tro.kladom.menu.scenes.gameplay.SceneStatistics;
import yio.tro.kladom.menu.scenes.gameplay.SceneUnitsInfo;
import yio.tro.kladom.menu.scenes.info.SceneAboutGame;
import yio.tro.kladom.menu.scenes.info.SceneSpecialThanks;
import yio.tro.kladom.menu.scenes.info.SceneWhatToWatch;
import yio.tro.kladom.menu.scenes.options.SceneLanguages;
import yio.tro.kladom.menu.scenes.options.SceneSettings;
import yio.tro.kladom.menu.scenes.saves.SceneConfirmSlotDeletion;
import yio.tro.kladom.menu.scenes.saves.SceneLoadFromSlot;
import yio.tro.kladom.menu.scenes.saves.SceneSaveToSlot;
import yio.tro.kladom.menu.scenes.saves.SceneSlotContextMenu;

/**
 * A plain holder with no instances of its own; every member is static, and the fields are neither
 * final nor private, so any code can also overwrite one.
 */
public class Scenes {

    /**
     * Each field below is one shared scene object; none is created here, so all stay null until
     * createAllScenes assigns them.
     */
    public static SceneMainMenu mainMenu;
    public static SceneAboutGame aboutGame;
    /**
     * Target of the editor lobby's close reaction, which returns here from the slot list.
     */
    public static SceneChooseGameMode chooseGameMode;
    public static SceneSimulationOverlay simulationOverlay;
    public static SceneDefaultPauseMenu defaultPauseMenu;
    /**
     * Used by the editor options export to show the "level_exported" message after the clipboard
     * is written.
     */
    public static SceneNotification notification;
    public static SceneSettings settings;
    public static SceneSpecialThanks specialThanks;
    public static SceneLanguages languages;
    public static SceneTestScreen testScreen;
    public static SceneDebugTests debugTests;
    public static SceneTestResults testResults;
    public static SceneSecretScreen secretScreen;
    public static SceneSetupSkirmish setupSkirmish;
    public static SceneKeyboard keyboard;
    public static SceneDebugPanel debugPanel;
    public static SceneMechanicsOverlay mechanicsOverlay;
    public static SceneForefinger forefinger;
    public static SceneExceptionReport exceptionReport;
    public static SceneConfirmRestart confirmRestart;
    public static SceneToast toast;
    public static SceneResearchFactorBehavior researchFactorBehavior;
    public static SceneSetupPlotParameters setupPlotParameters;
    public static SceneSpawnPlotsByMovementType spawnPlotsByMovementType;
    public static SceneSpawnPlotsBySpeed spawnPlotsBySpeed;
    public static SceneSimulationResults simulationResults;
    public static SceneCalendar calendar;
    public static SceneCampaignPro campaignPro;
    public static SceneAboutProVersion aboutProVersion;
    public static SceneEditPanel editPanel;
    public static SceneSelectionOverlay selectionOverlay;
    public static SceneSamples samples;
    public static SceneUnitsInfo unitsInfo;
    public static SceneEditUnitData editUnitData;
    public static SceneEditAppearance editAppearance;
    public static SceneConfirmSkipPhase confirmSkipPhase;
    /**
     * Opened from the editor options panel; that reaction is built with the value this field holds
     * when the panel's buttons are created.
     */
    public static ScenePhases phases;
    public static SceneEditPhase editPhase;
    public static SceneSetupMData setupMData;
    public static SceneSetupRandomizePhases setupRandomizePhases;
    public static SceneSlotContextMenu slotContextMenu;
    public static SceneConfirmSlotDeletion confirmSlotDeletion;
    public static SceneSaveToSlot saveToSlot;
    public static SceneLoadFromSlot loadFromSlot;
    public static SceneEditorLobby editorLobby;
    /**
     * Shown by the editor lobby when its "create" item is clicked.
     */
    public static SceneSetupNewEditorLevel setupNewEditorLevel;
    public static SceneEditorPauseMenu editorPauseMenu;
    public static SceneEditorOverlay editorOverlay;
    /**
     * Opened by the setup button at the right end of the editor overlay's bottom row.
     */
    public static SceneEditorOptions editorOptions;
    /**
     * Opened by the minerals button in the editor overlay, which opens this scene instead of
     * switching a touch mode.
     */
    public static SceneSetupTmEditMinerals setupTmEditMinerals;
    /**
     * Shown after the editor options panel closes itself on "randomize".
     */
    public static SceneSetupGeneration setupGeneration;
    public static SceneImportProgress importProgress;
    public static SceneAboutImportProgress aboutImportProgress;
    /**
     * Holds a level code given through setLevelCode and launches it after a short animated wait;
     * the code must be set before the scene appears.
     */
    public static SceneLaunchBuffer launchBuffer;
    public static SceneCalendarPauseMenu calendarPauseMenu;
    public static SceneCampaignPauseMenu campaignPauseMenu;
    public static SceneCapacityGraph capacityGraph;
    public static SceneCheats cheats;
    public static SceneMessageDialog messageDialog;
    public static SceneTutorialPauseMenu tutorialPauseMenu;
    public static SceneStatistics statistics;
    public static SceneCampaignFree campaignFree;
    public static SceneEasterEgg easterEgg;
    public static SceneWhatToWatch whatToWatch;


    /**
     * Builds the whole set in one pass, each scene with its own no-argument constructor; some
     * constructors do work of their own, as the launch buffer creates its FactorYio there. Must
     * run before any scene is shown or any reaction reads these fields. Nothing here checks for an
     * earlier call, so a second call swaps in fresh objects while references stored elsewhere keep
     * the previous ones.
     */
    public static void createAllScenes() {
        // Assignment order follows the field list; a scene whose constructor read another field
        // would see null for any scene assigned later in this list.
        mainMenu = new SceneMainMenu();
        aboutGame = new SceneAboutGame();
        chooseGameMode = new SceneChooseGameMode();
        simulationOverlay = new SceneSimulationOverlay();
        defaultPauseMenu = new SceneDefaultPauseMenu();
        notification = new SceneNotification();
        settings = new SceneSettings();
        specialThanks = new SceneSpecialThanks();
        languages = new SceneLanguages();
        testScreen = new SceneTestScreen();
        debugTests = new SceneDebugTests();
        testResults = new SceneTestResults();
        secretScreen = new SceneSecretScreen();
        setupSkirmish = new SceneSetupSkirmish();
        keyboard = new SceneKeyboard();
        debugPanel = new SceneDebugPanel();
        mechanicsOverlay = new SceneMechanicsOverlay();
        forefinger = new SceneForefinger();
        exceptionReport = new SceneExceptionReport();
        confirmRestart = new SceneConfirmRestart();
        toast = new SceneToast();
        researchFactorBehavior = new SceneResearchFactorBehavior();
        setupPlotParameters = new SceneSetupPlotParameters();
        spawnPlotsByMovementType = new SceneSpawnPlotsByMovementType();
        spawnPlotsBySpeed = new SceneSpawnPlotsBySpeed();
        simulationResults = new SceneSimulationResults();
        calendar = new SceneCalendar();
        campaignPro = new SceneCampaignPro();
        aboutProVersion = new SceneAboutProVersion();
        editPanel = new SceneEditPanel();
        selectionOverlay = new SceneSelectionOverlay();
        samples = new SceneSamples();
        unitsInfo = new SceneUnitsInfo();
        editUnitData = new SceneEditUnitData();
        editAppearance = new SceneEditAppearance();
        confirmSkipPhase = new SceneConfirmSkipPhase();
        phases = new ScenePhases();
        editPhase = new SceneEditPhase();
        setupMData = new SceneSetupMData();
        setupRandomizePhases = new SceneSetupRandomizePhases();
        slotContextMenu = new SceneSlotContextMenu();
        confirmSlotDeletion = new SceneConfirmSlotDeletion();
        saveToSlot = new SceneSaveToSlot();
        loadFromSlot = new SceneLoadFromSlot();
        // The editor group: lobby, new-level setup, pause menu, overlay, options, minerals setup,
        // generation setup and the launch buffer below; the overlay and options scenes refer to
        // several of these through their reactions.
        editorLobby = new SceneEditorLobby();
        setupNewEditorLevel = new SceneSetupNewEditorLevel();
        editorPauseMenu = new SceneEditorPauseMenu();
        editorOverlay = new SceneEditorOverlay();
        editorOptions = new SceneEditorOptions();
        setupTmEditMinerals = new SceneSetupTmEditMinerals();
        setupGeneration = new SceneSetupGeneration();
        importProgress = new SceneImportProgress();
        aboutImportProgress = new SceneAboutImportProgress();
        launchBuffer = new SceneLaunchBuffer();
        calendarPauseMenu = new SceneCalendarPauseMenu();
        campaignPauseMenu = new SceneCampaignPauseMenu();
        capacityGraph = new SceneCapacityGraph();
        cheats = new SceneCheats();
        messageDialog = new SceneMessageDialog();
        tutorialPauseMenu = new SceneTutorialPauseMenu();
        statistics = new SceneStatistics();
        campaignFree = new SceneCampaignFree();
        easterEgg = new SceneEasterEgg();
        // Last assignment; once this method returns, every field declared above is non-null.
        whatToWatch = new SceneWhatToWatch();
    }

}
