/*
 * Both methods append the value's string form to the label, so they return identical strings.
 */
package us.zoom.proguard;

public final class LabelFormatter2 {

    private LabelFormatter2() {
    }

    public static String format(String label, Object value) {
        return label + value;
    }

    public static String concat(String label, Object value) {
        return label + value;
    }
}
