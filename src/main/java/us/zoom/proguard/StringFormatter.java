/*
 * Returns the text LogMessageFormatter.build makes from the parts.
 */
package us.zoom.proguard;

public final class StringFormatter {

    private StringFormatter() {
    }

    public static String format(Object... parts) {
        return LogMessageFormatter.build(parts).toString();
    }
}
