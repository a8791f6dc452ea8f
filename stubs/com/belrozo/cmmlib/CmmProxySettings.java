/*
 * Stand-in for the native core's proxy settings (cmmlib): a new process initializes them at its start; this
 * stand-in uses no proxy.
 */
package com.belrozo.cmmlib;

import android.content.Context;

public class CmmProxySettings {

    private static boolean initialized;

    public static synchronized void initialize(Context context) {
        initialized = true;
    }
}
