package yio.tro.kladom.game.tests;

import yio.tro.kladom.YioGdxGame;

/**
 * A debug test listed in the debug tests scene. perform runs it; an instant test finishes inside
 * that call, others leave the game in a state to look at.
 */
public abstract class AbstractTest {

    protected YioGdxGame yioGdxGame;


    public AbstractTest() {
        yioGdxGame = null;
    }


    public void perform(YioGdxGame yioGdxGame) {
        this.yioGdxGame = yioGdxGame;
        execute();
    }


    protected abstract void execute();


    public abstract String getName();


    public boolean isInstant() {
        return false;
    }
}
