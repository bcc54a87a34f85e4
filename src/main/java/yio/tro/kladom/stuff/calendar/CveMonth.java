package yio.tro.kladom.stuff.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

import yio.tro.kladom.stuff.ColorYio;

/**
 * One month of the calendar. Months are numbered from 0 (January) to 11 (December), days from 1.
 */
public class CveMonth {

    public static final int MONTHS_IN_YEAR = 12;
    private static final String[] NAME_KEYS = {
            "january", "february", "march", "april", "may", "june",
            "july", "august", "september", "october", "november", "december"
    };
    /**
     * Winter months are blue, spring green, summer aqua, autumn brown.
     */
    private static final ColorYio[] COLORS = {
            ColorYio.blue, ColorYio.cyan, ColorYio.green, ColorYio.green, ColorYio.green, ColorYio.aqua,
            ColorYio.aqua, ColorYio.aqua, ColorYio.brown, ColorYio.brown, ColorYio.brown, ColorYio.blue
    };
    public int year;
    public int index;
    public int daysNumber;
    public ColorYio color;


    public CveMonth(int year, int index) {
        this.year = year;
        this.index = index;
        daysNumber = getDaysNumber(year, index);
        // floorMod maps any index into 0..11: -1 gives December's color, and 12 gives January's.
        color = COLORS[Math.floorMod(index, MONTHS_IN_YEAR)];
    }


    /**
     * The language key of the month's name ("january" .. "december").
     */
    public static String getMonthNameKey(int month) {
        return NAME_KEYS[Math.floorMod(month, MONTHS_IN_YEAR)];
    }


    public static int getDaysNumber(int year, int month) {
        // GregorianCalendar also counts months from 0. getActualMaximum gives 28 or 29 for
        // February, depending on the leap year.
        GregorianCalendar calendar = new GregorianCalendar(year, Math.floorMod(month, MONTHS_IN_YEAR), 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
