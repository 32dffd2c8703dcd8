package com.valrirel.library.calendar.manager;

import java.util.List;

/**
 * What the calendar shows at once: a month or a week.
 */
public abstract class CalendarUnit {

    /**
     * The days shown, week by week, Monday first.
     */
    public abstract List<Day> getAllDays();
}
