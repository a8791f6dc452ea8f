package us.zoom.proguard;

import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.uicommon.activity.ZMActivity;

/** Starts a new meeting now: the user's personal meeting. */
public final class HostMeetingLauncher {

    private static final String TAG = "HostMeetingLauncher";

    private HostMeetingLauncher() {
    }

    /** Starts the personal meeting; returns whether the core started it. */
    public static boolean launch(ZMActivity activity) {
        ScheduledMeetingItem pmi = MeetingItemProvider.getTabletPmiItem();
        if (pmi == null) {
            Logger2.info(TAG, "launch, no personal meeting");
            return false;
        }
        return MeetingStartHelper.startMeeting(activity, pmi);
    }
}
