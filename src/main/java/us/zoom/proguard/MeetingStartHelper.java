package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.videomeetings.R;

/** Starts one of the user's meetings (or goes back to it when it is the active one). */
public final class MeetingStartHelper {

    private static final String TAG = "MeetingStartHelper";

    private MeetingStartHelper() {
    }

    /**
     * Starts {@code item}: the core enters it as its host; returns whether the core started it. A user without a
     * meeting licence is refused, as New meeting is (going back to the active meeting needs none).
     */
    public static boolean startMeeting(Context context, ScheduledMeetingItem item) {
        if (item == null || item.getMeetingNo() == 0) {
            return false;
        }
        if (item.getMeetingNo() != ZmPTApp.getInstance().getConfApp().getActiveMeetingNo()
                && ZmPTApp.getInstance().getLoginApp().isNoMeetingLicenseUser()) {
            Logger2.info(TAG, "startMeeting %d refused: no meeting licence", item.getMeetingNo());
            ToastUtils.show(context.getString(R.string.zm_msg_start_meeting_failed));
            return false;
        }
        boolean started = ZmPTApp.getInstance().getConfApp().startMeeting(item.getMeetingNo(),
                ZmPTApp.getInstance().getUserApp().getMyDisplayName());
        Logger2.info(TAG, "startMeeting %d, started: %b", item.getMeetingNo(), started);
        return started;
    }
}
