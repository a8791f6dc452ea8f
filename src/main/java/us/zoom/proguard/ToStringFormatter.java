package us.zoom.proguard;

/**
 * Ends a toString() text with a flag and the closing character.
 */
public class ToStringFormatter {

    public static String a(StringBuilder sb, boolean value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
