/*
 * Starts one of the app's services with an action set on its intent, using the application context
 * so that callers need no context of their own. When that context is missing, it logs the action
 * and starts nothing.
 */
package us.zoom.proguard;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import us.zoom.libtools.ZmBaseApplication;

/** Hands an action to one of the app's services, started in the foreground. */
public final class ServiceActionHelper {

    private static final String TAG = "ServiceActionHelper";

    private ServiceActionHelper() {
    }

    public static void doServiceActionInFront(@NonNull String action, @NonNull Class<? extends Service> serviceClass) {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            Logger2.error(TAG, "doServiceActionInFront: no context for %s", action);
            return;
        }
        Intent intent = new Intent(context, serviceClass);
        intent.setAction(action);
        // ContextCompat calls startForegroundService on Android 8 and later and plain startService
        // before that; on the newer path the started service must call startForeground soon, or
        // the system treats it as an error.
        ContextCompat.startForegroundService(context, intent);
    }
}
