package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

/** Starts one of the user's meetings (or goes back to it when it is the active one). */
public final class MeetingStartHelper {

    private static final String TAG = "MeetingStartHelper";

    private MeetingStartHelper() {
    }

    /** Starts {@code item}: the core enters it as its host; returns whether the core started it. */
    public static boolean startMeeting(Context context, ScheduledMeetingItem item) {
        if (item == null || item.getMeetingNo() == 0) {
            return false;
        }
        boolean started = ZmPTApp.getInstance().getConfApp().startMeeting(item.getMeetingNo(),
                ZmPTApp.getInstance().getUserApp().getMyDisplayName());
        Logger2.info(TAG, "startMeeting %d, started: %b", item.getMeetingNo(), started);
        return started;
    }
}
