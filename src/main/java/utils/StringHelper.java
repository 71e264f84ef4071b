/*
 * A null-safe emptiness check in which whitespace counts as content.
 */
package utils;

/**
 * String checks.
 */
public class StringHelper {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
