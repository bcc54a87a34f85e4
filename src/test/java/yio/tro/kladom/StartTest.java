package yio.tro.kladom;

import org.junit.After;
import org.junit.Test;
import yio.tro.kladom.menu.scenes.Scenes;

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
    }
}
