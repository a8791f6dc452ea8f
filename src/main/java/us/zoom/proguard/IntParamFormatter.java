/*
 * Joins two label and int pairs in order, adding no separators between them.
 */
package us.zoom.proguard;

public final class IntParamFormatter {

    private IntParamFormatter() {
    }

    public static String format(String label1, int value1, String label2, int value2) {
        return label1 + value1 + label2 + value2;
    }
}
