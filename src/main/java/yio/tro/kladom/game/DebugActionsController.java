/*
 * Developer-only actions that act directly on a running level: switching phases, forcing autosave
 * or a win, generating layouts or whole levels, spawning bubbles and plans, randomizing unit
 * looks, toggling a tactical pause and passing a fixed level code to the launch importer. The
 * actions reach the game through cached references to the game, menu controller, objects layer and
 * cell field. updateReferences fills these from the GameController given at construction, so it
 * must run before any action that uses them. Actions on the objects layer also need a level to
 * exist, because updateReferences returns early when there is none. The public debugActions shows
 * a toast with a settings hint.
 */
package yio.tro.kladom.game;

import java.util.Random;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.export.IwLaunch;
import yio.tro.kladom.game.general.CellField;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.PiBubble;
import yio.tro.kladom.game.general.Pipe;
import yio.tro.kladom.game.general.PipesManager;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.general.entry.EntryManager;
import yio.tro.kladom.game.general.layout_generator.LayoutParameters;
import yio.tro.kladom.game.general.level_generator.GenParameters;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.game.general.phases.scenarist.PsParameters;
import yio.tro.kladom.game.general.units.BodyViewType;
import yio.tro.kladom.game.general.units.HatViewType;
import yio.tro.kladom.game.general.units.LegViewType;
import yio.tro.kladom.game.general.units.UData;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.kladom.menu.scenes.Scenes;

public class DebugActionsController {

    /**
     * Source of every other reference; it is the only field set by the constructor.
     */
    GameController gameController;
    /**
     * This field and the three below stay null until updateReferences copies them from
     * gameController.
     */
    private YioGdxGame yioGdxGame;
    private MenuControllerYio menuControllerYio;
    private ObjectsLayer objectsLayer;
    private CellField cellField;


    public DebugActionsController(GameController gameController) {
        this.gameController = gameController;
    }


    private void doSwitchToReshufflePhase() {
        objectsLayer.phasesManager.setPhaseManually(PhaseType.reshuffle);
    }


    /**
     * Runs the save manager's autosave on demand and logs that it did so to standard output.
     */
    private void doAutosave() {
        gameController.savesManager.applyAutosave();
        System.out.println("Manual autosave applied");
    }


    private void doShowCameraPositionInConsole() {
        System.out.println("DebugActionsController.doShowCameraPositionInConsole: " + gameController.cameraController);
    }


    /**
     * Prints a random set of level generation parameters to the console without applying them.
     * Repeated entries in each array weight the draw, so size is small with chance 5/6 and tiny
     * with 1/6.
     */
    private void doProposeParametersForGeneration() {
        System.out.println();
        System.out.println("DebugActionsController.doProposeParametersForGeneration");

        Random random = YioGdxGame.random;

        LevelSize[] possibleLevelSizes = {
                LevelSize.tiny,
                LevelSize.small,
                LevelSize.small,
                LevelSize.small,
                LevelSize.small,
                LevelSize.small
        };
        LevelSize levelSize = possibleLevelSizes[random.nextInt(possibleLevelSizes.length)];
        System.out.println("size: " + levelSize);

        // Draw weights are 15 at 2/11, 20 at 4/11, 30 at 4/11 and 45 at 1/11.
        int[] possibleDurations = {15, 15, 20, 20, 20, 20, 30, 30, 30, 30, 45};
        int duration = possibleDurations[random.nextInt(possibleDurations.length)];
        System.out.println("duration: " + duration);

        // nextFloat lies in [0, 1), so the value before truncation lies in [2, 15) and the result
        // is 2 to 14. For example, 0.9 gives 13.7, which truncates to 13.
        int colorsNum = (int) (random.nextFloat() * 13 + 2);
        System.out.println("colors: " + colorsNum);

        // The product of two floats leans toward small values, so results near 2 are far more
        // common than the maximum of 27. For example, 0.5 * 0.5 * 26 + 2 = 8.5, which truncates to
        // 8.
        int typesNum = (int) (random.nextFloat() * random.nextFloat() * 26 + 2);
        System.out.println("types: " + typesNum);

        // The result is three units with a 25% chance and two otherwise.
        int unitsNum = random.nextFloat() < 0.25 ? 3 : 2;
        System.out.println("units: " + unitsNum);

        // The result is 3 pipes with chance 10/12, and 2 or 4 with chance 1/12 each.
        int[] possiblePipes = {2, 4, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3};
        int pipesNum = possiblePipes[random.nextInt(possiblePipes.length)];
        System.out.println("pipes: " + pipesNum);
    }


    /**
     * Launches campaign level index 0 through the CampaignManager singleton.
     */
    private void doLaunchTutorial() {
        CampaignManager.getInstance().launchCampaignLevel(yioGdxGame, 0);
    }


