package us.zoom.proguard;

import android.app.Activity;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;

/**
 * The animation of a screen change that the activity just started (or finished).
 */
public final class nn2 {

    private nn2() {
    }

    public static void a(@NonNull Activity activity, @AnimRes int enterAnim, @AnimRes int exitAnim) {
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
