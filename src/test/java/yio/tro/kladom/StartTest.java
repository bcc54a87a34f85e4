package yio.tro.kladom;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import org.junit.After;
import org.junit.Test;
import yio.tro.kladom.game.export.ExportManager;
import yio.tro.kladom.game.export.ExportParameters;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.save_system.SaveType;
import yio.tro.kladom.menu.scenes.Scenes;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

public class StartTest {

    private HeadlessGame app;


    @After
    public void close() {
        app.close();
    }


    @Test
    public void pcStartReachesTheMainMenu() {
        app = HeadlessGame.start();
        app.frames(60);
        assertTrue(Scenes.mainMenu.isCurrentlyVisible());
        assertFalse("no save, no Resume", shown("resume"));
    }


    @Test
    public void exitButtonAndBackKeyAskTheAppToExit() throws Exception {
        app = HeadlessGame.start();
        app.frames(60);
        // The running flag of HeadlessApplication is private, so it is read by reflection. Asking
        // the app to exit only clears this flag.
        Field running = HeadlessApplication.class.getDeclaredField("running");
        running.setAccessible(true);
        assertTrue(running.getBoolean(app));
        app.tap(Scenes.mainMenu.exitButton);
        assertFalse(running.getBoolean(app));

        // The flag is set back so that the back key is checked on its own.
        running.setBoolean(app, true);
        app.key(Input.Keys.BACK);
        assertFalse(running.getBoolean(app));
    }


    @Test
    public void resumeAppearsForANormalSaveAndResumesIt() {
        app = HeadlessGame.start();
        app.frames(60);
        // The tutorial is marked as seen so that Play opens the mode chooser and not the tutorial
        // level.
        OneTimeInfo.getInstance().tutorial = true;
        // A fixed seed makes the skirmish level the same on every run.
        YioGdxGame.random.setSeed(7);
        app.tap(Scenes.mainMenu.playButton);
        app.press("skirmish");
        app.press("start");
        GameController gameController = app.game.gameController;
        String levelCode = export(gameController);
        gameController.savesManager.addItem(SaveType.editor, "editor slot", levelCode);
        app.key(Input.Keys.ESCAPE);
        app.press("main_menu");
        assertTrue(Scenes.mainMenu.isCurrentlyVisible());
        assertFalse("an editor save is no Resume", shown("resume"));

        gameController.savesManager.addItem(SaveType.normal, "slot", levelCode);
        // Going to Play and back shows the main menu again, now with a normal slot stored.
        app.tap(Scenes.mainMenu.playButton);
        app.key(Input.Keys.ESCAPE);
        assertTrue(Scenes.mainMenu.isCurrentlyVisible());
        app.press("resume");
        assertTrue(Scenes.simulationOverlay.isCurrentlyVisible());
        assertFalse(app.game.gamePaused);
        assertEquals(GameMode.skirmish, gameController.gameMode);
        // Only the cells section of the two level codes is compared.
        assertEquals(section(levelCode, "cells"), section(export(gameController), "cells"));
    }


    /**
     * findButton reports a missing button by failing an assertion. That is turned into false here.
     */
    private boolean shown(String key) {
        try {
            app.findButton(key);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }


    private static String export(GameController gameController) {
        ExportParameters parameters = new ExportParameters();
        parameters.setObjectsLayer(gameController.objectsLayer);
        return new ExportManager().apply(parameters);
    }


    private static String section(String levelCode, String name) {
        // A level code is a list of sections separated by '#', each starting with "name:", for
        // example "cells:...".
        for (String section : levelCode.split("#")) {
            if (section.startsWith(name + ":")) return section;
        }
        throw new AssertionError("no section " + name);
    }
}
