/*
 * Stand-in for the native core's Zoom Room pairing (com.belrozo.videobox.ptapp.ZmZRMgr), served to its natives under
 * Robolectric (listed in robolectric.properties), and for the paired room itself: the room's meeting, its node, its
 * user's personal link and the personal links it offers. A request to the room (join a meeting, leave the meeting)
 * changes the room's meeting, and the core reports the change through ZmZRMgr's own sink.
 */
package videobox.stub;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@Implements(className = "com.belrozo.videobox.ptapp.ZmZRMgr", isInAndroidSdk = false)
public class ShadowZmZRMgr {

    private static long roomNodeId;
    private static long roomMeetingNumber;
    private static String vanityId = "";
    private static final List<ConfAppProtos.VanityURLInfo> personalLinks = new ArrayList<>();
    private static boolean switchingFromRoom;
    private static boolean cancelled;

    /** A room is paired with this device: its node and its user's personal link name. */
    public static void pairRoom(long nodeId, String roomVanityId) {
        roomNodeId = nodeId;
        vanityId = roomVanityId;
    }

    /** The paired room offers this personal link (and its meeting) to join. */
    public static void addPersonalLink(String vanityUrl, long meetingNumber) {
        personalLinks.add(ConfAppProtos.VanityURLInfo.newBuilder().setVanityURL(vanityUrl)
                .setMeetingNO(String.valueOf(meetingNumber)).build());
    }

    /** The paired room enters (or, with 0, leaves) the meeting {@code meetingNumber}. */
    public static void setRoomMeeting(long meetingNumber) {
        roomMeetingNumber = meetingNumber;
        ShadowMeetingHelper.post(() -> ReflectionHelpers.callInstanceMethod(ZmZRMgr.getInstance(),
                "OnZRPairedMeetingChange"));
    }

    public static long getRoomMeetingNumber() {
        return roomMeetingNumber;
    }

    public static long getRoomNodeId() {
        return roomNodeId;
    }

    /** Whether the user is moving the meeting from the room to this device. */
    public static boolean isSwitchingFromRoom() {
        return switchingFromRoom;
    }

    /** Whether the user cancelled the room's join confirmation. */
    public static boolean isCancelled() {
        return cancelled;
    }

    @Implementation
    protected boolean isWebAllowToShowPairZRButtonImpl() {
        return roomNodeId != 0;
    }

    @Implementation
    protected long getZRMeetingNumberImpl() {
        return roomMeetingNumber;
    }

    @Implementation
    protected String getVanityIdImpl() {
        return vanityId;
    }

    @Implementation
    protected byte[][] getPersonalLinksImpl() {
        byte[][] data = new byte[personalLinks.size()][];
        for (int i = 0; i < data.length; i++) {
            data[i] = personalLinks.get(i).toByteArray();
        }
        return data;
    }

    @Implementation
    protected void setSwitchingMeetingFromZRImpl(boolean switching) {
        switchingFromRoom = switching;
    }

    @Implementation
    protected boolean notifyZRLeaveMeetingImpl(long nodeId) {
        if (nodeId == 0 || nodeId != roomNodeId || roomMeetingNumber == 0) {
            return false;
        }
        setRoomMeeting(0);
        return true;
    }

    @Implementation
    protected boolean requestJMAKToNotifyZRImpl(long meetingNumber, String password, String personalLink) {
        if (roomNodeId == 0 || meetingNumber == 0) {
            return false;
        }
        setRoomMeeting(meetingNumber);
        return true;
    }

    @Implementation
    protected void actionForCancelConfirmOrAbnormalExitImpl() {
        cancelled = true;
    }

    @Resetter
    public static void reset() {
        roomNodeId = 0;
        roomMeetingNumber = 0;
        vanityId = "";
        personalLinks.clear();
        switchingFromRoom = false;
        cancelled = false;
    }
}
