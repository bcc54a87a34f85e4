/*
 * Sets the game controller's mode from the game_mode section, matching the text against GameMode
 * constant names.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.GameMode;

public class IwGameMode extends AbstractImportWorker{

    public IwGameMode(GameController gameController) {
        super(gameController);
    }

    @Override
    protected void apply() {
        try {
            // valueOf throws for any text that names no constant, which sends control to the catch
            // below.
            gameController.setGameMode(GameMode.valueOf(source));
        } catch(Exception e) {
            // unknown game mode names fall back to custom
            gameController.setGameMode(GameMode.custom);
        }
    }

    @Override
    protected String getDefaultSectionName() {
        return "game_mode";
    }
}
