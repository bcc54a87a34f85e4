package yio.tro.kladom.modes;

import com.badlogic.gdx.Input;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

import yio.tro.kladom.HeadlessGame;
import yio.tro.kladom.OneTimeInfo;
import yio.tro.kladom.game.general.Difficulty;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.LevelSize;
import yio.tro.kladom.game.general.MData;
import yio.tro.kladom.game.general.ObjectsLayer;
import yio.tro.kladom.game.general.minerals.MColor;
import yio.tro.kladom.game.general.minerals.MType;
import yio.tro.kladom.game.general.phases.Phase;
import yio.tro.kladom.game.general.phases.scenarist.PsParameters;
import yio.tro.kladom.game.loading.loading_processes.MineralsDiversityWorker;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.menu.elements.CheckButtonYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.LabelElement;
import yio.tro.kladom.menu.elements.SliderElement;
import yio.tro.kladom.menu.scenes.Scenes;

import static org.junit.Assert.*;

public class SkirmishTest {

    private HeadlessGame app;


    @Before
    public void start() {
        app = HeadlessGame.start();
        app.frames(30);
        OneTimeInfo.getInstance().tutorial = true;
    }


    @After
    public void close() {
        app.close();
    }


    @Test
    public void theSetupShapesTheLevelWhichIsPlayedToItsResults() {
        app.tap(Scenes.mainMenu.playButton);
        app.press("skirmish");
        // Slider values are given as indexes: level size 0 is tiny and difficulty 3 is expert.
        setSlider("level_size", 0);
        setSlider("difficulty", 3);
        setSlider("duration", 0);
        setSlider("minerals_diversity", 0);
        SliderElement units = slider("units");
        // Tapping 20 pixels past the end of the track picks the last value, index 2, which gives 3
        // units.
        app.tap(units.trackEnd.x + 20, units.trackEnd.y); // past the end of the track: the last value
        assertEquals(2, units.getValueIndex());
        // The first visible check button is the fog switch, and tapping it turns the fog off.
        app.tap(visible(CheckButtonYio.class)); // fog off
        app.press("start");

        ObjectsLayer level = app.game.gameController.objectsLayer;
        assertEquals(GameMode.skirmish, app.game.gameController.gameMode);
        assertEquals(LevelSize.tiny, app.game.gameController.sizeManager.initialLevelSize);
        assertEquals(Difficulty.expert, level.difficulty);
        assertEquals(30, level.finishManager.reserveTime);
        assertEquals(3, level.unitsManager.units.size());
        assertFalse(level.fogManager.fogEnabled);
        HashSet<MColor> colors = new HashSet<>();
        HashSet<MType> types = new HashSet<>();
        int seconds = summarize(level, colors, types);
        // With duration at index 0, all the phases together last at least 300 and under 1200
        // seconds.
        assertTrue(seconds >= 300 && seconds < 1200);
        // At the lowest diversity there are at most 2 colours and 3 types.
        assertTrue(colors.size() <= 2 && types.size() <= 3);

        // no one plays: the pipes' requests stay unmet until the level is lost
        for (int i = 0; i < 400 && !Scenes.simulationResults.isCurrentlyVisible(); i++) {
            if (Scenes.messageDialog.isCurrentlyVisible()) app.key(Input.Keys.ESCAPE);
            app.frames(100);
        }
        // The first visible label is the title of the results.
        assertEquals("Defeat", ((LabelElement) visible(LabelElement.class)).title.string);
        app.press("next");
        assertTrue(Scenes.setupSkirmish.isCurrentlyVisible());
        assertEquals(2, slider("units").getValueIndex()); // the setup is kept
        assertFalse(((CheckButtonYio) visible(CheckButtonYio.class)).isChecked());

        setSlider("level_size", 3);
        setSlider("duration", 8);
        setSlider("minerals_diversity", 4);
        setSlider("units", 0);
        app.press("start");
        level = app.game.gameController.objectsLayer;
        assertEquals(LevelSize.big, app.game.gameController.sizeManager.initialLevelSize);
        assertEquals(1, level.unitsManager.units.size());
        // With duration at index 8, the phases last at least 3599 seconds.
        assertTrue(summarize(level, colors, types) >= 3599);
        assertTrue(colors.size() > 2);
    }


    @Test
    public void diversityKeepsItsShareOfColoursAndTypesWithoutLookAlikes() {
        int[] percents = {1, 10, 25, 50, 75, 100};
        for (int percent : percents) {
            PsParameters parameters = new PsParameters();
            new MineralsDiversityWorker().apply(parameters, percent, new Random(percent));
            // The number of types is the rounded share of all types, and never below one: 8 types
            // at 25 percent would give 2.
            assertEquals(Math.max(1, Math.round(MType.values().length * percent / 100.0)), parameters.types.size());
            assertTrue(parameters.colors.size() >= 1);
            // Colours have only an upper bound, since the pair checks below can lower their
            // number.
            assertTrue(parameters.colors.size() <= Math.max(1, Math.round(MColor.values().length * percent / 100.0)));
            assertFalse(parameters.colors.containsAll(Arrays.asList(MColor.aqua, MColor.mint)));
            assertFalse(parameters.colors.containsAll(Arrays.asList(MColor.purple, MColor.red)));
        }
    }


    @Test
    public void aLookAlikeColourIsSwappedForADistinctOne() {
        PsParameters parameters = new PsParameters();
        parameters.colors = new ArrayList<>(Arrays.asList(MColor.aqua, MColor.mint, MColor.red));
        new MineralsDiversityWorker().improveVisibility(parameters, new Random(1));
        assertEquals(3, parameters.colors.size());
        assertFalse(parameters.colors.contains(MColor.mint));
        assertFalse(parameters.colors.contains(MColor.ice));
        assertFalse(parameters.colors.contains(MColor.purple));
    }


    /**
     * Clears the two sets, fills them with the colours and types of every phase, and returns the
     * summed phase durations in seconds.
     */
    private int summarize(ObjectsLayer level, HashSet<MColor> colors, HashSet<MType> types) {
        int seconds = 0;
        colors.clear();
        types.clear();
        for (Phase phase : level.phasesManager.phases) {
            seconds += phase.durationInSeconds;
            for (MData data : phase.dataList) {
                colors.add(data.color);
                types.add(data.type);
            }
        }
        return seconds;
    }


    private SliderElement slider(String key) {
        // Sliders are found by their translated title, so the key must match the current language.
        String title = LanguagesManager.getInstance().getString(key);
        for (InterfaceElement element : app.game.menuControllerYio.interfaceElements) {
            if (element instanceof SliderElement && element.isVisible() && ((SliderElement) element).title.string.equals(title)) {
                return (SliderElement) element;
            }
        }
        throw new AssertionError("no slider " + key);
    }


    private void setSlider(String key, int index) {
        SliderElement slider = slider(key);
        // This is the fraction along the track: index 3 of 5 values gives 0.75.
        float f = (float) index / (slider.values.size() - 1);
        app.tap(slider.trackStart.x + f * (slider.trackEnd.x - slider.trackStart.x), slider.trackStart.y);
        app.frames(10);
        assertEquals(index, slider.getValueIndex());
    }


    private InterfaceElement visible(Class<?> type) {
        for (InterfaceElement element : app.game.menuControllerYio.interfaceElements) {
            if (type.isInstance(element) && element.isVisible()) return element;
        }
        throw new AssertionError("no visible " + type.getSimpleName());
    }
}
