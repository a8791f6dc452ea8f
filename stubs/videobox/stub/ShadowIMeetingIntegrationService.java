/*
 * Stand-in for the native core's phone-to-meeting service (com.belrozo.videobox.sip.server.IMeetingIntegrationService),
 * served to its natives under Robolectric (listed in robolectric.properties): a call's peer asks to go on in a meeting,
 * the user joins it (the call moves into the meeting and leaves the phone), and the meeting takes the audio or gives
 * it back; each reaches the meeting integration sink.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

@Implements(className = "com.belrozo.videobox.sip.server.IMeetingIntegrationService", isInAndroidSdk = false)
public class ShadowIMeetingIntegrationService {

    /** The meetings the calls' peers asked to go on in, by call id (meeting id or PMI link). */
    private static final Map<String, Object> requests = new HashMap<>();
    private static long listener;
    private static long meetingJoined;

    @Implementation
    protected void setListenerImpl(long service, long uiListener) {
        listener = uiListener;
    }

    @Implementation
    protected void removeListenerImpl(long service, long uiListener) {
        if (listener == uiListener) {
            listener = 0;
        }
    }

    @Implementation
    protected boolean joinMeetingImpl(long service, String callId, long meetingNumber, String pwd, int type,
                                      int silent) {
        boolean ok = Long.valueOf(meetingNumber).equals(requests.remove(callId));
        return joined(callId, ok, meetingNumber);
    }

    @Implementation
    protected boolean joinMeetingByPMILinkImpl(long service, String callId, String pmiLink, String pwd) {
        boolean ok = pmiLink != null && pmiLink.equals(requests.remove(callId));
        return joined(callId, ok, 0);
    }

    private static boolean joined(String callId, boolean ok, long meeting) {
        NativeSinks.raise(listener, "OnMeetingJoinedResult", callId, ok);
        if (ok) {
            meetingJoined = meeting;
            ShadowIPBXCallService.leave(callId, 0);
        }
        return ok;
    }

    // region the PBX's side, for the tests

    /** The call's peer asks the user to go on with the call in the meeting. */
    public static void peerAsksToJoin(String callId, long meetingId, String password) {
        requests.put(callId, meetingId);
        NativeSinks.raise(listener, "OnReceivedJoinMeetingRequest", callId, meetingId, password, 0);
    }

    /** A meeting of the user's takes the audio (true) or gives it back. */
    public static void meetingAudio(boolean active) {
        NativeSinks.raise(listener, "OnMeetingAudioSessionStatus", active);
    }

    public static long getMeetingJoined() {
        return meetingJoined;
    }

    // endregion

    @Resetter
    public static void reset() {
        requests.clear();
        meetingJoined = 0;
    }
}
