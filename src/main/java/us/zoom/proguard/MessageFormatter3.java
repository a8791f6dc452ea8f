/*
 * Both methods join the label and the value's text the same way; a null value adds "null".
 */
package us.zoom.proguard;

public final class MessageFormatter3 {

    private MessageFormatter3() {
    }

    public static String format(String label, Object value) {
        return label + value;
    }

    public static String concat(String label, Object value) {
        return label + value;
    }
}
