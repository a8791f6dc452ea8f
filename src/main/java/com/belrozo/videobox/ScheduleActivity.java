/*
 * Hosts the schedule form on a phone: show starts this screen from a fragment, so the result comes
 * back to that fragment with its request code, and onCreate adds a ScheduleTabletFragment to the
 * content view.
 */
package com.belrozo.videobox;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.proguard.ScheduleTabletFragment;
import us.zoom.uicommon.activity.ZMActivity;

/** The schedule-a-meeting screen on a phone: the {@link ScheduleTabletFragment} form; RESULT_OK once scheduled. */
public class ScheduleActivity extends ZMActivity {

    public static void show(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new android.content.Intent(fragment.requireContext(), ScheduleActivity.class),
                requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on re-creation, where the restored fragment is already there.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ScheduleTabletFragment()).commit();
        }
    }
}
