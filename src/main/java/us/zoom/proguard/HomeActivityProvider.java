/*
 * Returns IMActivity as the home activity class, with no condition or lookup of any kind.
 */
package us.zoom.proguard;

import android.app.Activity;

import com.belrozo.videobox.IMActivity;

/** Names the app's home activity. */
public class HomeActivityProvider {
    public static Class<? extends Activity> getHomeActivityClass() {
        return IMActivity.class;
    }
}
