/*
 * Stand-in for the native core's start of a video call with a contact
 * (com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMInviteToVideoCall), served to its native under
 * Robolectric (listed in robolectric.properties). The meeting server is not rebuilt: it starts meetings only for users
 * with a meeting licence, which the licence stand-in (ShadowZmLoginApp) never grants, so the start is refused.
 */
package videobox.stub;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMInviteToVideoCall;
import com.belrozo.videobox.ptapp.ZmPTApp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMInviteToVideoCall",
        isInAndroidSdk = false)
public class ShadowZMInviteToVideoCall {

    @Implementation
    protected int startConfrenceImpl(String buddyJid, int callType) {
        boolean licensed = !ZmPTApp.getInstance().getLoginApp().isNoMeetingLicenseUser();
        return licensed ? 0 : ZMInviteToVideoCall.START_FAILED;
    }
}
