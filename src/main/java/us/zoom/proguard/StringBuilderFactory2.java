/*
 * Builds label1, value, label2 in one builder; a null string appends as "null".
 */
package us.zoom.proguard;

public final class StringBuilderFactory2 {

    private StringBuilderFactory2() {
    }

    public static StringBuilder create(String label1, String value, String label2) {
        return new StringBuilder().append(label1).append(value).append(label2);
    }
}
