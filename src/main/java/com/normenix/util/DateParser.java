package com.normenix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Splits a date into year, month and day of month, and reads dates written as year-month-day.
 */
public class DateParser {

    private final Calendar calendar = Calendar.getInstance();

    public DateParser(Date date) {
        calendar.setTime(date);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /** Month of the year, counted from 1. */
    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDayOfMonth() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Reads a date written as year-month-day; null if the text is no such date.
     */
    public static Date toUtilDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        format.setLenient(false);
        try {
            return format.parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
