/*
 * Stand-in for the core's refresh of the user's Zoom Events access key (ZAK), served to
 * us.zoom.proguard.ZakRefreshManager under Robolectric (listed in robolectric.properties): the test (as the core's
 * session) hands it a new key, which the session in use then holds (ShadowModuleManager), or a failure to get one;
 * the core tells the manager.
 */
package videobox.stub;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(className = "us.zoom.proguard.ZakRefreshManager", isInAndroidSdk = false)
public class ShadowZakRefreshManager {

    private static Object manager;

    @RealObject
    private Object realManager;

    @Implementation
    protected void nativeInit() {
        manager = realManager;
    }

    /** The core's session got a new key. */
    public static void refreshZak(String zak) {
        ShadowModuleManager.setDigitalSignageZak(zak);
        Object target = manager;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> ReflectionHelpers.callInstanceMethod(target,
                    "onZakRefreshed", new ClassParameter<>(String.class, zak)));
        }
    }

    /** The core's session could not get a key. */
    public static void failZak(int code) {
        Object target = manager;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> ReflectionHelpers.callInstanceMethod(target,
                    "onZakFailed", new ClassParameter<>(int.class, code)));
        }
    }
}
