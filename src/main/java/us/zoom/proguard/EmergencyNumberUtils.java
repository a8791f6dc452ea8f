package us.zoom.proguard;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Whether a phone number is an emergency number: the platform answers, from the emergency numbers of the networks and
 * the SIM the device has (the app keeps no list of its own).
 */
public class EmergencyNumberUtils {

    public static boolean isEmergencyNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        Context context = AppContextHolder.getAppContext();
        TelephonyManager telephony = context == null ? null : context.getSystemService(TelephonyManager.class);
        if (telephony == null) {
            return false;
        }
        try {
            return telephony.isEmergencyNumber(number);
        } catch (IllegalStateException | UnsupportedOperationException e) {
            // a device without telephony knows no emergency numbers
            return false;
        }
    }
}
