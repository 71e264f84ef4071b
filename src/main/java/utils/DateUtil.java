/*
 * Parses fixed-pattern date text into epoch milliseconds and returns 0 for text that does not
 * parse.
 */
package utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date text to time values.
 */
public class DateUtil {

    /**
     * "yyyy-MM-dd" to milliseconds since the epoch (local time); 0 when the text is no such date.
     */
    public static long dateToLong(String date) {
        try {
            // A new formatter is made on each call, so calls never share SimpleDateFormat state.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
