/*
 * Adds both tab fragments to a bare FragmentActivity in one transaction and checks which page each
 * tab placed in its own root container. commitNow runs the transaction synchronously, so the root
 * pages are already there when the assertions run.
 */
package com.belrozo.videobox.fragment.tablet;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.frontline.fragment.shifts.ZmFrontLineShiftsFragment;
import us.zoom.frontline.fragment.today.ZmFrontLineTodayFragment;
import us.zoom.videomeetings.R;

/** The tablet's Shifts and Today tabs show their frontline page in their pane. */
@RunWith(RobolectricTestRunner.class)
public class TabletTabsTest {

    @Test
    public void eachTabShowsItsRootPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShiftsTabFragment shifts = new ShiftsTabFragment();
        TodayTabFragment today = new TodayTabFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, shifts).add(android.R.id.content, today).commitNow();
        assertTrue(root(shifts) instanceof ZmFrontLineShiftsFragment);
        assertTrue(root(today) instanceof ZmFrontLineTodayFragment);
    }

    /**
     * The lookup goes through the tab's child fragment manager, not the activity's. It returns
     * null when the tab put nothing in the container, which the instanceof checks count as a
     * failure.
     */
    private static Fragment root(TabletBaseFragment tab) {
        return tab.getChildFragmentManager().findFragmentById(R.id.zm_tablet_root_container);
    }
}
