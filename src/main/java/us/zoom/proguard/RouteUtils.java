package us.zoom.proguard;

import android.os.Bundle;

import androidx.annotation.NonNull;

/** Marks fragment-route arguments (tablet layouts): which fragment to open and what to do with it. */
public final class RouteUtils {

    private RouteUtils() {
    }

    public static void putRoute(@NonNull Class<?> fragmentClass, @NonNull Bundle args, String classNameKey,
                                String actionKey, String action) {
        args.putString(classNameKey, fragmentClass.getName());
        args.putString(actionKey, action);
    }
}
