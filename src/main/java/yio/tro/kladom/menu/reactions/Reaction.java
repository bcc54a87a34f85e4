package yio.tro.kladom.menu.reactions;

import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.menu.MenuControllerYio;

/**
 * An action run when a menu element is pressed. Reaction bodies are usually anonymous classes
 * inside scenes, so this class declares as few members as it can: every name declared here hides
 * the scene's member of the same name inside those bodies.
 */
public abstract class Reaction {

    /**
     * The running game controller, valid while apply() runs.
     */
    protected GameController gameController;


    /**
     * The controller is set only when one can be reached. Otherwise the value from an earlier
     * perform is kept, and apply runs either way.
     */
    public void perform(MenuControllerYio menuControllerYio) {
        if (menuControllerYio != null && menuControllerYio.yioGdxGame != null) {
            gameController = menuControllerYio.yioGdxGame.gameController;
        }
        // The body always runs, even when perform was given null.
        apply();
    }


    protected abstract void apply();
}
