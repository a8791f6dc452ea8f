package us.zoom.proguard;

import com.belrozo.videobox.ptapp.ConfProcessMgr;

/**
 * What the phone screens offer to do with a contact's meeting: start one (0), or, while a meeting goes on, invite the
 * contact to it (2).
 */
public class MeetingActionHelper {

    public static final int MEET_ACTION_START = 0;
    public static final int MEET_ACTION_INVITE = 2;

    public static int getMeetActionType() {
        return ConfProcessMgr.getInstance().isConfProcessRunning() ? MEET_ACTION_INVITE : MEET_ACTION_START;
    }
}
