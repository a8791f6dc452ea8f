/*
 * Asks the system vibrator service whether the device has a vibrator; a null context or a missing
 * service gives false.
 */
package us.zoom.proguard;

import android.content.Context;
import android.os.Vibrator;

import androidx.annotation.Nullable;

/** Whether the device can vibrate. */
public final class VibrateUtils {

    private VibrateUtils() {
    }

    public static boolean canVibrate(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator != null && vibrator.hasVibrator();
    }
}
