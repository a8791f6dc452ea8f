/*
 * Stand-in for the native core's meeting part (com.belrozo.videobox.conference.jni.ZmConfApp), served to its natives
 * under Robolectric (listed in robolectric.properties), and for the meeting server it joins: it gives the meeting
 * list's helper, and joins a meeting that the server holds (ShadowMeetingHelper's meetings, admitted only with the
 * meeting's passcode, or the paired room's meeting). Joining in companion mode (special mode 1) joins the paired
 * room's meeting as its companion. Starting one of the user's meetings as its host needs a meeting licence, which
 * the licence stand-in (ShadowZmLoginApp) never grants. The joined or started meeting is the active call, and the core
 * has the app start the meeting's process for it (ConfProcessMgrReflection.createConfProcess), where the meeting's own
 * stand-in runs it; once that meeting ends the call is over. Calls to room systems (H.323 or SIP) are allowed where
 * the account's web settings (ShadowPTUserSetting) allow them; the called room itself is not rebuilt.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.ZMPTIMeetingMgr;
import com.belrozo.videobox.ptapp.ZmPTApp;

import us.zoom.reflection.utils.ConfProcessMgrReflection;

@Implements(className = "com.belrozo.videobox.conference.jni.ZmConfApp", isInAndroidSdk = false)
public class ShadowZmConfApp {

    /** The handle of the meeting list's helper. */
    private static final long MEETING_HELPER = 1;
    /** The call statuses the core reports: no call, in a meeting. */
    private static final long CALL_STATUS_IDLE = 0;
    private static final long CALL_STATUS_IN_MEETING = 2;
    private static final int SPECIAL_MODE_COMPANION = 1;

    private static long activeMeetingNumber;
    private static String joinedScreenName;
    private static boolean startedAsHost;
    private static String calledRoomAddress;

    @Implementation
    protected long getMeetingHelperImpl() {
        return MEETING_HELPER;
    }

    @Implementation
    protected boolean hasActiveCallImpl() {
        return activeMeetingNumber != 0 || StandInMeeting.isRunning();
    }

    @Implementation
    protected long getActiveMeetingNoImpl() {
        return activeMeetingNumber;
    }

    @Implementation
    protected String getActiveCallIdImpl() {
        return activeMeetingNumber == 0 ? "" : String.valueOf(activeMeetingNumber);
    }

    @Implementation
    protected String getMeetingListLastDisplayedHostIdImpl() {
        return ShadowMeetingHelper.getFilterPerson();
    }

    @Implementation
    protected boolean joinMeetingBySpecialModeImpl(int specialMode, long meetingNumber, String screenName,
                                                   String password, String vanityId, String zak, String trackingId) {
        boolean roomMeeting = meetingNumber != 0 && meetingNumber == ShadowZmZRMgr.getRoomMeetingNumber();
        if (specialMode == SPECIAL_MODE_COMPANION) {
            if (!roomMeeting) {
                return false;
            }
            ShadowZmCompanionModeMgr.enterCompanionMode(ShadowZmZRMgr.getRoomNodeId());
        } else if (!roomMeeting) {
            MeetingInfoProtos.MeetingInfoProto meeting = ShadowMeetingHelper.findMeeting(meetingNumber);
            if (meeting == null || !meeting.getPassword().equals(password)) {
                return false;
            }
        }
        return enter("--join", meetingNumber, screenName);
    }

    @Implementation
    protected boolean startMeetingImpl(long meetingNumber, String screenName) {
        if (meetingNumber != 0 && meetingNumber == activeMeetingNumber) {
            return true; // the host is in it already
        }
        MeetingInfoProtos.MeetingInfoProto meeting = ShadowMeetingHelper.findMeeting(meetingNumber);
        if (meeting == null || !meeting.getCanStartMeetingForMySelf()
                || ZmPTApp.getInstance().getLoginApp().isNoMeetingLicenseUser()) {
            return false;
        }
        return enter("--start", meetingNumber, screenName);
    }

    /** The user joins ({@code how} "--join") or starts ("--start") the meeting under {@code screenName}. */
    private static boolean enter(String how, long meetingNumber, String screenName) {
        activeMeetingNumber = meetingNumber;
        joinedScreenName = screenName;
        startedAsHost = how.equals("--start");
        // the core starts the meeting's process for it, through the app's reflection callback
        ConfProcessMgrReflection.createConfProcess(how + " " + meetingNumber + " --name " + screenName);
        postCallStatus(CALL_STATUS_IN_MEETING);
        return true;
    }

    /** The meeting that the meeting's process ran has ended: the call is over. */
    static void callEnded() {
        activeMeetingNumber = 0;
        postCallStatus(CALL_STATUS_IDLE);
    }

    private static void postCallStatus(long status) {
        ShadowMeetingHelper.post(() -> ReflectionHelpers.callInstanceMethod(ZMPTIMeetingMgr.getInstance(),
                "OnCallStatusChanged", ClassParameter.from(long.class, status)));
    }

    @Implementation
    protected boolean isStartVideoCallWithRoomSystemEnabledImpl() {
        return ShadowPTUserSetting.flag("", "isStartVideoCallWithRoomSystemEnabled");
    }

    @Implementation
    protected boolean startVideoCallWithRoomSystemImpl(String address) {
        if (!isStartVideoCallWithRoomSystemEnabledImpl() || address == null || address.isEmpty()) {
            return false;
        }
        calledRoomAddress = address;
        return true;
    }

    /** The address of the room system the user called last; null if none. */
    public static String getCalledRoomAddress() {
        return calledRoomAddress;
    }

    /** The meeting the user is in; 0 if none. */
    public static long getActiveMeetingNumber() {
        return activeMeetingNumber;
    }

    /** The name the user joined the active meeting under. */
    public static String getJoinedScreenName() {
        return joinedScreenName;
    }

    /** Whether the user started the active meeting as its host. */
    static boolean isStartedAsHost() {
        return startedAsHost;
    }

    @Resetter
    public static void reset() {
        activeMeetingNumber = 0;
        joinedScreenName = null;
        startedAsHost = false;
        calledRoomAddress = null;
    }
}
