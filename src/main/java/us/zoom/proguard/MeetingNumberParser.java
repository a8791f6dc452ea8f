package us.zoom.proguard;

/** Reads a meeting number as people write it (digits, with spaces or dashes between groups). */
public final class MeetingNumberParser {

    private MeetingNumberParser() {
    }

    /** The meeting number written in {@code text}; 0 if it is none. */
    public static long parse(String text) {
        if (text == null) {
            return 0;
        }
        String digits = text.replace(" ", "").replace("-", "");
        if (digits.isEmpty() || digits.length() > 11) {
            return 0;
        }
        for (int i = 0; i < digits.length(); i++) {
            if (!Character.isDigit(digits.charAt(i))) {
                return 0;
            }
        }
        return Long.parseLong(digits);
    }
}
