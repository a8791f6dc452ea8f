/*
 * Joins a label with a value's string form, and a null on either side shows as "null". The
 * StringBuilder overload appends both parts and returns all of sb's text.
 */
package us.zoom.proguard;

public final class StringFormatUtil {

    private StringFormatUtil() {
    }

    public static String a(String label, Object value) {
        return label + value;
    }

    public static String concat(String label, Object value) {
        return label + value;
    }

    public static String concat(StringBuilder sb, String part1, String part2) {
        return sb.append(part1).append(part2).toString();
    }
}
