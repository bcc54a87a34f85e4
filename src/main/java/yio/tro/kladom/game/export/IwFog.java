package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.GameController;

/**
 * Restores whether fog of war is on for the level from the "fog" section ("true" or "false").
 */
public class IwFog extends AbstractImportWorker {

    public IwFog(GameController gameController) {
        super(gameController);
    }


    @Override
    protected void apply() {
        // Anything other than "true", in any letter case, turns fog off. An empty section does the
        // same.
        getObjectsLayer().fogManager.fogEnabled = Boolean.parseBoolean(source.trim());
    }


    @Override
    protected String getDefaultSectionName() {
        return "fog";
    }
}
