package yio.tro.kladom.menu.elements.calendar;

import java.util.ArrayList;

import yio.tro.kladom.SoundManager;
import yio.tro.kladom.SoundType;
import yio.tro.kladom.game.loading.LoadingParameters;
import yio.tro.kladom.game.loading.LoadingType;
import yio.tro.kladom.menu.MenuControllerYio;
import yio.tro.kladom.menu.elements.InterfaceElement;
import yio.tro.kladom.menu.menu_renders.MenuRenders;
import yio.tro.kladom.menu.menu_renders.RenderInterfaceElement;
import yio.tro.kladom.stuff.GraphicsYio;
import yio.tro.kladom.stuff.calendar.CalendarManager;
import yio.tro.kladom.stuff.calendar.CveMonth;

/**
 * The calendar card: one tab per month of CalendarManager's year, shown one at a time. A
 * horizontal drag pages between months; a tap on an unlocked day starts that day's level.
 */
public class CalendarViewElement extends InterfaceElement<CalendarViewElement> {

    public ArrayList<CveTab> tabsList;
    /**
     * How far the tabs are slid to the left, in pixels; a settled page has currentIndex times the
     * width.
     */
    float hook;
    /**
     * -1 until the first appearance picks the current month. After that it is kept, so the
     * calendar reopens on the page it was left on.
     */
    int currentIndex;
    boolean touchedCurrently;
    float startTouchX;
    float lastTouchX;
    /**
     * Smoothed horizontal movement per drag event. It is negative while the finger moves left.
     */
    float speed;
    CveTab clickedTab;
    CveDayButton clickedButton;


