/*
 * Reads the launch_data section as three space-separated values (level size, difficulty, game
 * mode). apply starts an instant load that carries these values along with the whole level code.
 * update fills the same three fields from a code without starting a load.
 */
package yio.tro.kladom.game.export;

import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.GameController;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;

public class IwLaunch extends AbstractImportWorker {

    /**
     * This field and the two below are filled by updateValues; they stay unchanged when the
     * section has fewer than three pieces.
     */
    public LevelSize levelSize;
    public Difficulty difficulty;
    public GameMode gameMode;


    public IwLaunch(GameController gameController) {
        super(gameController);
    }


    private void updateValues() {
        String[] pieces = source.split(" ");
        if (pieces.length < 3) return;
        // valueOf throws for an unknown name. Inside apply, perform catches and prints it; through
        // update, it reaches the caller.
        levelSize = LevelSize.valueOf(pieces[0]);
        difficulty = Difficulty.valueOf(pieces[1]);
        gameMode = GameMode.valueOf(pieces[2]);
    }


    @Override
    protected void apply() {
        // Checks for three pieces before parsing, so a shorter section starts no load.
        String[] section = source.split(" ");
        if (section.length < 3) return;
        updateValues();
        LoadingParameters parameters = new LoadingParameters();
        parameters.setLevelCode(levelCode);
        parameters.setLevelSize(levelSize);
        parameters.setDifficulty(difficulty);
        parameters.setGameMode(gameMode);
        getYioGdxGame().loadingManager.startInstantly(LoadingType.load, parameters);
    }


    @Override
    protected String getDefaultSectionName() {
        return "launch_data";
    }


    /**
     * Extracts launch_data from the given code and parses its three values, without touching the
     * game.
     */
    public void update(String levelCode) {
        source = getSection(levelCode, getDefaultSectionName());
        updateValues();
    }
}
