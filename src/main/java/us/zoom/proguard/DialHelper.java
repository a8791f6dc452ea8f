package us.zoom.proguard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Dials a phone number with the device's dialer.
 */
public class DialHelper {
    private DialHelper() {
    }

    public static void dial(Activity activity, String phoneNumber) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber))));
    }
}
