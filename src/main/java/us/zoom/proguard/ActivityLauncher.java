/*
 * Wraps the platform's activity starts so callers get a boolean instead of an exception.
 * launchActivity and launch pass straight to startActivity, and the two startActivityForResult
 * overloads do the same catch and log for an Activity or a Fragment. A null target answers false
 * without a log line, and a missing handler is logged under one tag.
 */
package us.zoom.proguard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Starts activities: from a context that is not an activity the intent starts a new task; an intent that no activity
 * handles is not started (the call answers false).
 */
public final class ActivityLauncher {

    private static final String TAG = "ActivityLauncher";

    private ActivityLauncher() {
    }

    public static boolean startActivity(@Nullable Context context, @NonNull Intent intent) {
        if (context == null) {
            return false;
        }
        // A context that is not an activity has no task for the new activity to join, so the
        // platform would refuse the start; the flag is added to the caller's own intent, so it
        // stays on that object if the intent is reused.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent, e);
            return false;
        }
    }

    public static boolean launchActivity(@Nullable Context context, @NonNull Intent intent) {
        return startActivity(context, intent);
    }

    public static boolean launch(@Nullable Context context, @NonNull Intent intent) {
        return startActivity(context, intent);
    }

    public static boolean startActivityForResult(@Nullable Activity activity, @NonNull Intent intent, int requestCode) {
        if (activity == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent, e);
            return false;
        }
    }

    /**
     * The fragment's startActivityForResult is deprecated in AndroidX; the result still comes back
     * to the fragment with requestCode.
     */
    @SuppressWarnings("deprecation")
    public static boolean startActivityForResult(@Nullable Fragment fragment, @NonNull Intent intent, int requestCode) {
        // A fragment that is not added has no host to start from, and the call would throw
        // IllegalStateException, so it answers false first.
        if (fragment == null || !fragment.isAdded()) {
            return false;
        }
        try {
            fragment.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent, e);
            return false;
        }
    }
}
