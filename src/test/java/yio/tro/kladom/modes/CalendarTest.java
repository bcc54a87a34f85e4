package yio.tro.kladom.modes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

import yio.tro.kladom.HeadlessGame;
import yio.tro.kladom.OneTimeInfo;
import yio.tro.kladom.game.general.GameMode;
import yio.tro.kladom.game.general.ProgressDataStorage;
import yio.tro.kladom.game.general.SimulationResults;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.elements.calendar.CalendarViewElement;
import yio.tro.kladom.menu.elements.calendar.CdbState;
import yio.tro.kladom.menu.elements.calendar.CveDayButton;
import yio.tro.kladom.menu.elements.calendar.CveTab;
import yio.tro.kladom.menu.scenes.Scenes;
import yio.tro.kladom.stuff.calendar.CalendarManager;

import static org.junit.Assert.*;

public class CalendarTest {

    private final GregorianCalendar today = new GregorianCalendar();
    /**
     * Calendar.MONTH counts from 0, while day numbers start at 1.
     */
    private final int year = today.get(Calendar.YEAR), month = today.get(Calendar.MONTH);
    private HeadlessGame app;


    @Before
    public void start() {
        app = HeadlessGame.start();
        app.frames(30);
        OneTimeInfo.getInstance().tutorial = true;
        CalendarManager.initialize(); // the progress of this run's fresh preferences
    }


    @After
    public void close() {
        app.close();
    }


    @Test
    public void aDayOfTheMonthLaunchesItsLevelAndWinningMarksItCompleted() {
        app.tap(Scenes.mainMenu.playButton);
        app.press("calendar");
        CveTab tab = shownTab();
        assertEquals(month, tab.month.index);
        for (CveDayButton day : tab.dayButtons) {
            // Days up to today are unlocked. Later days of the month are locked.
            boolean come = day.day <= today.get(Calendar.DAY_OF_MONTH);
            assertEquals(come ? CdbState.unlocked : CdbState.locked, day.state);
        }

        tapDay(tab, 1);
        ProgressDataStorage progress = app.game.gameController.objectsLayer.progressDataStorage;
        assertEquals(GameMode.calendar, app.game.gameController.gameMode);
        // The loaded level carries the date of the tapped day.
        assertEquals(year + " " + month + " 1", progress.year + " " + progress.month + " " + progress.day);

        app.game.gameController.objectsLayer.finishManager.doForceWinManually();
        // Poll in steps of 10 frames, at most 3000 frames, until the results appear.
        for (int i = 0; i < 300 && !Scenes.simulationResults.isCurrentlyVisible(); i++) app.frames(10);
        assertTrue(Scenes.simulationResults.isCurrentlyVisible());
        assertTrue(CalendarManager.getInstance().isDayCompleted(year, month, 1));
        app.press("next");
        assertTrue(Scenes.calendar.isCurrentlyVisible());
        tab = shownTab();
        assertEquals(CdbState.completed, tab.dayButtons.get(0).state);

        tapDay(tab, 1); // a completed day does not start again
        assertTrue(Scenes.calendar.isCurrentlyVisible());
        assertFalse(Scenes.simulationOverlay.isCurrentlyVisible());
    }


    @Test
    public void aDragPagesToTheMonthBefore() {
        app.tap(Scenes.mainMenu.playButton);
        app.press("calendar");
        // A left-to-right drag pages back one month. In January the index stays at 0.
        app.touch(100, 500, 400, 500);
        app.frames(60);
        assertEquals(Math.max(0, month - 1), shownTab().month.index);
    }


    @Test
    public void aDayAlwaysGetsTheSameLevel() {
        // The level comes from the date alone. Two days differ, and the same day repeats, compared
        // by the phases encoding.
        String first = launchDay(3);
        assertNotEquals(first, launchDay(4));
        assertEquals(first, launchDay(3));
    }


    @Test
    public void completedDaysAreKeptAndOnlyComeDaysAreUnlocked() {
        CalendarManager calendar = CalendarManager.getInstance();
        // Any day of a past year is unlocked, for example 31 December (month 11). Days of a coming
        // year are locked.
        assertTrue(calendar.isDayUnlocked(year - 1, 11, 31));
        assertFalse(calendar.isDayUnlocked(year + 1, 0, 1));
        assertTrue(calendar.isDayUnlocked(year, month, 1));

        SimulationResults results = new SimulationResults();
        results.setYear(year - 1);
        // Month 1 is February. Days 1 through 28 are marked completed.
        results.setMonth(1);
        for (int day = 1; day <= 28; day++) {
            results.setDay(day);
            calendar.onCalendarDayCompleted(results);
        }
        // A result with month -1 must not mark anything.
        results.setMonth(-1); // a result without a date is ignored
        calendar.onCalendarDayCompleted(results);

        // Reinitialising reads the completed days back from the preferences.
        CalendarManager.initialize();
        calendar = CalendarManager.getInstance();
        assertTrue(calendar.isDayCompleted(year - 1, 1, 28));
        assertFalse(calendar.isDayCompleted(year - 1, 1, 29));
        assertFalse(calendar.isDayCompleted(year - 1, -1, 28));
    }


    private String launchDay(int day) {
        LoadingParameters parameters = new LoadingParameters();
        parameters.setYear(year);
        parameters.setMonth(month);
        parameters.setDay(day);
        app.game.loadingManager.startInstantly(LoadingType.calendar, parameters);
        // A few frames let the level finish loading before its phases are encoded.
        app.frames(5);
        return app.game.gameController.objectsLayer.phasesManager.encode();
    }


    private InterfaceElement visible() {
        for (InterfaceElement element : app.game.menuControllerYio.interfaceElements) {
            if (element instanceof CalendarViewElement && element.isVisible()) return element;
        }
        throw new AssertionError("no calendar view");
    }


    private CveTab shownTab() {
        for (CveTab tab : ((CalendarViewElement) visible()).tabsList) {
            // Only a visible tab with no darkening counts as the month shown.
            if (tab.isCurrentlyVisible() && tab.getDarkenValue() == 0) return tab;
        }
        throw new AssertionError("no month shown");
    }


    private void tapDay(CveTab tab, int day) {
        // Day buttons are stored in order, so day n sits at index n - 1.
        CveDayButton button = tab.dayButtons.get(day - 1);
        app.tap(button.position.center.x, button.position.center.y);
        app.frames(10);
    }
}
