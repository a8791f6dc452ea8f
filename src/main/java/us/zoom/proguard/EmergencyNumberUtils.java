package us.zoom.proguard;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Whether a phone number is an emergency number (the numbers of the emergency services of the regions).
 */
public class EmergencyNumberUtils {

    private static final HashSet<String> EMERGENCY_NUMBERS = new HashSet<>(Arrays.asList(
            "112", "911", "999", "000", "08", "110", "118", "119", "100", "101", "102", "108", "190", "192",
            "193", "933"));

    public static boolean isEmergencyNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        String digits = PhoneNumberUtils.stripSeparators(number);
        return digits != null && EMERGENCY_NUMBERS.contains(digits);
    }
}
