/*
 * Static helpers that log each call and pass string preference reads and writes to PreferenceUtil;
 * the boolean overloads choose one of two fixed key names from the flag instead of taking a key.
 */
package us.zoom.reflection.utils;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.proguard.Logger2;

public class PreferenceReflection {
    private static final String TAG = "PreferenceReflection";

    public static String readStringValue(String key, String defValue) {
        Logger2.info(TAG, "[readStringValue] is called, key=%s, defValue=%s", key, defValue);
        return PreferenceUtil.readStringValue(key, defValue);
    }

    public static void saveStringValue(String key, String value) {
        // Only the key is logged, so the stored value stays out of the log.
        Logger2.info(TAG, "[saveStringValue] is called, key=%s", key);
        PreferenceUtil.saveStringValue(key, value);
    }

    public static String readStringValue(boolean isFromMeeting) {
        Logger2.info(TAG, "[readStringValue] is called, isFromMeeting=%b", isFromMeeting);
        // True reads the meeting key and false the general one, with an empty-string default.
        return PreferenceUtil.readStringValue(isFromMeeting ? "ZM_MEETING_DB_ENC_KEY" : "ZM_DB_ENC_KEY", "");
    }

    public static void saveStringValue(boolean isFromMeeting, String seed) {
        Logger2.info(TAG, "[saveStringValue] is called, isFromMeeting=%b", isFromMeeting);
        // Uses the same key choice as the boolean read, so a seed saved with a flag is read back
        // with that flag; the seed itself is not logged.
        PreferenceUtil.saveStringValue(isFromMeeting ? "ZM_MEETING_DB_ENC_KEY" : "ZM_DB_ENC_KEY", seed);
    }
}
