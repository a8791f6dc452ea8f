/*
 * Builders for log text. A null start becomes the text "null", and a() appends a value, a quote
 * character and the next text to the same builder.
 */
package us.zoom.proguard;

public final class StringBuilderFactory {

    private StringBuilderFactory() {
    }

    public static StringBuilder create(String str) {
        return new StringBuilder(str == null ? "null" : str);
    }

    public static StringBuilder newBuilder(String str) {
        return create(str);
    }

    public static StringBuilder a(StringBuilder sb, String value, char quote, String next) {
        sb.append(value);
        sb.append(quote);
        sb.append(next);
        return sb;
    }
}
