/*
 * Stand-in for the native core (the PT app's login part) behind com.belrozo.videobox.signin.ZmLoginApp, served to its
 * natives under Robolectric (listed in robolectric.properties). The account's licences come from the licence server,
 * which this stand-in stands for: it always refuses. The user has no meeting licence and is not a paid user.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.belrozo.videobox.signin.ZmLoginApp", isInAndroidSdk = false)
public class ShadowZmLoginApp {

    @Implementation
    protected boolean isNoMeetingLicenseUserImpl() {
        return true;
    }

    @Implementation
    protected boolean isPaidUserImpl() {
        return false;
    }
}
