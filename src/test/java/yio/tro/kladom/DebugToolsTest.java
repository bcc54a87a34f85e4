package yio.tro.kladom;

import com.badlogic.gdx.Input;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import yio.tro.kladom.game.debug.DebugFlags;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.game.touch_modes.TouchMode;
import yio.tro.kladom.menu.elements.ExceptionViewElement;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.kladom.menu.elements.customizable_list.BigTextItem;
import yio.tro.kladom.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.kladom.menu.elements.gameplay.CapacityGraphElement;
import yio.tro.kladom.menu.scenes.SceneResearchFactorBehavior;
import yio.tro.kladom.menu.scenes.SceneYio;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.factor_yio.MovementType;

import java.util.stream.Collectors;

import static org.junit.Assert.*;

/**
 * Each test opens the secret screen through the settings and about scenes, then drives the debug
 * tools only through taps and keys.
 */
public class DebugToolsTest {

    private HeadlessGame app;
    private GameController gc;


    @Before
    public void openSecretScreen() {
        app = HeadlessGame.start();
        gc = app.game.gameController;
        app.frames(60);
        app.tap(Scenes.mainMenu.settingsButton);
        app.tap(last(Scenes.settings));
        InterfaceElement panel = Scenes.aboutGame.getLocalElements().get(1);
        for (int i = 0; i < 4; i++) app.tap(panel);
        assertTrue(Scenes.aboutGame.isCurrentlyVisible());
        app.tap(panel);
        assertTrue(Scenes.secretScreen.isCurrentlyVisible());
    }


    /**
     * DebugFlags are static and outlive the app, so they are reset here or the next test would
     * start with them switched on.
     */
    @After
    public void close() {
        DebugFlags.testingModeEnabled = false;
        DebugFlags.showOwnedCells = false;
        app.close();
    }


    @Test
    public void testingModeBringsTheDebugPanelWithItsTools() {
        // Element 2 of the secret screen switches testing mode on.
        app.tap(Scenes.secretScreen.getLocalElements().get(2));
        assertTrue(DebugFlags.testingModeEnabled);
        OneTimeInfo.getInstance().tutorial = true;
        app.press("Debug tests");
        app.key(Input.Keys.ESCAPE);
        app.tap(Scenes.mainMenu.playButton);
        app.press("skirmish");
        app.press("start");
        assertEquals(GameMode.skirmish, gc.gameMode);
        app.key(Input.Keys.D);
        assertTrue(Scenes.toast.toastElement.textLines.get(0).string.startsWith("Too hard?"));

        openDebugPanel();
        app.tap(Scenes.debugPanel.getLocalElements().get(3));
        assertTrue(DebugFlags.showOwnedCells);
        app.press("Capacity graph");
        CapacityGraphElement graph = (CapacityGraphElement) last(Scenes.capacityGraph);
        // The graph has one vertex more than there are phases: 3 phases give 4 vertices.
        assertEquals(gc.objectsLayer.phasesManager.phases.size() + 1, graph.vertexList.size());
        app.key(Input.Keys.ESCAPE);

        openDebugPanel();
        app.press("Debug inspect");
        assertSame(TouchMode.tmDebugInspect, gc.touchMode);

        openDebugPanel();
        app.press("Cheats");
        app.press("Super units");
        // Super units sets the strength of every unit to 5.
        for (Unit unit : gc.objectsLayer.unitsManager.units) assertEquals(5, unit.uData.strength);

        // The cell code is taken before the switch, so the editor must open on the same field.
        String cells = gc.objectsLayer.cellField.encode();
        openDebugPanel();
        app.press("Cheats");
        app.press("Open in editor");
        // The switch to the editor gets these frames to finish before the mode is checked.
        app.frames(120);
        assertEquals(GameMode.editor, gc.gameMode);
        assertEquals(cells, gc.objectsLayer.cellField.encode());
    }


