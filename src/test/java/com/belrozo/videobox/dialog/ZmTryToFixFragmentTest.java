/*
 * Hosts ZmTryToFixFragment in SimpleActivity, which takes the fragment's class name from the
 * "fragmentClass" extra, then checks which activities the page starts and whether it finishes.
 */
package com.belrozo.videobox.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.belrozo.videobox.SimpleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.videomeetings.R;

/** The WebView fix page: its quick link opens Android System WebView's app info and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class ZmTryToFixFragmentTest {

    @Test
    public void quickGotoOpensTheWebViewAppInfo() {
        SimpleActivity page = open();
        page.findViewById(R.id.fix_quick_goto).performClick();
        // getNextStartedActivity takes the next intent off the application's queue, which here is
        // the settings intent started by the quick link.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:com.google.android.webview", started.getDataString());
        assertTrue(page.isFinishing());

        SimpleActivity back = open();
        back.findViewById(R.id.fix_btn_back).performClick();
        assertTrue(back.isFinishing());
        // The back button finishes the page without starting any activity.
        assertEquals(null, shadowOf(back).getNextStartedActivity());
    }

    /**
     * Each call builds a new page and runs it through setup, so its views exist and it is resumed
     * before any tap.
     */
    private static SimpleActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra("fragmentClass", ZmTryToFixFragment.class.getName());
        return Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
    }
}