    /**
     * The flag is set before start so the generation display is enabled. Right after start, the
     * active cells are recomputed and the cache manager applies an update, so that whatever start
     * changed is reflected in the field and its cache.
     */
    private void doStartLayoutGeneration() {
        DebugFlags.showLayoutGeneration = true;
        LayoutParameters layoutParameters = new LayoutParameters();
        objectsLayer.layoutGenerator.start(layoutParameters);
        objectsLayer.cellField.updateActiveCells();
        objectsLayer.cacheManager.applyUpdate();
        System.out.println("Layout generation started manually");
    }


    /**
     * Closes the door only when it is fully opened. Any other state, including a partly open door,
     * gets an open call.
     */
    private void doSwitchDoorManually() {
        EntryManager entryManager = objectsLayer.entryManager;
        if (entryManager.isDoorFullyOpened()) {
            entryManager.doCloseDoor();
        } else {
            entryManager.doOpenDoor();
        }
    }


    private void doShowVisibleInterfaceElements() {
        menuControllerYio.showVisibleElementsInConsole();
    }


    private void doShowPhasesInConsole() {
        objectsLayer.phasesManager.showInConsole();
    }


    private void doRandomizePhases() {

    }


    /**
     * Delegates to the finish manager to force a win.
     */
    private void doForceCompletion() {
        objectsLayer.finishManager.doForceWinManually();
    }


    /**
     * IwLaunch reads the launch_data section of this code and starts a load only when that section
     * holds at least three space-separated values.
     */
    private void doLoadLevelCode() {
        new IwLaunch(gameController).perform(getLevelCode());
    }


    /**
     * nextInt(3) returns 0 to 2, so the plan count is 3, 4 or 5. Color and type are each drawn
     * uniformly from all enum values.
     */
    private void doAddSomePlansToEntry() {
        int count = 3 + YioGdxGame.random.nextInt(3);
        MColor color = MColor.values()[YioGdxGame.random.nextInt(MColor.values().length)];
        MType type = MType.values()[YioGdxGame.random.nextInt(MType.values().length)];
        objectsLayer.entryManager.addPlan(color, type, count);
    }


    /**
     * Fixed level code in the export format: a title, then sections written as "#name:" followed
     * by their text, each ended by the next '#'.
     */
    private String getLevelCode() {
        return "kladom_code#launch_data:small expert#camera:0.5 0.47 0.8#cells:1 1,1 2,1 3,1 4,1 5,1 6,1 8,1 9,1 10,1 12,1 13,1 14,2 1,2 2,2 3,2 4,2 5,2 6,2 8,2 9,2 10,2 12,2 13,2 14,3 1,3 2,3 3,3 4,3 5,3 6,3 8,3 9,3 10,3 11,3 12,3 13,3 14,4 1,4 2,4 3,4 4,4 5,4 6,4 8,4 9,4 10,4 11,4 12,4 13,4 14,5 1,5 2,5 3,5 4,5 5,5 6,5 8,5 9,5 10,5 11,5 12,5 13,5 14,6 1,6 2,6 3,6 4,6 8,6 9,6 10,6 11,6 12,6 13,6 14,7 1,7 2,7 3,7 4,7 5,7 6,7 7,7 8,7 9,7 10,7 11,7 12,7 13,7 14,8 1,8 2,8 3,8 4,8 5,8 6,8 7,8 8,8 9,8 10,8 11,8 12,8 13,8 14,#minerals:1 1 mint dice2,1 2 rose dice4,1 3 brown dice1,1 4 ice circle,1 5 rose dice2,1 6 whiskey pentagon,2 1 orchid star,2 2 blue bomb,2 3 purple hypno,2 4 green hexagon,2 5 lavender dice2,2 6 red ring,3 1 ice crown,3 2 yellow cherry,3 3 green circle,3 5 ice pentagon,3 6 ice hypno,4 1 whiskey hexagon,4 2 lavender skull,4 3 mint radioactive_ring,4 5 purple crown,4 6 purple studded_ring,5 1 green hexagon,5 2 algae hexagon,5 3 green swords,5 5 blue wheel,5 6 mint radioactive_ring,#units:7 6 Ekeenao@7 5 mint face3>7 4 lavender heart>6 4 orchid dotted_ring>@1 10 drop>2 10 drop>3 10 drop>6 12 walk>,7 11 Toppertek@-@-,#";
    }


    /**
     * Destroys every current bubble first, then adds exactly one new bubble per pipe. Each new
     * bubble gets a random color and type and a count of 3 to 5.
     */
    private void doManuallySpawnBubbles() {
        PipesManager pipesManager = objectsLayer.pipesManager;
        for (PiBubble bubble : pipesManager.bubbles) {
            bubble.destroy();
        }
        for (Pipe pipe : pipesManager.pipes) {
            pipesManager.addBubble(
                    pipe,
                    MColor.values()[YioGdxGame.random.nextInt(MColor.values().length)],
                    MType.values()[YioGdxGame.random.nextInt(MType.values().length)],
                    3 + YioGdxGame.random.nextInt(3)
            );
        }
    }


