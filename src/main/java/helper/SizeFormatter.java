/*
 * Turns a byte count into text with a single unit from B to GB, stepping by powers of 1024.
 */
package helper;

import java.util.Locale;

/**
 * Byte counts as short text.
 */
public class SizeFormatter {

    /**
     * For example 512 gives "512B", 1536 gives "1.50KB", 3221225472 gives "3.00GB".
     */
    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            // Locale.US keeps the decimal point a dot whatever the device language is.
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        // GB is the largest unit, so 2199023255552 bytes prints as "2048.00GB".
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }
}
