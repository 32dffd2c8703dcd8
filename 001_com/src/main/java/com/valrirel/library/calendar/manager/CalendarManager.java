package com.valrirel.library.calendar.manager;

import org.joda.time.LocalDate;

/**
 * The state of a CollapseCalendarView: the selected day, month or week view, and the unit shown,
 * kept between minDate and maxDate.
 */
public class CalendarManager {

    public enum State {
        MONTH, WEEK
    }

    private LocalDate selected;
    private State state;
    private final LocalDate minDate;
    private final LocalDate maxDate;
    private LocalDate shown;

    public CalendarManager(LocalDate selected, State state, LocalDate minDate, LocalDate maxDate) {
        this.selected = selected;
        this.state = state;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.shown = selected;
    }

    public State getState() {
        return state;
    }

    public LocalDate getSelectedDay() {
        return selected;
    }

    public void selectDay(LocalDate day) {
        selected = day;
        shown = day;
    }

    public CalendarUnit getCurrentUnit() {
        return state == State.MONTH ? new Month(shown) : new Week(shown);
    }

    /**
     * Switches between the month and the week of the selected day.
     */
    public void toggleView() {
        state = state == State.MONTH ? State.WEEK : State.MONTH;
        shown = selected;
    }

    /**
     * Moves to the next (forward) or previous month or week; false at the date limits.
     */
    public boolean move(boolean forward) {
        LocalDate next = state == State.MONTH ? shown.plusMonths(forward ? 1 : -1)
                : shown.plusWeeks(forward ? 1 : -1);
        LocalDate first = state == State.MONTH ? next.dayOfMonth().withMinimumValue()
                : next.dayOfWeek().withMinimumValue();
        LocalDate last = state == State.MONTH ? next.dayOfMonth().withMaximumValue()
                : next.dayOfWeek().withMaximumValue();
        if (last.isBefore(minDate) || first.isAfter(maxDate)) {
            return false;
        }
        shown = next;
        return true;
    }

    /**
     * The month in view: the shown day's month.
     */
    public LocalDate getShownDay() {
        return shown;
    }
}
