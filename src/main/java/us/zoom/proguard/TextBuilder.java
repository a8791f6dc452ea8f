/*
 * Appends label then value to the caller's builder and returns all of its text.
 */
package us.zoom.proguard;

public final class TextBuilder {

    private TextBuilder() {
    }

    public static String build(StringBuilder sb, String label, long value) {
        return sb.append(label).append(value).toString();
    }
}
