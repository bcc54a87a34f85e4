package yio.tro.kladom.menu.elements.calendar;

/**
 * State of one day of the calendar.
 */
public enum CdbState {

    /**
     * Only unlocked days react to a tap. Completed takes priority over unlocked when states are
     * set.
     */
    unlocked,
    locked,
    completed,

}
