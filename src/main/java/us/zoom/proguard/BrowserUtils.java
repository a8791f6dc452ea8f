/*
 * Asks the system to show an address by starting a view intent with the parsed URI, so whichever
 * app handles that address opens it.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Opens addresses in the user's browser.
 */
public final class BrowserUtils {

    private BrowserUtils() {
    }

    public static void openUrl(@NonNull Context context, @NonNull String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without this flag, starting an activity from a context that is not an activity, such as
        // the application context, throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
