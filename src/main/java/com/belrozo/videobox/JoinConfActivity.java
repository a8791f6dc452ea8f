/*
 * Opens the join-a-meeting form as a phone screen: showJoinByNumber carries the meeting number and
 * screen name, either of which may be null, as intent extras, and onCreate hands all the intent's
 * extras to a new JoinMeetingFragment as its arguments.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import us.zoom.proguard.JoinMeetingFragment;
import us.zoom.uicommon.activity.ZMActivity;

/** The join-a-meeting screen on a phone: the {@link JoinMeetingFragment} form. */
public class JoinConfActivity extends ZMActivity {

    public static void showJoinByNumber(Context context, @Nullable String meetingNumber, @Nullable String screenName) {
        Intent intent = new Intent(context, JoinConfActivity.class);
        intent.putExtra(JoinMeetingFragment.ARG_MEETING_NUMBER, meetingNumber);
        intent.putExtra(JoinMeetingFragment.ARG_SCREEN_NAME, screenName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created activity gets its fragment back from the saved state, so adding one here
        // would stack a second form over it.
        if (savedInstanceState == null) {
            JoinMeetingFragment fragment = new JoinMeetingFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
