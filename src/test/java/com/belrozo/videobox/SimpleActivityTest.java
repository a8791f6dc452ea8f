/*
 * Tests SimpleActivity with a test fragment that opens on top of the home activity. The helper
 * open starts the screen for a result and builds SimpleActivity from the intent that show sent.
 * The tests check that the fragment gets its arguments, that back goes to the fragment before the
 * activity, and that finishFragment ends the screen with the fragment's result.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import us.zoom.uicommon.fragment.ZMFragment;

/** SimpleActivity opens a fragment named by its class as a screen, and hands it the activity's events. */
@RunWith(RobolectricTestRunner.class)
public class SimpleActivityTest {

    /**
     * The test fragment decides through consumeBack whether it keeps a back press, and it ignores
     * the other events.
     */
    public static class PageFragment extends ZMFragment implements SimpleActivity.ActivityEventListener {
        boolean consumeBack;

        @Override
        public boolean onBackPressed() {
            return consumeBack;
        }

        @Override
        public void onKeyboardOpen() {
        }

        @Override
        public void onKeyboardClosed() {
        }

        @Override
        public boolean onSearchRequested() {
            return false;
        }

        @Override
        public boolean onTipLayerTouched() {
            return false;
        }
    }

    /**
     * show starts SimpleActivity for a result from the home activity. The test takes that intent,
     * checks that it carries the request code and builds the activity from it, as the system
     * would.
     */
    private SimpleActivity open(int requestCode) {
        IMActivity home = Robolectric.setupActivity(IMActivity.class);
        Bundle args = new Bundle();
        args.putString("topic", "Weekly sync");
        SimpleActivity.show(home, PageFragment.class.getName(), args, requestCode, false);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return Robolectric.buildActivity(SimpleActivity.class, started.intent).setup().get();
    }

    private static PageFragment page(SimpleActivity activity) {
        // SimpleActivity puts the fragment straight into the window's content view.
        return (PageFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void showOpensTheNamedFragmentWithItsArguments() {
        SimpleActivity activity = open(7);
        assertEquals("Weekly sync", page(activity).requireArguments().getString("topic"));
    }

    @Test
    public void backGoesToTheFragmentFirst() {
        SimpleActivity activity = open(7);
        // When the fragment returns true from onBackPressed, the activity keeps running and the
        // same fragment is still there to ask again.
        page(activity).consumeBack = true;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        page(activity).consumeBack = false;
        // When the fragment returns false, the activity handles back itself and finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishFragmentEndsTheScreenWithItsResult() {
        SimpleActivity activity = open(7);
        // finishFragment sets the activity's result to the given code and intent, then finishes
        // it, so the extra 15 reaches the caller.
        page(activity).finishFragment(Activity.RESULT_OK, new Intent().putExtra("picked", 15));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(15, shadowOf(activity).getResultIntent().getIntExtra("picked", 0));
    }
}
