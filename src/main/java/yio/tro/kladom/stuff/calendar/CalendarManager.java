package yio.tro.kladom.stuff.calendar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;

import yio.tro.kladom.game.general.SimulationResults;

/**
 * Keeps the calendar: the twelve months of the current year and the days completed so far
 * (stored in preferences). A day is unlocked once its date has come. Months count from 0,
 * days from 1.
 */
public class CalendarManager {

    /**
     * Saved progress lives under this file and key, so renaming either loses it.
     */
    private static final String PREFS = "yio.tro.kladom.calendar";
    private static final String KEY_COMPLETED = "completed";
    private static CalendarManager instance;
    public int year;
    public ArrayList<CveMonth> months;
    private final HashSet<String> completedDays;


    public CalendarManager() {
        completedDays = new HashSet<>();
        months = new ArrayList<>();
        // The year comes from the device clock once, and the twelve months are built for that year
        // only.
        year = new GregorianCalendar().get(Calendar.YEAR);
        for (int i = 0; i < CveMonth.MONTHS_IN_YEAR; i++) {
            months.add(new CveMonth(year, i));
        }
    }


    /**
     * Loads the saved progress the first time the instance is built.
     */
    public static CalendarManager getInstance() {
        // Only the first call reads preferences; later calls return the cached progress.
        if (instance == null) {
            instance = new CalendarManager();
            instance.loadValues();
        }
        return instance;
    }


    /**
     * Throws away the cached instance and reloads progress from preferences.
     */
    public static void initialize() {
        instance = null;
        getInstance();
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFS);
    }


    private void loadValues() {
        completedDays.clear();
        String source = getPreferences().getString(KEY_COMPLETED, "");
        // Keys are stored space-separated. An empty stored value splits into one empty token,
        // which is skipped.
        for (String token : source.split(" ")) {
            if (token.length() == 0) continue;
            completedDays.add(token);
        }
    }


    private void saveValues() {
        StringBuilder builder = new StringBuilder();
        // HashSet order is arbitrary, so the saved order is too. trim() drops the trailing space.
        for (String token : completedDays) {
            builder.append(token).append(" ");
        }
        Preferences preferences = getPreferences();
        preferences.putString(KEY_COMPLETED, builder.toString().trim());
        // Without flush the written value may not reach storage.
        preferences.flush();
    }


    private String getDayKey(int year, int month, int day) {
        // Months count from 0, so the 5th of January of year Y is "Y.0.5".
        return year + "." + month + "." + day;
    }


    public void onCalendarDayCompleted(SimulationResults simulationResults) {
        // Results with a month below 0 or a day below 1 are not recorded.
        if (simulationResults.month < 0 || simulationResults.day < 1) return;
        String key = getDayKey(simulationResults.year, simulationResults.month, simulationResults.day);
        // add() is false for a day already recorded, so repeats do not rewrite preferences.
        if (!completedDays.add(key)) return;
        saveValues();
    }


    public boolean isDayCompleted(int year, int month, int day) {
        return completedDays.contains(getDayKey(year, month, day));
    }


    /**
     * A day is unlocked when its date is today or earlier.
     */
    public boolean isDayUnlocked(int year, int month, int day) {
        GregorianCalendar today = new GregorianCalendar();
        int todayYear = today.get(Calendar.YEAR);
        // The device date decides: any earlier year is unlocked, any later one is locked.
        if (year != todayYear) return year < todayYear;
        // Calendar.MONTH counts from 0, matching the month indexes used here.
        int todayMonth = today.get(Calendar.MONTH);
        if (month != todayMonth) return month < todayMonth;
        return day <= today.get(Calendar.DAY_OF_MONTH);
    }


    public boolean isMonthCompleted(CveMonth month) {
        // The month counts as completed only when every day from 1 to daysNumber is recorded.
        for (int day = 1; day <= month.daysNumber; day++) {
            if (!isDayCompleted(month.year, month.index, day)) return false;
        }
        return true;
    }
}