    @Test
    public void debugTestsOpenTheirScreensAndAForcedExceptionIsReported() {
        app.press("Debug tests");
        tapItem("Test screen");
        assertTrue(Scenes.testScreen.isCurrentlyVisible());
        app.key(Input.Keys.ESCAPE);
        tapItem("Samples");
        assertTrue(Scenes.samples.isCurrentlyVisible());
        app.key(Input.Keys.ESCAPE);
        assertTrue(Scenes.debugTests.isCurrentlyVisible());
        tapItem("Level generator");
        assertTrue(Scenes.testResults.isCurrentlyVisible());
        CustomizableListYio results = (CustomizableListYio) last(Scenes.testResults);
        // A BigTextItem wraps its text over several lines, so they are joined with spaces before
        // the whole sentence is matched.
        String text = ((BigTextItem) results.items.get(1)).lines.stream().map(line -> line.string).collect(Collectors.joining(" "));
        assertTrue(text, text.matches("Level \\w+ generated in \\d+ ms"));
        app.key(Input.Keys.ESCAPE);
        assertTrue(Scenes.debugTests.isCurrentlyVisible());

        tapItem("Force exception");
        assertTrue(Scenes.exceptionReport.isCurrentlyVisible());
        ExceptionViewElement report = (ExceptionViewElement) Scenes.exceptionReport.getLocalElements().get(0);
        assertTrue(report.textLines.get(0).string.contains("forced on purpose"));
        app.key(Input.Keys.ESCAPE);
        // Escape from the exception report leads to the main menu, not back to the debug tests.
        assertTrue(Scenes.mainMenu.isCurrentlyVisible());
    }


    @Test
    public void plotsFollowTheChosenMovementTypeAndSpeed() {
        app.press("Debug tests");
        tapItem("Research factor behavior");
        SceneResearchFactorBehavior research = Scenes.researchFactorBehavior;
        app.press("Parameters");
        // Sliders 3 and 4 are tapped at the end of their track, their maximum: the last movement
        // type and speed 4.
        for (int i = 3; i < 5; i++) {
            SliderElement slider = (SliderElement) Scenes.setupPlotParameters.getLocalElements().get(i);
            app.tap(slider.trackEnd.x, slider.trackEnd.y);
        }
        app.key(Input.Keys.ESCAPE);
        MovementType[] types = MovementType.values();
        assertEquals(types[types.length - 1], research.movementType);
        assertEquals(4, research.speed, 0);

        app.press("By speed");
        app.press("Spawn by speed");
        // One plot is spawned per entry of SPEEDS.
        assertEquals(SceneResearchFactorBehavior.SPEEDS.length, research.plotViewElement.plots.size());
        app.press("By movement type");
        app.press("Spawn plots");
        assertEquals(types.length, research.plotViewElement.plots.size());
        app.press("Clear");
        assertTrue(research.plotViewElement.plots.isEmpty());
    }


    private void openDebugPanel() {
        // Element 1 of the simulation overlay opens the debug panel.
        app.tap(Scenes.simulationOverlay.getLocalElements().get(1));
        assertTrue(Scenes.debugPanel.isCurrentlyVisible());
    }


    private InterfaceElement last(SceneYio scene) {
        return scene.getLocalElements().get(scene.getLocalElements().size() - 1);
    }


    /**
     * Taps the first item with this title in any visible list and waits 30 frames; hidden lists
     * are skipped, and the test fails if no item matches.
     */
    private void tapItem(String title) {
        for (InterfaceElement element : app.game.menuControllerYio.interfaceElements) {
            if (!(element instanceof CustomizableListYio) || !element.isVisible()) continue;
            for (AbstractCustomListItem item : ((CustomizableListYio) element).items) {
                if (!title.equals(item.title.string)) continue;
                app.tap(item.viewPosition.x + item.viewPosition.width / 2, item.viewPosition.y + item.viewPosition.height / 2);
                app.frames(30);
                return;
            }
        }
        fail("no item " + title);
    }
}
