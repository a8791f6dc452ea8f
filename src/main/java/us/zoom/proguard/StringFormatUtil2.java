/*
 * Three methods that each return label followed by value's string form, with a null shown as
 * "null".
 */
package us.zoom.proguard;

public final class StringFormatUtil2 {

    private StringFormatUtil2() {
    }

    public static String format(String label, Object value) {
        return label + value;
    }

    public static String concat(String label, Object value) {
        return label + value;
    }

    public static String buildMessage(String label, Object value) {
        return label + value;
    }
}
