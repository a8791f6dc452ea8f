/*
 * Reads and writes boolean, int and string values in private SharedPreferences files, by default
 * the one named by DEFAULT_PREFERENCE_NAME. Every call finds its file through getPreferences,
 * which uses the context stored by initialize or, before that, the application context from
 * ZmBaseApplication. When neither is there, reads give back the caller's default and saves do
 * nothing. Only boolean saves can name another file; all reads use the default one.
 */
package us.zoom.libtools.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.libtools.ZmBaseApplication;

/**
 * The app's key-value settings, kept in the app's shared preferences: a default file, or a named one.
 */
public class PreferenceUtil {

    /** The file the values without a file name go to. */
    private static final String DEFAULT_PREFERENCE_NAME = "ZMPreference";

    @Nullable
    private static Context sContext;

    private PreferenceUtil() {
    }

    /** Called at the start of each process with the application's context. */
    public static synchronized void initialize(@NonNull Context context) {
        // Storing the application context keeps no activity in this static field; the passed
        // context is used only when it has no application context.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Nullable
    private static synchronized SharedPreferences getPreferences(@NonNull String name) {
        Context context = sContext;
        if (context == null) {
            // Before initialize runs, the application's own context stands in.
            context = ZmBaseApplication.getAppContext();
        }
        if (context == null) {
            // Callers treat null as no storage: reads return their default and saves are skipped.
            return null;
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean readBooleanValue(String key, boolean defValue) {
        SharedPreferences preferences = getPreferences(DEFAULT_PREFERENCE_NAME);
        return preferences == null ? defValue : preferences.getBoolean(key, defValue);
    }

    public static int readIntValue(String key, int defValue) {
        SharedPreferences preferences = getPreferences(DEFAULT_PREFERENCE_NAME);
        return preferences == null ? defValue : preferences.getInt(key, defValue);
    }

    @Nullable
    public static String readStringValue(String key, @Nullable String defValue) {
        SharedPreferences preferences = getPreferences(DEFAULT_PREFERENCE_NAME);
        return preferences == null ? defValue : preferences.getString(key, defValue);
    }

    public static void saveBooleanValue(String key, boolean value) {
        saveBooleanValue(DEFAULT_PREFERENCE_NAME, key, value);
    }

    /** Saves the value in the preference file {@code preferenceName}. */
    public static void saveBooleanValue(String preferenceName, String key, boolean value) {
        SharedPreferences preferences = getPreferences(preferenceName);
        if (preferences != null) {
            // apply updates the in-memory values at once and writes the file in the background, so
            // a read right after sees the new value.
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public static void saveIntValue(String key, int value) {
        SharedPreferences preferences = getPreferences(DEFAULT_PREFERENCE_NAME);
        if (preferences != null) {
            preferences.edit().putInt(key, value).apply();
        }
    }

    public static void saveStringValue(String key, @Nullable String value) {
        SharedPreferences preferences = getPreferences(DEFAULT_PREFERENCE_NAME);
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }
}
