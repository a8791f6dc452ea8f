/*
 * Stand-in for the native core's app context (cmmlib), which a new process of the app initializes with the Android
 * application's context at its start.
 */
package com.belrozo.cmmlib;

import android.content.Context;

public class AppContext {

    private static Context context;

    public static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }
}
