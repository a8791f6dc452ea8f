package us.zoom.proguard;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * Reads what the provisioning of a shared (common-area) device left on it for the sign-in: its serial number.
 */
public class LocalTokenReader {

    private static final String PREF_NAME = "zm_local_token";
    private static final String KEY_SERIAL_NUMBER = "serial_number";

    @NonNull
    private final Context context;

    public LocalTokenReader(@NonNull Context context) {
        this.context = context;
    }

    /** The device's serial number, or "" if none was provisioned. */
    @NonNull
    public String readSerialNumber() {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return StringUtil.safeString(preferences.getString(KEY_SERIAL_NUMBER, ""));
    }
}