    public CalendarViewElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        tabsList = new ArrayList<>();
        hook = 0;
        currentIndex = -1;
        touchedCurrently = false;
        speed = 0;
        clickedTab = null;
        clickedButton = null;
    }


    private void createTabs() {
        tabsList.clear();
        int index = 0;
        for (CveMonth month : CalendarManager.getInstance().months) {
            tabsList.add(new CveTab(this, month, index));
            index++;
        }
    }


    private void updateTabsLayout() {
        for (CveTab tab : tabsList) {
            tab.updateLayout(position.width, position.height);
            tab.updateStates();
        }
    }


    /**
     * The latest month whose first day has come, i.e. the current one.
     */
    private int detectCurrentMonthIndex() {
        CalendarManager calendarManager = CalendarManager.getInstance();
        int result = 0;
        for (CveTab tab : tabsList) {
            // The last tab in list order whose first day is unlocked wins. The result is 0 when no
            // tab has one.
            if (!calendarManager.isDayUnlocked(tab.month.year, tab.month.index, 1)) continue;
            result = tab.index;
        }
        return result;
    }


    private float getPageWidth() {
        // Before the view has any width, the target width is used, so pages never collapse onto
        // each other.
        if (viewPosition.width > 0) return viewPosition.width;
        return position.width;
    }


    private void moveHook() {
        if (touchedCurrently) return;
        float target = currentIndex * getPageWidth();
        // Each move covers 20% of the remaining gap. From 0 toward 1000 this gives 200, then 360.
        // Below half a pixel the hook snaps to the target so it settles exactly.
        hook += (target - hook) * 0.2f;
        if (Math.abs(target - hook) < 0.5f) {
            hook = target;
        }
    }


    private void updateTabPositions() {
        float width = getPageWidth();
        for (CveTab tab : tabsList) {
            // Tab i lies i page widths to the right of the element's left edge, shifted left by
            // the hook.
            tab.updatePosition(viewPosition, viewPosition.x + tab.index * width - hook);
        }
    }


    private void moveTabs() {
        for (CveTab tab : tabsList) {
            tab.move();
        }
    }


    private CveTab getCurrentTab() {
        if (currentIndex < 0 || currentIndex >= tabsList.size()) return null;
        return tabsList.get(currentIndex);
    }


    private boolean isTouchInside() {
        if (currentTouch.x < viewPosition.x) return false;
        if (currentTouch.x > viewPosition.x + viewPosition.width) return false;
        if (currentTouch.y < viewPosition.y) return false;
        if (currentTouch.y > viewPosition.y + viewPosition.height) return false;
        return true;
    }


    private void onTapped() {
        CveTab tab = getCurrentTab();
        if (tab == null) return;
        CveDayButton dayButton = tab.getTouchedButton(currentTouch);
        if (dayButton == null) return;
        // Locked and completed days ignore taps.
        if (dayButton.state != CdbState.unlocked) return;
        dayButton.selectionEngineYio.applySelection();
        SoundManager.playSound(SoundType.button);
        clickedTab = tab;
        // The level starts later, in checkToPerformAction, not during the touch.
        clickedButton = dayButton;
    }


    /**
     * After a drag the page turns when the finger went a fifth of the width or flicked, and
     * settles back otherwise.
     */
    private void onDragEnded() {
        float width = getPageWidth();
        float distance = currentTouch.x - startTouchX;
        // A flick is a smoothed speed beyond 1% of the screen width per drag event.
        float flick = 0.01f * GraphicsYio.width;
        // A negative distance means the finger went left, which turns to the next month. With a
        // 1000 px page, a 250 px drag to the left turns it.
        if (distance < -0.2f * width || speed < -flick) {
            currentIndex++;
        } else if (distance > 0.2f * width || speed > flick) {
            currentIndex--;
        }
        // At the first or last month the index stays put, and moveHook slides the page back.
        currentIndex = Math.max(0, Math.min(tabsList.size() - 1, currentIndex));
    }


    /**
     * Starts the level of the tapped day, as a restart of a calendar level does. Months count
     * from 0, days from 1.
     */
    private void launchDay(CveTab tab, CveDayButton dayButton) {
        LoadingParameters loadingParameters = new LoadingParameters();
        loadingParameters.setYear(tab.month.year);
        loadingParameters.setMonth(tab.month.index);
        loadingParameters.setDay(dayButton.day);
        menuControllerYio.yioGdxGame.loadingManager.startInstantly(LoadingType.calendar, loadingParameters);
    }


    @Override
    protected CalendarViewElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        if (clickedButton == null) return false;
        CveTab tab = clickedTab;
        CveDayButton dayButton = clickedButton;
        // Cleared before launching, so one tap starts the level once.
        clickedTab = null;
        clickedButton = null;
        launchDay(tab, dayButton);
        return true;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderCalendarViewElement;
    }


    /**
     * The tabs are made on the first appearance, when the size is known. Every appearance
     * refreshes the day states; the first one also opens the current month.
     */
    @Override
    public void onAppear() {
        if (tabsList.size() == 0) {
            createTabs();
        }
        updateTabsLayout();
        if (currentIndex < 0) {
            currentIndex = detectCurrentMonthIndex();
        }
        // With no tabs this gives 0, and getCurrentTab then returns null.
        currentIndex = Math.max(0, Math.min(tabsList.size() - 1, currentIndex));
        // The hook jumps straight to the page, so opening does not animate a slide.
        hook = currentIndex * getPageWidth();
        touchedCurrently = false;
        speed = 0;
        clickedTab = null;
        clickedButton = null;
        updateTabPositions();
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        moveHook();
        updateTabPositions();
        moveTabs();
    }


    @Override
    public boolean touchDown() {
        if (!isTouchInside()) return false;
        touchedCurrently = true;
        startTouchX = currentTouch.x;
        lastTouchX = currentTouch.x;
        speed = 0;
        return true;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;
        float delta = currentTouch.x - lastTouchX;
        lastTouchX = currentTouch.x;
        float maxHook = (tabsList.size() - 1) * getPageWidth();
        // Past the first or last month the page follows the finger only partly.
        if (hook < 0 || hook > maxHook) {
            delta *= 0.35f;
        }
        hook -= delta;
        // Each event halves the old speed, so the latest movements weigh most.
        speed = 0.5f * speed + 0.5f * delta;
        updateTabPositions();
        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        if (isClicked()) {
            onTapped();
        } else {
            onDragEnded();
        }
        speed = 0;
        return true;
    }
}
