package us.zoom.proguard;

import com.belrozo.videobox.ptapp.ConfProcessMgr;

/**
 * Whether the user is in a meeting: 0 when not, 1 while the meeting's process runs.
 */
public class MeetingStatusHelper {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_IN_MEETING = 1;

    public static int getMeetingStatus() {
        return ConfProcessMgr.getInstance().isConfProcessRunning() ? STATUS_IN_MEETING : STATUS_IDLE;
    }
}
