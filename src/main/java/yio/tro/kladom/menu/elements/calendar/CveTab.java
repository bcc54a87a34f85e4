package yio.tro.kladom.menu.elements.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import yio.tro.kladom.Fonts;
import yio.tro.kladom.menu.LanguagesManager;
import yio.tro.kladom.stuff.PointYio;
import yio.tro.kladom.stuff.RectangleYio;
import yio.tro.kladom.stuff.RenderableTextYio;
import yio.tro.kladom.stuff.calendar.CalendarManager;
import yio.tro.kladom.stuff.calendar.CveMonth;

/**
 * One month page of the calendar: a coloured header with the month's name and a grid of day
 * buttons, seven columns from Monday to Sunday. The tabs lie side by side; the element slides them
 * to page between months.
 */
public class CveTab {

    private static final int COLUMNS = 7;
    /**
     * Six rows fit any month: 31 days starting in the Sunday column fill 37 cells.
     */
    private static final int ROWS = 6;
    CalendarViewElement calendarViewElement;
    public CveMonth month;
    public int index;
    public RectangleYio position;
    public RectangleYio topArea;
    public RenderableTextYio title;
    public boolean completed;
    public ArrayList<CveDayButton> dayButtons;
    float buttonRadius;


    public CveTab(CalendarViewElement calendarViewElement, CveMonth month, int index) {
        this.calendarViewElement = calendarViewElement;
        this.month = month;
        this.index = index;
        position = new RectangleYio();
        topArea = new RectangleYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.buttonFont);
        title.setString(LanguagesManager.getInstance().getString(CveMonth.getMonthNameKey(month.index)) + " " + month.year);
        title.updateMetrics();
        completed = false;
        dayButtons = new ArrayList<>();
        buttonRadius = 0;
        for (int day = 1; day <= month.daysNumber; day++) {
            dayButtons.add(new CveDayButton(day));
        }
    }


    /**
     * Places the day buttons in the grid for a tab of this size. The first day goes to the column
     * of its weekday.
     */
    void updateLayout(float width, float height) {
        float headerHeight = getHeaderHeight(height);
        float padding = 0.03f * width;
        float cellWidth = (width - 2 * padding) / COLUMNS;
        // For example, a 700 by 1000 px tab has a 140 px header, 21 px padding, 94 px wide cells
        // and 133 px tall cells.
        float cellHeight = (height - headerHeight - 2 * padding) / ROWS;
        // The circle radius is 0.4 of the smaller cell side, while the touch half-size is 0.5, so
        // taps reach a little past the circle.
        buttonRadius = 0.4f * Math.min(cellWidth, cellHeight);
        int column = getFirstDayColumn();
        int row = 0;
        for (CveDayButton dayButton : dayButtons) {
            dayButton.dx = padding + (column + 0.5f) * cellWidth;
            dayButton.dy = headerHeight + padding + (row + 0.5f) * cellHeight;
            dayButton.touchRadius = 0.5f * Math.min(cellWidth, cellHeight);
            column++;
            if (column == COLUMNS) {
                column = 0;
                row++;
            }
        }
    }


    private float getHeaderHeight(float height) {
        return 0.14f * height;
    }


    private int getFirstDayColumn() {
        // GregorianCalendar counts months from 0, as month.index does.
        GregorianCalendar calendar = new GregorianCalendar(month.year, month.index, 1);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 and Monday as 2; the grid starts with Monday.
        return (dayOfWeek + 5) % COLUMNS;
    }


    void updateStates() {
        CalendarManager calendarManager = CalendarManager.getInstance();
        for (CveDayButton dayButton : dayButtons) {
            // Completed is checked first, so a completed day never shows as unlocked.
            if (calendarManager.isDayCompleted(month.year, month.index, dayButton.day)) {
                dayButton.state = CdbState.completed;
            } else if (calendarManager.isDayUnlocked(month.year, month.index, dayButton.day)) {
                dayButton.state = CdbState.unlocked;
            } else {
                dayButton.state = CdbState.locked;
            }
            // States may have changed since the last showing, so old selections are cleared.
            dayButton.selectionEngineYio.reset();
        }
        completed = calendarManager.isMonthCompleted(month);
    }


    void updatePosition(RectangleYio frame, float x) {
        position.x = x;
        position.y = frame.y;
        position.width = frame.width;
        position.height = frame.height;

        topArea.x = position.x;
        topArea.width = position.width;
        topArea.height = getHeaderHeight(position.height);
        // The header sits at the top because y grows upward.
        topArea.y = position.y + position.height - topArea.height;

        title.centerHorizontal(topArea);
        title.centerVertical(topArea);
        title.updateBounds();

        for (CveDayButton dayButton : dayButtons) {
            dayButton.updatePosition(this, buttonRadius);
        }
    }


    void move() {
        for (CveDayButton dayButton : dayButtons) {
            dayButton.move();
        }
    }


    CveDayButton getTouchedButton(PointYio point) {
        // A completed month takes no taps on any day.
        if (completed) return null;
        for (CveDayButton dayButton : dayButtons) {
            if (dayButton.isTouchedBy(point)) return dayButton;
        }
        return null;
    }


    /**
     * 0 while the tab is centred in the element, growing to 1 as it slides one width away.
     */
    public float getDarkenValue() {
        RectangleYio frame = calendarViewElement.getViewPosition();
        if (frame.width <= 0) return 0;
        // A tab half a width away gives 0.5; anything a full width or more away gives 1.
        return Math.min(1, Math.abs(position.x - frame.x) / frame.width);
    }


    public boolean isCurrentlyVisible() {
        RectangleYio frame = calendarViewElement.getViewPosition();
        // A tab whose edge only touches the frame counts as not visible.
        if (position.x >= frame.x + frame.width) return false;
        if (position.x + position.width <= frame.x) return false;
        return true;
    }
}
