/*
 * Stand-in for the native core's module manager (us.zoom.proguard.ModuleManager), served to its natives under
 * Robolectric (listed in robolectric.properties). The core's session is the sign-in stand-in's (ShadowZmLoginApp):
 * it has signed on while an account is active on this device, and it issues that account's session a digital
 * signage access key (ZAK), a new one for each account, kept until the test ends. A refresh of the key
 * (ShadowZakRefreshManager) gives the session in use (an account's, or the signed-out one's) the new key: the
 * signed-out session holds only a refreshed key.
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

    /** The access keys issued, by the uid of the account they were issued to ("" for the signed-out session). */
    private static final Map<String, String> zaks = new HashMap<>();

    /** The session in use has a new key. */
    static void setDigitalSignageZak(String zak) {
        String uid = ShadowZmLoginApp.getActiveUserId();
        zaks.put(uid == null ? "" : uid, zak);
    }

    @Implementation
    protected boolean hasSignedOnImpl() {
        return ShadowZmLoginApp.getActiveUserId() != null;
    }

    @Implementation
    protected String getDigitalSignageZakImpl() {
        String uid = ShadowZmLoginApp.getActiveUserId();
        if (uid == null) {
            return zaks.get("");
        }
        return zaks.computeIfAbsent(uid, key -> UUID.randomUUID().toString());
    }

    @Resetter
    public static void reset() {
        zaks.clear();
    }
}
