/*
 * Stand-in for the native core's app context (cmmlib), which a new process of the app initializes with the Android
 * application's context at its start, and for the core's property stores that it opens by name (the properties
 * callbacks of us.zoom.reflection): tables of key/value pairs, kept in the app's preferences, written at once, at
 * the end of a transaction, or after a delay.
 */
package com.belrozo.cmmlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import us.zoom.libtools.ZmBaseApplication;

public class AppContext {

    private static Context context;

    public static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    private final SharedPreferences store;
    /** Written while a transaction or a delayed commit is open, not stored yet (null: erase the stored ones). */
    private final Map<String, String> pending = new HashMap<>();
    private boolean erasePending;
    private int transactions;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AppContext(String name) {
        Context app = context != null ? context : ZmBaseApplication.getAppContext();
        store = app.getSharedPreferences("cmm_properties_" + name, Context.MODE_PRIVATE);
    }

    private static String entry(String table, String key) {
        return table + '\u0000' + key;
    }

    public synchronized boolean beginTransaction() {
        transactions++;
        return true;
    }

    public synchronized boolean endTransaction() {
        if (transactions == 0) {
            return false;
        }
        if (--transactions == 0) {
            commit();
        }
        return true;
    }

    public synchronized boolean eraseAll() {
        pending.clear();
        erasePending = true;
        if (transactions == 0) {
            commit();
        }
        return true;
    }

    public synchronized String queryWithKey(String table, String key) {
        String entry = entry(table, key);
        if (pending.containsKey(entry)) {
            return pending.get(entry);
        }
        return erasePending ? "" : store.getString(entry, "");
    }

    public synchronized boolean setKeyValue(String key, String value, String appName) {
        pending.put(entry(appName, key), value);
        if (transactions == 0) {
            commit();
        }
        return true;
    }

    /** Written now for the readers, stored no sooner than {@code minDelayMs} later (with what comes meanwhile). */
    public synchronized boolean setKeyValueDelayCommit(String key, String value, String appName, long minDelayMs) {
        pending.put(entry(appName, key), value);
        handler.postDelayed(() -> {
            synchronized (AppContext.this) {
                if (transactions == 0) {
                    commit();
                }
            }
        }, minDelayMs);
        return true;
    }

    private void commit() {
        SharedPreferences.Editor editor = store.edit();
        if (erasePending) {
            editor.clear();
        }
        for (Map.Entry<String, String> write : pending.entrySet()) {
            editor.putString(write.getKey(), write.getValue());
        }
        editor.commit();
        pending.clear();
        erasePending = false;
    }
}
