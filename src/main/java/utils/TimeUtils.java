/*
 * Packs the local calendar date into one int, so comparing two stamps tells whether the day has
 * changed.
 */
package utils;

import java.util.Calendar;

/**
 * Day stamps for once-a-day checks.
 */
public class TimeUtils {

    /**
     * Today as yyyyMMdd, for example 20240315; it changes once per calendar day.
     */
    public static int getCurrentDay() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
