package com.valrirel.library.calendar.manager;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * The seven days, Monday to Sunday, of the week holding a date.
 */
public class Week extends CalendarUnit {

    private final List<Day> days = new ArrayList<Day>();

    public Week(LocalDate date) {
        LocalDate monday = date.withDayOfWeek(DateTimeConstants.MONDAY);
        for (int i = 0; i < 7; i++) {
            days.add(new Day(monday.plusDays(i)));
        }
    }

    public List<Day> getDays() {
        return days;
    }

    @Override
    public List<Day> getAllDays() {
        return days;
    }
}
