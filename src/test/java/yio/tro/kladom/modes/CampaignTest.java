package yio.tro.kladom.modes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import yio.tro.kladom.HeadlessGame;
import yio.tro.kladom.OneTimeInfo;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.campaign.CampaignLevelStorage;
import yio.tro.kladom.game.general.campaign.CampaignManager;
import yio.tro.kladom.menu.elements.customizable_list.CciType;
import yio.tro.kladom.menu.elements.customizable_list.FreeCcItem;
import yio.tro.kladom.menu.scenes.Scenes;

import static org.junit.Assert.*;

public class CampaignTest {

    private HeadlessGame app;
    private CampaignManager campaign;


    @Before
    public void start() {
        app = HeadlessGame.start();
        app.frames(30);
        OneTimeInfo.getInstance().tutorial = true; // the first Play has already shown the tutorial
        campaign = CampaignManager.getInstance();
    }


    @After
    public void close() {
        app.close();
    }


    @Test
    public void levelListShowsProgressAStoredLevelIsWonAndNextGoesOn() {
        // Completing level 0 unlocks levels 1 to 3. Level 4 stays unknown.
        campaign.onLevelCompleted(0);
        openLevelList();
        assertEquals(CciType.completed, item(0).cciType);
        assertEquals(CciType.unlocked, item(1).cciType);
        assertEquals(CciType.unlocked, item(3).cciType);
        assertEquals(CciType.unknown, item(4).cciType);

        tapItem(4); // a locked level does not start
        assertTrue(Scenes.campaignPro.isCurrentlyVisible());
        // No level was loaded, so objectsLayer is still null.
        assertNull(app.game.gameController.objectsLayer);

        tapItem(1);
        ObjectsLayer level = app.game.gameController.objectsLayer;
        assertEquals(GameMode.campaign, app.game.gameController.gameMode);
        assertEquals(1, level.progressDataStorage.levelIndex);
        assertEquals(LevelSize.tiny, app.game.gameController.sizeManager.initialLevelSize);
        // The stored code of level 1 holds a phases section equal to the loaded level's encoding.
        assertTrue(CampaignLevelStorage.getLevelCode(1).contains("#phases:" + level.phasesManager.encode()));

        winLevel();
        assertTrue(Scenes.simulationResults.isCurrentlyVisible());
        assertTrue(campaign.isLevelCompleted(1));
        app.press("next");
        assertTrue(Scenes.simulationOverlay.isCurrentlyVisible());
        assertEquals(2, app.game.gameController.objectsLayer.progressDataStorage.levelIndex);
    }


    @Test
    public void aLevelWithoutStoredCodeIsGeneratedTheSameEachTime() {
        // transferProgress(12) completes levels 0 to 12, so 13 is the first unlocked level. It has
        // no stored code and must be generated.
        campaign.transferProgress(12);
        assertEquals("", CampaignLevelStorage.getLevelCode(13));
        openLevelList();
        tapItem(13); // the list has scrolled to the first unlocked level
        ObjectsLayer level = app.game.gameController.objectsLayer;
        assertEquals(13, level.progressDataStorage.levelIndex);
        assertTrue(level.pipesManager.pipes.size() >= 2);
        assertTrue(level.unitsManager.units.size() >= 2);
        String phases = level.phasesManager.encode();

        // Launching the generated level again must give the same phases.
        campaign.launchCampaignLevel(app.game, 13);
        app.frames(5);
        assertEquals(phases, app.game.gameController.objectsLayer.phasesManager.encode());
    }


    @Test
    public void aLevelUnlocksWhenOneOfTheThreeBeforeItIsCompleted() {
        campaign.onLevelCompleted(0);
        // Each completed level unlocks the three after it. Level 0 opens 1 to 3 and level 3 opens
        // 4 to 6. Level 7 is four past 3 and stays unknown.
        campaign.onLevelCompleted(3);
        assertEquals(CciType.unlocked, campaign.getLevelType(1));
        assertEquals(CciType.unlocked, campaign.getLevelType(6));
        assertEquals(CciType.unknown, campaign.getLevelType(7));
        // Level 1 is the lowest level that is unlocked but not completed. Level 6 is the highest
        // unlocked level.
        assertEquals(1, campaign.getIndexOfFirstUnlockedLevel());
        assertEquals(6, campaign.getIndexOfHighestUnlockedLevel());
        campaign.onLevelCompleted(3); // no duplicate
        assertEquals(2, campaign.getNumberOfCompletedLevels());

        CampaignManager.initialize(); // progress is kept in the preferences
        assertTrue(CampaignManager.getInstance().isLevelCompleted(3));
        assertEquals(2, CampaignManager.getInstance().getNumberOfCompletedLevels());

        int last = CampaignManager.getLastLevelIndex();
        CampaignManager.getInstance().transferProgress(last - 1); // only the last level is left
        assertEquals(last, CampaignManager.getInstance().getIndexOfFirstUnlockedLevel());
        assertEquals(last, CampaignManager.getInstance().getIndexOfHighestUnlockedLevel());
    }


    @Test
    public void nextSkipsCompletedLevelsAndTheLastOneEndsTheCampaign() {
        int last = CampaignManager.getLastLevelIndex();
        campaign.onLevelCompleted(5);
        campaign.onLevelCompleted(6);
        // Levels 5 and 6 are completed, so the next level after 4 is 7.
        assertEquals(7, campaign.getNextLevelIndex(4));
        assertEquals(last, campaign.getNextLevelIndex(last)); // from the last one: no next
        campaign.transferProgress(last);
        assertTrue(campaign.areAllLevelsCompleted());

        campaign.launchCampaignLevel(app.game, last);
        app.frames(5);
        winLevel();
        app.press("next");
        // Winning the last level and pressing next leads to the easter egg scene, not another
        // level.
        assertTrue(Scenes.easterEgg.isCurrentlyVisible());
    }


    private void openLevelList() {
        app.tap(Scenes.mainMenu.playButton);
        app.press("campaign");
        assertTrue(Scenes.campaignPro.isCurrentlyVisible());
    }


    private FreeCcItem item(int levelIndex) {
        // Level items start at index 1 of the list: level n is item n + 1.
        return (FreeCcItem) Scenes.campaignPro.customizableListYio.items.get(levelIndex + 1);
    }


    private void tapItem(int levelIndex) {
        FreeCcItem item = item(levelIndex);
        app.tap(item.viewPosition.x + item.viewPosition.width / 2, item.viewPosition.y + item.viewPosition.height / 2);
        app.frames(10);
    }


    private void winLevel() {
        app.game.gameController.objectsLayer.finishManager.doForceWinManually();
        // Poll in steps of 10 frames, up to 3000 frames, for the results. The extra 30 frames
        // follow before the results scene is used.
        for (int i = 0; i < 300 && !Scenes.simulationResults.isCurrentlyVisible(); i++) app.frames(10);
        app.frames(30);
    }
}
