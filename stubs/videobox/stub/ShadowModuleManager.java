/*
 * Stand-in for the native core's module manager (us.zoom.proguard.ModuleManager), served to its natives under
 * Robolectric (listed in robolectric.properties). The core's session is the sign-in stand-in's (ShadowZmLoginApp):
 * it has signed on while an account is active on this device, and it issues that account's session a digital
 * signage access key (ZAK), a new one for each account, kept until the test ends.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@Implements(className = "us.zoom.proguard.ModuleManager", isInAndroidSdk = false)
public class ShadowModuleManager {

    /** The access keys issued, by the uid of the account they were issued to. */
    private static final Map<String, String> zaks = new HashMap<>();

    @Implementation
    protected boolean hasSignedOnImpl() {
        return ShadowZmLoginApp.getActiveUserId() != null;
    }

    @Implementation
    protected String getDigitalSignageZakImpl() {
        String uid = ShadowZmLoginApp.getActiveUserId();
        if (uid == null) {
            return null;
        }
        return zaks.computeIfAbsent(uid, key -> UUID.randomUUID().toString());
    }

    @Resetter
    public static void reset() {
        zaks.clear();
    }
}
