package us.zoom.proguard;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

/** Starts or joins a meeting by its number, from a chat screen. */
public class MeetingActionHandler {

    /** Starts the user's meeting {@code meetingNumber}; returns whether the core started it. */
    public boolean startMeeting(Fragment fragment, long meetingNumber, String password, String vanityId) {
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.setMeetingNo(meetingNumber);
        return MeetingStartHelper.startMeeting(fragment.requireContext(), item);
    }

    /** Joins the meeting {@code meetingNumber}; returns whether the core started joining. */
    public boolean joinMeeting(Fragment fragment, long meetingNumber, String password, String vanityId) {
        return new ZMJoinById(meetingNumber, password, ZmPTApp.getInstance().getUserApp().getMyDisplayName())
                .startConfrence(fragment.requireActivity()) == ZMJoinById.RESULT_OK;
    }
}
