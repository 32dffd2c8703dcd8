package com.valrirel.library.calendar.manager;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole weeks that cover the month holding a date.
 */
public class Month extends CalendarUnit {

    private final LocalDate firstDay;
    private final List<Week> weeks = new ArrayList<Week>();

    public Month(LocalDate date) {
        firstDay = date.withDayOfMonth(1);
        LocalDate lastDay = firstDay.plusMonths(1).minusDays(1);
        for (LocalDate day = firstDay; !day.isAfter(lastDay.withDayOfWeek(7)); day = day.plusWeeks(1)) {
            weeks.add(new Week(day));
        }
    }

    public LocalDate getFirstDay() {
        return firstDay;
    }

    public List<Week> getWeeks() {
        return weeks;
    }

    @Override
    public List<Day> getAllDays() {
        List<Day> days = new ArrayList<Day>();
        for (Week week : weeks) {
            days.addAll(week.getDays());
        }
        return days;
    }
}
