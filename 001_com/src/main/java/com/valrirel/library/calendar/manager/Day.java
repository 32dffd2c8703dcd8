package com.valrirel.library.calendar.manager;

import org.joda.time.LocalDate;

public class Day {

    private final LocalDate date;

    public Day(LocalDate date) {
        this.date = date;
    }

    public LocalDate getDate() {
        return date;
    }
}
