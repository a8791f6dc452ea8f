package us.zoom.proguard;

/**
 * Formats a phone number for display (see {@link PhoneNumberFormatter}).
 */
public class PhoneFormatter extends PhoneNumberFormatter {

    /** The number formatted for display; a number that can't be formatted is given as it is. */
    public static String formatPhoneNumber(String number) {
        return format(number, true);
    }
}
