/*
 * Joins a label and a value into one log string.
 */
package us.zoom.proguard;

public final class LogFormatter {

    private LogFormatter() {
    }

    /**
     * A null value appears as "null".
     */
    public static String format(String label, Object value) {
        return label + value;
    }

    public static String concat(String label, Object value) {
        return label + value;
    }
}
