/*
 * Opens the home activity on its settings tab, finds the "Report a problem" row by its title, and
 * builds the page from the intent that row started for a result. The picked issue comes back in a
 * result intent under "State_Reason_Type". That result is handed to the home activity, so the next
 * opening marks the same row as checked.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.proguard.SettingsHostFragment;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowZmCommonApp;

/** Report a problem, from the Settings tab: the problems the core lists, one picked and handed back. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsProblemFragmentTest {

    private IMActivity home;

    @Before
    public void openSettingsTab() {
        // Clears ShadowZmCommonApp's state before each test, so issue lists set by one test do not
        // carry into the next.
        ShadowZmCommonApp.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)
                .putExtra(IMActivity.EXTRA_TAB, 4);
        home = Robolectric.buildActivity(IMActivity.class, intent).setup().get();
    }

    @Test
    public void thePickedProblemGoesBackAndIsCheckedNextTime() {
        // 99 is a type the app has no label for: it is left out
        ShadowZmCommonApp.setFeedbackIssues(SettingsHostFragment.FEEDBACK_FEATURE_APP, 30, 31, 99, 48);
        // The page must then show three rows: 30 as Audio, 31 as Video (the row tapped) and 48 as
        // Others, in the order they were set.
        ShadowZmCommonApp.setFeedbackIssues(7, 35);

        Intent page = openReportProblem();
        SimpleActivity problem = Robolectric.buildActivity(SimpleActivity.class, page).setup().get();
        RecyclerView list = problem.findViewById(R.id.list_problem_issue);
        // A RecyclerView creates no child views until it is measured and laid out.
        layout(list);
        assertEquals(3, list.getChildCount());
        assertEquals("Audio", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Others", ((TextView) list.getChildAt(2)).getText().toString());
        list.getChildAt(1).performClick(); // Video
        problem.findViewById(R.id.btnBack).performClick();
        assertTrue(problem.isFinishing());
        Intent result = shadowOf(problem).getResultIntent();
        assertEquals(31, result.getIntExtra("State_Reason_Type", -1));
        // Hands the result to the home activity as the answer to the request that opened the page,
        // so it is used the next time the page opens.
        shadowOf(home).receiveResult(page, Activity.RESULT_OK, result);

        SimpleActivity again = Robolectric.buildActivity(SimpleActivity.class, openReportProblem()).setup().get();
        RecyclerView list2 = again.findViewById(R.id.list_problem_issue);
        layout(list2);
        // On reopening, row 1 (issue 31) is checked and row 0 is not.
        assertTrue(((CheckedTextView) list2.getChildAt(1)).isChecked());
        assertTrue(!((CheckedTextView) list2.getChildAt(0)).isChecked());
    }

    private Intent openReportProblem() {
        ViewGroup menus = home.findViewById(R.id.zm_settings_menus);
        // Every row whose title matches is tapped, since the loop does not stop at the first. Each
        // row must hold a title view, or the lookup throws.
        for (int i = 0; i < menus.getChildCount(); i++) {
            TextView title = menus.getChildAt(i).findViewById(R.id.zm_settings_menu_title);
            if ("Report a problem".contentEquals(title.getText())) {
                menus.getChildAt(i).performClick();
            }
        }
        // Runs the tap's queued work, so the start for a result is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the request's intent, which also serves as the key receiveResult uses to match
        // the reply.
        return shadowOf(home).getNextStartedActivityForResult().intent;
    }

    private static void layout(RecyclerView list) {
        // The raw ints act as MeasureSpecs in UNSPECIFIED mode because their mode bits are zero.
        // layout then gives the list a 1080 by 1920 frame, so its rows are bound.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
    }
}
