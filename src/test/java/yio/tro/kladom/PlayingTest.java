package yio.tro.kladom;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import org.junit.After;
import org.junit.Test;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.game.general.phases.PhaseType;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.StatisticsButtonElement;
import yio.tro.kladom.menu.elements.button.ButtonYio;
import yio.tro.kladom.menu.elements.gameplay.SkipPhaseElement;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.PointYio;

import static org.junit.Assert.*;

/**
 * Playing a level with taps on the field and the overlays' buttons. The level is a small
 * stored code: one unit at (2, 3), one pipe at (9, 12) on the right wall, minerals and phases given.
 */
public class PlayingTest {

    /**
     * Two red face1 minerals at (4, 5) and (4, 6).
     */
    static final String TWO_RED = "4 5 red face1,4 6 red face1,";
    /**
     * Three seconds of sorting, then a delivery whose pipe asks for both red minerals.
     */
    static final String SORT_THEN_DELIVER = "sorting@3@3@-,delivery@60@0@red face1 2>,";
    private HeadlessGame app;


    @After
    public void close() {
        app.close();
    }


    /**
     * Starts a headless game and loads a stored level at once; it is ready after 30 frames.
     */
    static HeadlessGame launch(int levelIndex, String minerals, String phases) {
        HeadlessGame app = HeadlessGame.start();
        app.frames(5);
        // Seeded before loading so the level's random choices repeat.
        YioGdxGame.random.setSeed(7);
        StringBuilder cells = new StringBuilder();
        // Playable cells are x 1..8, y 1..14; the entry and the pipe at x = 9 lie on the right
        // border outside them.
        for (int x = 1; x <= 8; x++) for (int y = 1; y <= 14; y++) cells.append(x).append(' ').append(y).append(',');
        LoadingParameters parameters = new LoadingParameters();
        // The campaign level the result is recorded under.
        parameters.setLevelIndex(levelIndex);
        // Sections are "#name:value"; list items each end with ','.
        parameters.setLevelCode("kladom_code#launch_data:tiny easy campaign#camera:0.5 0.45 0.9#cells:" + cells
                + "#minerals:" + minerals + "#units:2 3 Ab@-@-@1.0 1.0 4 3,#entry:9 4 left#pipes:9 12,#phases:"
                + phases + "#bubbles:-#fog:true#");
        app.game.loadingManager.startInstantly(LoadingType.campaign_import, parameters);
        app.frames(30);
        return app;
    }


    static ObjectsLayer layer(HeadlessGame app) {
        return app.game.gameController.objectsLayer;
    }


    /**
     * A tap on a point of the level: the inverse of GameController.updateTouchPoints.
     */
    static void tapWorld(HeadlessGame app, PointYio point) {
        // Screen = (world - camera position) / zoom + half the screen size, so a point at the
        // camera's position is tapped at the screen centre.
        OrthographicCamera camera = app.game.gameController.cameraController.orthoCam;
        app.tap((point.x - camera.position.x) / camera.zoom + HeadlessGame.WIDTH / 2f,
                (point.y - camera.position.y) / camera.zoom + HeadlessGame.HEIGHT / 2f);
    }


    static void tapCell(HeadlessGame app, int x, int y) {
        tapWorld(app, layer(app).cellField.array[x][y].position.center);
    }


