/*
 * Builds label1, the long in decimal, then label2, e.g. ("n=", 5L, ")") gives n=5).
 */
package us.zoom.proguard;

public final class StringBuilderFactory4 {

    private StringBuilderFactory4() {
    }

    public static StringBuilder create(String label1, long value, String label2) {
        return new StringBuilder().append(label1).append(value).append(label2);
    }
}
