/*
 * Stand-in for the native core's user part (com.belrozo.videobox.ptapp.ZmUserApp), served to its natives under
 * Robolectric (listed in robolectric.properties): the signed-in user is the account active in the sign-in server's
 * stand-in (ShadowZmLoginApp); its meeting settings are ShadowPTUserSetting's, under the handle of the signed-in user.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.belrozo.videobox.ptapp.ZmUserApp", isInAndroidSdk = false)
public class ShadowZmUserApp {

    /** The handle of the signed-in user's settings. */
    private static final long SIGNED_IN_USER_SETTING = 1;

    @Implementation
    protected String getMyDisplayNameImpl() {
        return getMyNameImpl();
    }

    @Implementation
    protected String getMyNameImpl() {
        String name = ShadowZmLoginApp.getActiveUserName();
        return name == null ? "" : name;
    }

    @Implementation
    protected long getUserSettingImpl() {
        return ShadowZmLoginApp.getActiveUserName() == null ? 0 : SIGNED_IN_USER_SETTING;
    }
}
