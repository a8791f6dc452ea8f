/*
 * Wraps one AppContext, built from a preference name, and forwards transaction control, erasing,
 * lookups and key-value writes to it, logging most calls first. Each method returns false, or an
 * empty string for lookups, when appContext is null, and otherwise returns the AppContext result
 * unchanged.
 */
package us.zoom.reflection.utils;

import com.belrozo.cmmlib.AppContext;

import us.zoom.proguard.Logger2;

public class PropertiesReflection {
    private static final String TAG = "PropertiesReflection";

    /**
     * Used only in log messages; all storage calls go through appContext.
     */
    private String mPreferenceName;
    /**
     * Set once in the constructor and shared by every method.
     */
    private final AppContext appContext;

    public PropertiesReflection(String preferenceName) {
        Logger2.info(TAG, "[init] is called preferenceName=%s this=" + this, preferenceName, toString());
        mPreferenceName = preferenceName;
        // Each instance gets its own AppContext bound to the given preference name.
        appContext = new AppContext(preferenceName);
    }

    public boolean beginTransaction() {
        Logger2.info(TAG, "[beginTransaction] is called, mPreferenceName=%s", mPreferenceName);
        if (appContext == null) {
            return false;
        }
        return appContext.beginTransaction();
    }

    public boolean endTransaction() {
        Logger2.info(TAG, "[endTransaction] is called, mPreferenceName=%s", mPreferenceName);
        if (appContext == null) {
            return false;
        }
        return appContext.endTransaction();
    }

    public boolean eraseAll() {
        Logger2.info(TAG, "[eraseAll] is called, mPreferenceName=%s", mPreferenceName);
        // Logged at both info and debug level.
        Logger2.debug(TAG, "eraseAll");
        if (appContext == null) {
            return false;
        }
        return appContext.eraseAll();
    }

    /**
     * Unlike the other methods, lookups are not logged.
     */
    public String queryWithKey(String table, String key) {
        if (appContext == null) {
            // Returns an empty string rather than null when there is no context.
            return "";
        }
        return appContext.queryWithKey(table, key);
    }

    public boolean setKeyValue(String key, String value, String appName) {
        // The value is left out of the log; only key, app name and preference name appear.
        Logger2.info(TAG, "[setKeyValue] is called key=%s, appName=%s, mPreferenceName=%s this=" + this, key, appName, mPreferenceName);
        if (appContext == null) {
            return false;
        }
        return appContext.setKeyValue(key, value, appName);
    }

    public boolean setKeyValueDelayCommit(String key, String value, String appName, long minDelayMs) {
        Logger2.info(TAG, "[setKeyValueDelayCommit] is called key=%s, appName=%s, minDelayMs=%d, mPreferenceName=%s this=" + this, key, appName, minDelayMs, mPreferenceName);
        if (appContext == null) {
            return false;
        }
        // minDelayMs is passed through unchanged, and the delay itself is handled by AppContext.
        return appContext.setKeyValueDelayCommit(key, value, appName, minDelayMs);
    }
}
