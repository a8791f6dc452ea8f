/*
 * Stand-in for the native core behind us.zoom.zimmsg.module.ZmMessengerHolder: it gives the team chat core's
 * messenger and file store (see ShadowZoomMessenger) while the user is signed in to chat, none otherwise.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "us.zoom.zimmsg.module.ZmMessengerHolder", isInAndroidSdk = false)
public class ShadowZmMessengerHolder {

    @Implementation
    protected static long getZoomMessengerImpl() {
        return ShadowZoomMessenger.isRunning() ? ShadowZoomMessenger.MESSENGER : 0;
    }

    @Implementation
    protected static long getFileContentMgrImpl() {
        return ShadowZoomMessenger.isRunning() ? ShadowZoomMessenger.FILE_CONTENT_MGR : 0;
    }
}
