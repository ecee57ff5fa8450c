package com.rt.views.rulerview.utils;

import com.rt.views.rulerview.bean.TimeSlot;

import java.util.Calendar;
import java.util.Locale;

/**
 * Time helpers of the ruler. Ruler items and time slots count their time in milliseconds from the
 * start of their day.
 */
public class DateUtils {

    /**
     * Midnight of the given time's day, in the default time zone.
     */
    public static long getTodayStart(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** "HH:mm" of a day offset; a whole day gives "00:00". */
    public static String getHourMinute(long dayMillis) {
        long minutes = dayMillis / 60000;
        // Example: 45,900,000 ms is 765 minutes, which gives "12:45"; seconds are dropped.
        return String.format(Locale.US, "%02d:%02d", minutes / 60 % 24, minutes % 60);
    }

    /** Whether the time lies in the range from startMillis to endMillis. */
    public static boolean isCurrentTimeArea(long timeMillis, long startMillis, long endMillis) {
        // Both ends count as inside.
        return timeMillis >= startMillis && timeMillis <= endMillis;
    }

    /** Whether the slot covers the whole range from startMillis to endMillis. */
    public static boolean isContainTime(TimeSlot timeSlot, long startMillis, long endMillis) {
        // Inclusive at both ends; a slot exactly equal to the range covers it.
        return timeSlot.getStartTimeMillis() <= startMillis && timeSlot.getEndTimeMillis() >= endMillis;
    }
}
