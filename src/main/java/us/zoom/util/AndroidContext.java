package us.zoom.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The application's context, as the native core of the process asks for it. */
public final class AndroidContext {

    @Nullable
    private static Context context;

    private AndroidContext() {
    }

    public static synchronized void initialize(@NonNull Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    @Nullable
    public static synchronized Context getContext() {
        return context;
    }
}
