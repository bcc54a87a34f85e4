package yio.tro.kladom;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import yio.tro.kladom.game.general.Cell;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.scripts.TutorialManager;
import yio.tro.kladom.game.general.units.Unit;
import yio.tro.kladom.menu.scenes.Scenes;

import static org.junit.Assert.*;

public class TutorialTest {

    private HeadlessGame app;


    @Before
    public void playFirstTime() {
        app = HeadlessGame.start();
        app.frames(60);
        // The first Play starts tutorial level 0. It also stores the tutorial flag in the one-time
        // preferences.
        app.tap(Scenes.mainMenu.playButton);
        app.frames(30);
    }


    @After
    public void close() {
        app.close();
    }


    @Test
    public void firstPlayRunsLevelZeroWithItsScript() {
        ObjectsLayer objectsLayer = app.game.gameController.objectsLayer;
        assertEquals(GameMode.tutorial, app.game.gameController.gameMode);
        assertEquals(0, objectsLayer.progressDataStorage.levelIndex);
        assertTrue(Gdx.app.getPreferences("kladom.one_time_info").getBoolean("tutorial"));
        TutorialManager tutorialManager = objectsLayer.tutorialManager;
        assertTrue(Scenes.messageDialog.isCurrentlyVisible());
        assertEquals("t_hello", tutorialManager.lastShownMessageKey);

        closeTwoMessages();
        assertEquals("t_select_and_go", tutorialManager.lastShownMessageKey);
        assertFalse(Scenes.messageDialog.isCurrentlyVisible());

        // the script waits until the unit stands on (4, 3), then sends it on to (6, 3)
        Unit unit = objectsLayer.unitsManager.units.get(0);
        // With no unit selected, a tap on a cell gives no command, so the unit stays on x 2.
        tapCell(5, 3);
        assertEquals("nothing selected: a tap on a cell is no command", 2, unit.cell.x);
        // Tapping the unit's own cell selects it. The next tap sends it to (4, 3).
        tapCell(unit.cell.x, unit.cell.y);
        tapCell(4, 3);
        // 300 frames leave time for the walk to (4, 3), the script's second order and the walk on
        // to (6, 3).
        app.frames(300);
        assertEquals("t_take_mineral", tutorialManager.lastShownMessageKey);
        assertEquals(6, unit.cell.x);
        assertEquals(3, unit.cell.y);
    }


    @Test
    public void secondPlayOpensTheModeChooser() {
        closeTwoMessages();
        app.key(Input.Keys.ESCAPE);
        assertTrue(Scenes.tutorialPauseMenu.isCurrentlyVisible());
        app.press("main_menu");
        app.tap(Scenes.mainMenu.playButton);
        assertTrue(Scenes.chooseGameMode.isCurrentlyVisible());
    }


    @Test
    public void restartStartsTheScriptOver() {
        TutorialManager first = app.game.gameController.objectsLayer.tutorialManager;
        // This is the script length plus one. After a restart the length must be the same. A
        // second create on the same manager adds exactly one step, not a second copy of the
        // script.
        int stepsCount = first.steps.size() + 1;
        closeTwoMessages();
        app.key(Input.Keys.ESCAPE);
        app.press("restart");
        app.press("yes");
        app.frames(30);
        TutorialManager tutorialManager = app.game.gameController.objectsLayer.tutorialManager;
        assertNotSame(first, tutorialManager);
        assertEquals(GameMode.tutorial, app.game.gameController.gameMode);
        assertEquals("t_hello", tutorialManager.lastShownMessageKey);
        assertEquals(stepsCount - 1, tutorialManager.steps.size());

        tutorialManager.create();
        assertEquals("a second create does not double the script", stepsCount, tutorialManager.steps.size());
    }


    private void closeTwoMessages() {
        for (int i = 0; i < 2; i++) {
            // Each ESCAPE closes one message. The 30 frames let it close before the next key.
            app.key(Input.Keys.ESCAPE);
            app.frames(30);
        }
    }


    private void tapCell(int x, int y) {
        Cell cell = app.game.gameController.objectsLayer.cellField.getCellSafely(x, y);
        OrthographicCamera camera = app.game.gameController.cameraController.orthoCam;
        // A world point maps to the screen as (world - camera) / zoom + half the screen. For
        // example, a cell centre 40 units right of the camera at zoom 2 lands 20 px right of the
        // screen centre.
        app.tap((cell.position.center.x - camera.position.x) / camera.zoom + HeadlessGame.WIDTH / 2f,
                (cell.position.center.y - camera.position.y) / camera.zoom + HeadlessGame.HEIGHT / 2f);
        app.frames(10);
    }
}
