package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Opens links in the browser (or the app that handles them), starts the app's own services by action, and tells
 * whether the device can share its screen.
 */
public final class LinkOpenHelper {

    private static final String TAG = "LinkOpenHelper";

    private LinkOpenHelper() {
    }

    public static boolean openUrl(@Nullable Context context, @Nullable String url) {
        return openUrl(context, url, false);
    }

    /**
     * Opens the link with the app that handles it (a link without a scheme is opened as https); with newTask, or from
     * a context that is not an activity, in a new task. False when the link is empty or nothing handles it.
     */
    public static boolean openUrl(@Nullable Context context, @Nullable String url, boolean newTask) {
        if (context == null || url == null || url.trim().isEmpty()) {
            return false;
        }
        String link = url.trim();
        Uri uri = Uri.parse(link);
        if (uri.getScheme() == null) {
            uri = Uri.parse("https://" + link);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return ActivityLauncher.startActivity(context, intent);
    }

    /** Starts a service of this app; an intent that names only an action is sent to this app's package. */
    public static boolean startService(@NonNull Context context, @NonNull Intent intent) {
        if (intent.getComponent() == null && intent.getPackage() == null) {
            intent.setPackage(context.getPackageName());
        }
        try {
            return context.startService(intent) != null;
        } catch (IllegalStateException | SecurityException e) {
            Log.w(TAG, "can't start service " + intent, e);
            return false;
        }
    }

    /** Whether the device can share its screen (it has the media projection service). */
    public static boolean canShareScreen(@Nullable Context context) {
        return context != null && context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) != null;
    }
}
