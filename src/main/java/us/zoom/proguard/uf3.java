package us.zoom.proguard;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Starts a screen from an activity: for a result when a request code (&gt;= 0) is given.
 */
public final class uf3 {

    private uf3() {
    }

    public static void a(@NonNull Activity activity, @NonNull Intent intent, int requestCode) {
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
