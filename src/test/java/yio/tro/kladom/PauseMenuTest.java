package yio.tro.kladom;

import com.badlogic.gdx.Input;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.save_system.SaveType;
import yio.tro.kladom.game.save_system.SavesManager;
import yio.tro.kladom.menu.scenes.Scenes;

import static org.junit.Assert.*;

/**
 * Pause menu of a skirmish: resume, confirmed restart, the save slots and the autosave.
 */
public class PauseMenuTest {

    private HeadlessGame app;


    @Before
    public void pauseASkirmish() {
        app = HeadlessGame.start();
        app.frames(60);
        OneTimeInfo.getInstance().tutorial = true;
        // A fixed seed so the skirmish is the same on every run.
        YioGdxGame.random.setSeed(3);
        app.tap(Scenes.mainMenu.playButton);
        app.press("skirmish");
        app.press("start");
        // The back key during play opens the pause menu every test starts from.
        app.key(Input.Keys.ESCAPE);
    }


    @After
    public void close() {
        app.close();
    }


    @Test
    public void resumeByButtonOrBackKey() {
        assertTrue(Scenes.defaultPauseMenu.isCurrentlyVisible());
        assertTrue(app.game.gamePaused);
        app.press("resume");
        assertTrue(Scenes.simulationOverlay.isCurrentlyVisible());
        assertTrue(Scenes.mechanicsOverlay.isCurrentlyVisible());
        assertFalse(app.game.gamePaused);

        app.key(Input.Keys.ESCAPE);
        assertTrue(Scenes.defaultPauseMenu.isCurrentlyVisible());
        // A second back key resumes, as the resume button does.
        app.key(Input.Keys.ESCAPE);
        assertFalse(Scenes.defaultPauseMenu.isCurrentlyVisible());
        assertFalse(app.game.gamePaused);
    }


    @Test
    public void restartIsConfirmedFirst() {
        ObjectsLayer before = app.game.gameController.objectsLayer;
        app.press("restart");
        assertTrue(Scenes.confirmRestart.isCurrentlyVisible());
        app.press("no");
        assertFalse(Scenes.confirmRestart.isCurrentlyVisible());
        app.press("restart");
        app.key(Input.Keys.ESCAPE);
        assertFalse("closing counts as no", Scenes.confirmRestart.isCurrentlyVisible());
        assertTrue(Scenes.defaultPauseMenu.isCurrentlyVisible());
        // Both refusals keep the very same layer.
        assertSame(before, app.game.gameController.objectsLayer);

        app.press("restart");
        app.press("yes");
        ObjectsLayer after = app.game.gameController.objectsLayer;
        // Yes builds a new layer in the same mode and at the same difficulty.
        assertNotSame(before, after);
        assertEquals(GameMode.skirmish, app.game.gameController.gameMode);
        assertEquals(before.difficulty, after.difficulty);
        assertTrue(Scenes.simulationOverlay.isCurrentlyVisible());
        assertFalse(app.game.gamePaused);
    }


    @Test
    public void saveOpensTheSlotsAndClosesBackToThePauseMenu() {
        app.press("save");
        assertTrue(Scenes.saveToSlot.isCurrentlyVisible());
        app.key(Input.Keys.ESCAPE);
        assertTrue(Scenes.defaultPauseMenu.isCurrentlyVisible());
    }


    @Test
    public void theAutosaveFeedsResumeUntilTheLevelIsFinished() {
        SavesManager savesManager = app.game.gameController.savesManager;
        // The autosave is written before leaving, so resume in the main menu can load it.
        savesManager.applyAutosave();
        app.press("main_menu");
        assertTrue(Scenes.mainMenu.isCurrentlyVisible());
        // Leaving for the main menu keeps the game paused.
        assertTrue(app.game.gamePaused);
        ObjectsLayer left = app.game.gameController.objectsLayer;
        app.press("resume");
        // Resume loads a new layer from the autosave rather than returning the one left behind.
        assertNotSame(left, app.game.gameController.objectsLayer);
        assertEquals(GameMode.skirmish, app.game.gameController.gameMode);
        assertFalse(app.game.gamePaused);

        // Winning drops the autosave; 600 frames let the results scene appear.
        app.game.gameController.objectsLayer.finishManager.doForceWinManually();
        app.frames(600);
        assertTrue(Scenes.simulationResults.isCurrentlyVisible());
        assertNull(savesManager.getItem("autosave"));
        assertFalse(savesManager.contains(SaveType.normal));
    }
}
