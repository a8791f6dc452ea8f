package com.belrozo.videobox.confapp.meeting.premeeting.joinscene;

import android.app.Activity;

import com.belrozo.videobox.ptapp.ZmPTApp;

import us.zoom.proguard.Logger2;

/** Joins a meeting by its number, with its password, under a screen name. */
public class ZMJoinById {

    private static final String TAG = "ZMJoinById";

    /** The meeting was joined. */
    public static final int RESULT_OK = 0;
    /** The number is no meeting number. */
    public static final int RESULT_INVALID_NUMBER = 1;
    /** The core could not join. */
    public static final int RESULT_FAILED = 2;

    private final long meetingNumber;
    private final String password;
    private final String screenName;

    public ZMJoinById(long meetingNumber, String password, String screenName) {
        this.meetingNumber = meetingNumber;
        this.password = password;
        this.screenName = screenName;
    }

    /** Joins the meeting; returns {@link #RESULT_OK} when the core started joining. */
    public int startConfrence(Activity activity) {
        if (meetingNumber <= 0) {
            return RESULT_INVALID_NUMBER;
        }
        boolean started = ZmPTApp.getInstance().getConfApp().joinMeetingBySpecialMode(0, meetingNumber,
                screenName == null ? "" : screenName, password == null ? "" : password, "", null, "");
        Logger2.info(TAG, "startConfrence, meeting %d, started: %b", meetingNumber, started);
        return started ? RESULT_OK : RESULT_FAILED;
    }
}