    /**
     * The first element of the given type; none fails the test with the type's name.
     */
    static <T> T element(SceneYio scene, Class<T> type) {
        for (InterfaceElement element : scene.getLocalElements()) {
            if (type.isInstance(element)) return type.cast(element);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }


    /**
     * Selects the unit, makes it take both red minerals and drop them into the pipe.
     */
    static void deliverTwoMinerals(HeadlessGame app) {
        // Select the unit, then tap each mineral; 400 frames to pick both up.
        tapWorld(app, layer(app).unitsManager.units.get(0).viewPosition.center);
        tapCell(app, 4, 5);
        tapCell(app, 4, 6);
        app.frames(400);
        // Tapping the pipe sends the unit with its tail; 1200 frames for the trip and the drop.
        tapCell(app, 9, 12);
        app.frames(1200);
    }


    @Test
    public void unitTakesMineralsAndDeliversThemToThePipeForVictory() {
        app = launch(3, TWO_RED, SORT_THEN_DELIVER);
        ObjectsLayer layer = layer(app);
        Unit unit = layer.unitsManager.units.get(0);
        tapWorld(app, unit.viewPosition.center);
        // A tap on the unit selects it and brings up the selection overlay.
        assertSame(unit, layer.humanControlsManager.currentlySelectedUnit);
        assertTrue(Scenes.selectionOverlay.isCurrentlyVisible());
        tapCell(app, 4, 5);
        tapCell(app, 4, 6);
        app.frames(400);
        // Both minerals are in the unit's tail, and the 3-second sorting phase has given way to
        // delivery.
        assertEquals(2, unit.tail.size());
        assertEquals(PhaseType.delivery, layer.phasesManager.currentPhase.type);
        assertFalse(layer.pipesManager.areAllPipesSatisfied());

        tapCell(app, 9, 12);
        // Tapping the pipe queues two commands.
        assertEquals(2, unit.brainComponent.commands.size());
        app.frames(1200);
        assertEquals(2, layer.statisticsData.mineralsDelivered);
        assertTrue(Scenes.simulationResults.isCurrentlyVisible());
        // Delivering both satisfies the pipe and wins level 3.
        assertTrue(CampaignManager.getInstance().isLevelCompleted(3));

        app.tap(element(Scenes.simulationResults, StatisticsButtonElement.class));
        assertTrue(Scenes.statistics.isCurrentlyVisible());
    }


    @Test
    public void deliveryStartingWithAHungryPipeIsDefeatAndNextRetries() {
        // The first delivery lasts one second and starts with its pipe still hungry.
        app = launch(3, TWO_RED, "sorting@1@1@-,delivery@1@0@red face1 2>,sorting@1@0@-,delivery@9@0@red face1 1>,");
        app.frames(200);
        // the first sorting phase shows its hint and holds the level until the hint is closed
        assertTrue(Scenes.messageDialog.isCurrentlyVisible());
        assertTrue(layer(app).tacticalPause);
        // Back closes the hint and lets the phases run on.
        app.key(Input.Keys.ESCAPE);
        app.frames(200);
        assertTrue(Scenes.simulationResults.isCurrentlyVisible());
        // A defeat leaves level 3 uncompleted.
        assertFalse(CampaignManager.getInstance().isLevelCompleted(3));

        // Next after a defeat replays the same level.
        app.press("next");
        assertTrue(Scenes.mechanicsOverlay.isCurrentlyVisible());
        assertEquals(3, layer(app).progressDataStorage.levelIndex);
    }


    @Test
    public void skipPhaseNeedsConfirmationAndSatisfiedPipes() {
        app = launch(3, TWO_RED, "sorting@99@99@-,delivery@60@0@red face1 2>,");
        SkipPhaseElement skip = element(Scenes.mechanicsOverlay, SkipPhaseElement.class);
        // While sorting, skipping asks first; no keeps the phase.
        app.tap(skip);
        assertTrue(Scenes.confirmSkipPhase.isCurrentlyVisible());
        app.press("no");
        assertEquals(PhaseType.sorting, layer(app).phasesManager.currentPhase.type);

        app.tap(skip);
        app.press("yes");
        app.frames(30);
        assertEquals(PhaseType.delivery, layer(app).phasesManager.currentPhase.type);

        // the delivery's pipe is hungry: the skip is refused without asking
        app.tap(skip);
        assertFalse(Scenes.confirmSkipPhase.isCurrentlyVisible());
    }


    @Test
    public void tacticalPauseStopsTheTimerButNotTheControls() {
        app = launch(3, TWO_RED, "sorting@99@99@-,");
        ObjectsLayer layer = layer(app);
        app.tap(Scenes.mechanicsOverlay.tacticalPauseElement);
        assertTrue(layer.tacticalPause);
        // Read once the pause is on.
        int countDown = layer.phasesManager.currentPhase.countDown;
        tapWorld(app, layer.unitsManager.units.get(0).viewPosition.center);
        // 180 frames would be three seconds of countdown if the timer ran.
        app.frames(180);
        assertEquals(countDown, layer.phasesManager.currentPhase.countDown);
        // Units can still be selected during the pause.
        assertNotNull(layer.humanControlsManager.currentlySelectedUnit);

        app.tap(Scenes.mechanicsOverlay.tacticalPauseElement);
        app.frames(180);
        assertFalse(layer.tacticalPause);
        assertTrue(layer.phasesManager.currentPhase.countDown < countDown);
    }


    @Test
    public void infoButtonShowsTheUnits() {
        app = launch(3, TWO_RED, SORT_THEN_DELIVER);
        // The first plain button of the overlay is the info button.
        app.tap(element(Scenes.mechanicsOverlay, ButtonYio.class));
        assertTrue(Scenes.unitsInfo.isCurrentlyVisible());
    }


    @Test
    public void fogFollowsTheUnitUnlessTurnedOff() {
        app = launch(3, TWO_RED, "sorting@99@99@-,");
        ObjectsLayer layer = layer(app);
        Cell start = layer.cellField.array[2][3], far = layer.cellField.array[3][11];
        assertFalse(start.fog);
        // Fog starts clear around the unit at (2, 3) and covers (3, 11).
        assertTrue(far.fog);
        tapWorld(app, layer.unitsManager.units.get(0).viewPosition.center);
        tapCell(app, 3, 11);
        // After the walk the clear area has moved with the unit.
        app.frames(600);
        assertFalse(far.fog);
        assertTrue(start.fog);

        // Switching the setting off clears the fog within 60 frames.
        SettingsManager.getInstance().fogOfWar = false;
        app.frames(60);
        assertFalse(start.fog);
    }
}
