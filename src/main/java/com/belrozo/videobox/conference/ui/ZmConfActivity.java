package com.belrozo.videobox.conference.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import us.zoom.proguard.MeetingStatusContainer;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * The conference's screen, with its status area.
 */
public class ZmConfActivity extends ZMActivity {

    @Nullable
    private MeetingStatusContainer meetingStatusContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meetingStatusContainer = new MeetingStatusContainer(this);
        setContentView(meetingStatusContainer);
    }

    @Nullable
    public MeetingStatusContainer getMeetingStatusContainer() {
        return meetingStatusContainer;
    }
}
