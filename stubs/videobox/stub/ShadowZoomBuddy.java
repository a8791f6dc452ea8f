/*
 * Stand-in for the native chat core behind us.zoom.zmsg.ptapp.jnibean.ZoomBuddy: a contact held in memory by
 * ShadowZoomMessenger, found by its handle.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import videobox.stub.ShadowZoomMessenger.Buddy;

@Implements(className = "us.zoom.zmsg.ptapp.jnibean.ZoomBuddy", isInAndroidSdk = false)
public class ShadowZoomBuddy {

    private static Buddy buddy(long handle) {
        return ShadowZoomMessenger.get(handle, Buddy.class);
    }

    @Implementation
    protected String getJidImpl(long handle) {
        Buddy buddy = buddy(handle);
        return buddy == null ? null : buddy.jid;
    }

    @Implementation
    protected String getScreenNameImpl(long handle) {
        Buddy buddy = buddy(handle);
        return buddy == null ? null : buddy.screenName;
    }

    @Implementation
    protected String getEmailImpl(long handle) {
        Buddy buddy = buddy(handle);
        return buddy == null ? null : buddy.email;
    }

    @Implementation
    protected String getPhoneNumberImpl(long handle) {
        Buddy buddy = buddy(handle);
        return buddy == null ? null : buddy.phoneNumber;
    }

    @Implementation
    protected String getLocalPicturePathImpl(long handle) {
        Buddy buddy = buddy(handle);
        return buddy == null ? null : buddy.picturePath;
    }

    @Implementation
    protected int getPresenceImpl(long handle) {
        Buddy buddy = buddy(handle);
        return buddy == null ? 0 : buddy.presence;
    }

    @Implementation
    protected boolean isRobotImpl(long handle) {
        Buddy buddy = buddy(handle);
        return buddy != null && buddy.robot;
    }

    /** A robot of the stand-in is a chat app's bot. */
    @Implementation
    protected boolean isMioBotImpl(long handle) {
        Buddy buddy = buddy(handle);
        return buddy != null && buddy.robot;
    }

    @Implementation
    protected boolean isZoomUserImpl(long handle) {
        Buddy buddy = buddy(handle);
        return buddy != null && !buddy.robot;
    }

    @Implementation
    protected boolean isContactCanChatImpl(long handle) {
        Buddy buddy = buddy(handle);
        return buddy != null && !buddy.blockedByIB;
    }

    @Implementation
    protected boolean isExternalContactImpl(long handle) {
        Buddy buddy = buddy(handle);
        return buddy != null && buddy.external;
    }

    @Implementation
    protected boolean isIMBlockedByIBImpl(long handle) {
        Buddy buddy = buddy(handle);
        return buddy != null && buddy.blockedByIB;
    }
}
