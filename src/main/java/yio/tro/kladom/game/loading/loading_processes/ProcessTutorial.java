/*
 * Loads a fixed tutorial level that is embedded as a level-code string, without consulting the
 * loading parameters for mode, size or code. prepare sets tutorial mode and the tiny level size,
 * and createBasicStuff forces easy difficulty and reads the cells from that string.
 * createAdvancedStuff applies only five of the readers used for stored levels, then sets level
 * index 0 and a target zoom of 0.5, and creates the tutorial manager.
 */
package yio.tro.kladom.game.loading.loading_processes;

import yio.tro.kladom.game.export.IwCamera;
import yio.tro.kladom.game.export.IwCells;
import yio.tro.kladom.game.export.IwEntry;
import yio.tro.kladom.game.export.IwMinerals;
import yio.tro.kladom.game.export.IwPipes;
import yio.tro.kladom.game.export.IwUnits;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.loading.LoadingManager;

public class ProcessTutorial extends AbstractLoadingProcess{

    public ProcessTutorial(LoadingManager loadingManager) {
        super(loadingManager);
    }


    /**
     * Returns the same literal on every call, so createBasicStuff and createAdvancedStuff read an
     * identical level; editing this string changes the tutorial layout.
     */
    private String getLevelCode() {
        return "kladom_code#launch_data:tiny easy editor#camera:0.35 0.23 0.5#cells:1 1,1 2,1 3,1 5,1 6,1 7,1 8,1 10,1 11,1 12,1 13,1 14,2 1,2 2,2 3,2 5,2 6,2 7,2 8,2 10,2 11,2 12,2 13,2 14,3 1,3 2,3 3,3 5,3 6,3 7,3 8,3 10,3 11,3 12,3 13,3 14,4 3,4 6,4 7,4 8,4 10,4 11,4 12,4 13,4 14,5 1,5 2,5 3,5 4,5 6,5 7,5 8,5 11,5 12,5 13,5 14,6 1,6 2,6 3,6 4,6 6,6 7,6 8,6 9,6 11,6 12,6 13,6 14,7 1,7 2,7 3,7 4,7 6,7 7,7 8,7 9,7 11,7 12,7 13,7 14,8 1,8 2,8 3,8 4,8 6,8 7,8 8,8 9,8 11,8 12,8 13,8 14,#minerals:8 4 orchid circle,1 8 algae gear,1 7 algae gear,1 6 algae gear,1 5 algae gear,#units:2 2 Beepbao@-@-@1.0 0.9 8 5 def def def,#entry:9 12 left#pipes:0 14,0 12,0 10,#phases:-#bubbles:-#game_mode:editor#finish_data:90#editor:- 0#pm_name:-#fog:true#progress_data_storage:-1 -1 -1 0#statistics:0 0 0 0 0 #";
    }


    @Override
    public void createAdvancedStuff() {
        String levelCode = getLevelCode();
        new IwMinerals(gameController).perform(levelCode);
        new IwUnits(gameController).perform(levelCode);
        new IwCamera(gameController).perform(levelCode);
        new IwEntry(gameController).perform(levelCode);
        new IwPipes(gameController).perform(levelCode);

        // Set after the readers run; the tutorial level counts as level index 0 in the progress
        // storage.
        gameController.objectsLayer.progressDataStorage.levelIndex = 0;
        gameController.cameraController.setTargetZoomLevel(0.5f);
        gameController.objectsLayer.tutorialManager.create();
    }


    @Override
    public void createBasicStuff() {
        gameController.objectsLayer.difficulty = Difficulty.easy;
        new IwCells(gameController).perform(getLevelCode());
    }


    @Override
    public void prepare() {
        initGameMode(GameMode.tutorial);
        initLevelSize(LevelSize.tiny);
    }
}
