/*
 * Stand-in for the native core's phone module manager (com.belrozo.videobox.sip.server.CmmSIPModuleManager), served to
 * its natives under Robolectric (listed in robolectric.properties): the core has loaded the Zoom Phone (PBX) module of
 * the user's phone account; the Avaya integration module is there only when a test switches it on.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "com.belrozo.videobox.sip.server.CmmSIPModuleManager", isInAndroidSdk = false)
public class ShadowCmmSIPModuleManager {

    static final long PBX_MODULE = 0x5000;
    static final long AVAYA_MODULE = 0x5800;

    private static boolean pbxLoaded = true;
    private static boolean avayaLoaded;

    @Implementation
    protected long getPbxModuleImpl() {
        return pbxLoaded ? PBX_MODULE : 0;
    }

    @Implementation
    protected long getMainModuleImpl() {
        return avayaLoaded ? AVAYA_MODULE : 0;
    }

    /** Whether the user has a Zoom Phone account whose module the core has loaded. */
    public static void setPbxLoaded(boolean loaded) {
        pbxLoaded = loaded;
    }

    public static void setAvayaLoaded(boolean loaded) {
        avayaLoaded = loaded;
    }

    @Resetter
    public static void reset() {
        pbxLoaded = true;
        avayaLoaded = false;
    }
}
