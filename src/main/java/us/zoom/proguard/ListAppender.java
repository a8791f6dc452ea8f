package us.zoom.proguard;

/**
 * Ends a toString() text with a value (a list) and the closing character.
 */
public class ListAppender {

    public static String a(StringBuilder sb, Object value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
