package yio.tro.kladom.game.tests;

import yio.tro.kladom.YioGdxGame;
import yio.tro.kladom.menu.scenes.Scenes;

/**
 * A debug test listed in the debug tests scene. perform runs it; an instant test finishes inside
 * that call, the others hand their report to the test results scene.
 */
public abstract class AbstractTest {

    protected YioGdxGame yioGdxGame;
    protected String report;


    public AbstractTest() {
        yioGdxGame = null;
        // This is shown as it is when execute sets no report.
        report = "-";
    }


    public void perform(YioGdxGame yioGdxGame) {
        // Stored before execute, which reaches the game through it.
        this.yioGdxGame = yioGdxGame;
        execute();
        // Instant tests never open the results scene.
        if (isInstant()) return;
        Scenes.testResults.setResults(report);
        Scenes.testResults.create();
    }


    protected abstract void execute();


    public abstract String getName();


    public boolean isInstant() {
        return false;
    }
}
