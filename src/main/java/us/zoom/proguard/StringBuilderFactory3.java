/*
 * Builds label1, the boolean, then label2, e.g. ("a=", true, ";") gives a=true;.
 */
package us.zoom.proguard;

public final class StringBuilderFactory3 {

    private StringBuilderFactory3() {
    }

    public static StringBuilder create(String label1, boolean value, String label2) {
        return new StringBuilder().append(label1).append(value).append(label2);
    }
}
