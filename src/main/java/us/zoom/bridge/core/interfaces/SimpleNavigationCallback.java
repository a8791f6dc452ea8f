package us.zoom.bridge.core.interfaces;

import android.app.Activity;

import androidx.annotation.NonNull;

import us.zoom.bridge.core.Fiche;

/**
 * What a navigation tells its caller: the page it opened is on screen (resumed) in the activity.
 */
public class SimpleNavigationCallback {
    public void onResume(@NonNull Activity activity, @NonNull Fiche fiche) {
    }
}
