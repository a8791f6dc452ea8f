package us.zoom.proguard;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Formats phone numbers for display (in the way of the user's country) and normalizes them for the core.
 */
public class PhoneNumberFormatter {

    /** The number formatted for display, or null if it can't be formatted. */
    public static String formatNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        String country = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(country)) {
            country = Locale.US.getCountry();
        }
        return PhoneNumberUtils.formatNumber(number, country);
    }

    /**
     * The number formatted for display; a number that can't be formatted is given as it is if
     * {@code keepUnformatted}, else null.
     */
    public static String format(String number, boolean keepUnformatted) {
        String formatted = formatNumber(number);
        if (formatted == null && keepUnformatted) {
            return number;
        }
        return formatted;
    }

    /** The number with only its digits (and a leading +), as the core takes it. */
    public static String normalizeNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        return PhoneNumberUtils.normalizeNumber(number);
    }
}
