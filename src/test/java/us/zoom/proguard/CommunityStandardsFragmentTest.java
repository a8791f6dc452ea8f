/*
 * Walks from the home activity's settings list to the Community Standards web page and back. It
 * clicks the matching row, starts the activity that was requested, and calls the web view's
 * clients by hand, because the shadowed web view records loads but fires no callbacks. It then
 * checks that the pooled web view is blanked when the page is destroyed and handed to the next
 * page.
 */
package us.zoom.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import us.zoom.hybrid.safeweb.core.PooledWebviewParent;
import us.zoom.videomeetings.R;

/** The Community Standards page, opened from the Settings tab: the web page loads with its progress; Back closes. */
@RunWith(RobolectricTestRunner.class)
public class CommunityStandardsFragmentTest {

    @Test
    public void settingsOpenThePageWhichShowsItsProgressAndGoesBack() {
        IMActivity home = Robolectric.buildActivity(IMActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                IMActivity.class).putExtra(IMActivity.EXTRA_TAB, 4)).setup().get();
        ViewGroup menus = home.findViewById(R.id.zm_settings_menus);
        // The loop has no break, so every row whose title matches is clicked.
        for (int i = 0; i < menus.getChildCount(); i++) {
            View row = menus.getChildAt(i);
            if ("Community Standards".contentEquals(((TextView) row.findViewById(R.id.zm_settings_menu_title)).getText())) {
                row.performClick();
            }
        }
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SimpleActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<SimpleActivity> page = Robolectric.buildActivity(SimpleActivity.class, opened).setup();
        // The web view sits inside a pooled parent, which hands out the view it holds.
        WebView web = ((PooledWebviewParent) page.get().findViewById(R.id.webviewPage)).getSafeWebview();
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals(home.getString(R.string.zm_url_community_standards), shadowWeb.getLastLoadedUrl());
        ProgressBar progress = page.get().findViewById(R.id.webLoadingProgress);
        // Calling the clients directly plays out a load: started plus progress 40 should show the
        // bar at 40, and finished should hide it.
        shadowWeb.getWebViewClient().onPageStarted(web, shadowWeb.getLastLoadedUrl(), null);
        shadowWeb.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        shadowWeb.getWebViewClient().onPageFinished(web, shadowWeb.getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());

        page.get().findViewById(R.id.btnBack).performClick();
        assertTrue(page.get().isFinishing());
        // Pausing, stopping and destroying the finishing page releases its web view, which the
        // next two checks read.
        page.pause().stop().destroy();
        // the next page takes the same web view, blanked, from the pool
        assertEquals("about:blank", shadowWeb.getLastLoadedUrl());
        SimpleActivity again = Robolectric.buildActivity(SimpleActivity.class, opened).setup().get();
        // The same WebView object comes back, so pages reuse pooled views instead of getting new
        // ones.
        assertSame(web, ((PooledWebviewParent) again.findViewById(R.id.webviewPage)).getSafeWebview());
    }
}
