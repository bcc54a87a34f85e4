package yio.tro.kladom.game.loading.loading_processes;

import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.loading.LoadingManager;

/**
 * Loading process for a new, empty editor level of the chosen size.
 */
public class ProcessEditorCreate extends AbstractLoadingProcess {

    public ProcessEditorCreate(LoadingManager loadingManager) {
        super(loadingManager);
    }


    /**
     * Tiny when no size was chosen.
     */
    private LevelSize getLevelSize() {
        if (loadingParameters.levelSize == null) return LevelSize.tiny;
        return loadingParameters.levelSize;
    }


    @Override
    public void prepare() {
        initGameMode(GameMode.editor);
        initLevelSize(getLevelSize());
    }


    @Override
    public void createBasicStuff() {
        // Exports and launches from the editor read the difficulty, so a new level starts with
        // one.
        Difficulty difficulty = loadingParameters.difficulty;
        if (difficulty == null) difficulty = Difficulty.normal;
        getObjectsLayer().difficulty = difficulty;
    }


    /**
     * No content is added, so the level holds only what the earlier steps created.
     */
    @Override
    public void createAdvancedStuff() {

    }
}
