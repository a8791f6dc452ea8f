package us.zoom.proguard;

import android.app.Activity;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

/** Joins one of the user's meetings (from its reminder). */
public final class MeetingJoinHelper {

    private MeetingJoinHelper() {
    }

    /** Joins {@code item} under the user's name; returns ZMJoinById's result. */
    public static int joinMeeting(Activity activity, ScheduledMeetingItem item) {
        return new ZMJoinById(item.getMeetingNo(), item.getPassword(), ZmPTApp.getInstance().getUserApp().getMyDisplayName())
                .startConfrence(activity);
    }
}