    /**
     * Opens the on-screen keyboard with a hint. The reaction echoes whatever is entered inside
     * brackets as a notification; typing abc shows [abc].
     */
    private void doShowKeyboard() {
        Scenes.keyboard.create();
        Scenes.keyboard.setHint("Write something");
        Scenes.keyboard.setReaction(new AbstractKbReaction() {
            @Override
            public void onInputFromKeyboardReceived(String inputString) {
                Scenes.notification.show("[" + inputString + "]");
            }
        });
    }


    /**
     * For each unit, the leg and hat types are drawn uniformly. The body stays at def with 80%
     * chance; otherwise it is drawn from all body types, which include def, so def ends up
     * somewhat more likely than 80%.
     */
    private void doRandomizeAppearance() {
        for (Unit unit : objectsLayer.unitsManager.units) {
            UData uData = unit.uData;
            uData.legViewType = LegViewType.values()[YioGdxGame.random.nextInt(LegViewType.values().length)];
            if (YioGdxGame.random.nextDouble() < 0.8) {
                uData.bodyViewType = BodyViewType.def;
            } else {
                uData.bodyViewType = BodyViewType.values()[YioGdxGame.random.nextInt(BodyViewType.values().length)];
            }
            uData.hatViewType = HatViewType.values()[YioGdxGame.random.nextInt(HatViewType.values().length)];
        }
    }


    /**
     * Advances the UI background 5000 steps in one call, jumping its motion far ahead at once.
     */
    private void doForceBackgroundMovement() {
        for (int i = 0; i < 5000; i++) {
            yioGdxGame.uiBackgroundManager.move();
        }
    }


    /**
     * Same setup as doStartLayoutGeneration, but uses applyInstantly on the generator instead of
     * start.
     */
    private void doGenerateLayoutInstantly() {
        DebugFlags.showLayoutGeneration = true;
        LayoutParameters layoutParameters = new LayoutParameters();
        objectsLayer.layoutGenerator.applyInstantly(layoutParameters);
    }


    /**
     * Builds full generation parameters: default layout, a fresh unseeded Random, 2 units, 2 or 3
     * pipes, normal difficulty and 2700 seconds overall. The scenarist's unit count is copied from
     * genParameters so both agree. After generation, capacity is recomputed only while
     * showCapacity is on, and the capacity graph scene is told a level was generated manually.
     */
    private void doApplyFullGeneration() {
        GenParameters genParameters = new GenParameters();
        genParameters.setLayoutParameters(new LayoutParameters());
        genParameters.setRandom(new Random());
        genParameters.setUnitsQuantity(2);
        genParameters.setPipesQuantity(2 + YioGdxGame.random.nextInt(2));
        PsParameters psParameters = new PsParameters();
        psParameters.difficulty = Difficulty.normal;
        psParameters.overallDurationInSeconds = 2700;
        psParameters.unitsQuantity = genParameters.unitsQuantity;
        genParameters.setPsParameters(psParameters);
        objectsLayer.genMainWorker.apply(genParameters);
        if (DebugFlags.showCapacity) {
            gameController.objectsLayer.phasesManager.scenarist.capacityWorker.update();
        }
        Scenes.capacityGraph.onLevelGeneratedManually();
    }


    /**
     * Recomputes capacity and turns on showCapacity, so later runs of doApplyFullGeneration keep
     * refreshing it.
     */
    private void updateCapacity() {
        objectsLayer.phasesManager.scenarist.capacityWorker.update();
        DebugFlags.showCapacity = true;
    }


    /**
     * Public entry point for the debug actions; it shows a toast with a settings hint.
     */
    public void debugActions() {
        Scenes.toast.show("hint_settings_difficulty", 2500);
    }


    /**
     * Flips the tactical pause flag and shows Pause or Resume to match the new state.
     */
    private void doSwitchTacticalPause() {
        objectsLayer.tacticalPause = !objectsLayer.tacticalPause;
        if (objectsLayer.tacticalPause) {
            Scenes.notification.show("Pause");
        } else {
            Scenes.notification.show("Resume");
        }
    }


    /**
     * Reads the game and menu controller first, then the objects layer. When there is no objects
     * layer it returns before touching cellField, which keeps its previous value.
     */
    public void updateReferences() {
        yioGdxGame = gameController.yioGdxGame;
        menuControllerYio = yioGdxGame.menuControllerYio;
        objectsLayer = this.gameController.objectsLayer;
        if (objectsLayer == null) return;
        cellField = objectsLayer.cellField;
    }
}
