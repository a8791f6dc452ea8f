package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * Helpers of the phone (SIP) pushes.
 */
public class SipUtil {

    /** The display name and address SIP gives a caller who hides their identity (RFC 3323). */
    private static final String ANONYMOUS = "anonymous";
    private static final String ANONYMOUS_ADDRESS = "anonymous@anonymous.invalid";

    private SipUtil() {
    }

    /** Whether the caller's display name (or address) says the caller hid their identity. */
    public static boolean isAnonymous(@Nullable String display) {
        if (display == null) {
            return false;
        }
        String value = display.trim();
        if (value.startsWith("sip:")) {
            value = value.substring(4);
        }
        return ANONYMOUS.equalsIgnoreCase(value) || ANONYMOUS_ADDRESS.equalsIgnoreCase(value);
    }
}
