/*
 * Joins a label and a boolean into one string; all three methods do the same. For example,
 * format("ok: ", true) gives "ok: true".
 */
package us.zoom.proguard;

public final class BooleanResultFormatter {

    private BooleanResultFormatter() {
    }

    public static String format(String label, boolean result) {
        return label + result;
    }

    public static String formatResult(String label, boolean result) {
        return label + result;
    }

    public static String concat(String label, boolean result) {
        return label + result;
    }
}
