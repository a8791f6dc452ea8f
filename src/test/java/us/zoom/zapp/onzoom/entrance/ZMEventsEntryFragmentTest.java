/*
 * Opens the events entry fragment directly in the host activity, with URL, version, device and
 * language arguments, and checks that the page waits for the access key. No URL is loaded until
 * the shadow refresh manager delivers a key; then the URL loads with the device OS and key
 * headers. With no key, a timeout toast appears and nothing loads.
 */
package us.zoom.zapp.onzoom.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.videomeetings.R;
import videobox.stub.ShadowZakRefreshManager;

/** The Zoom Events entry page, signed out: it loads, with the key, once the core's access key (ZAK) is there. */
@RunWith(RobolectricTestRunner.class)
public class ZMEventsEntryFragmentTest {

    private static SimpleActivity openEntry() {
        Bundle args = new Bundle();
        args.putString("url", "https://events.example.test/signage");
        args.putString("version", "6.1.0");
        args.putString("device", "phone");
        args.putString("lang", "en-US");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra("fragmentClass", ZMEventsEntryFragment.class.getName())
                .putExtra("fragmentArguments", args);
        SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView page(SimpleActivity activity) {
        ViewGroup container = activity.findViewById(R.id.ze_common_webview_container);
        return (WebView) container.getChildAt(0);
    }

    @Test
    public void thePageLoadsWhenTheKeyComes() {
        SimpleActivity activity = openEntry();
        // Right after setup the page has loaded nothing, which shows the load is held back until
        // the key arrives.
        assertNull(shadowOf(page(activity)).getLastLoadedUrl());
        // The key arrives through the refresh manager. The page is checked only after idling,
        // because the load runs from main-looper work.
        ShadowZakRefreshManager.refreshZak("zak-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://events.example.test/signage", shadowOf(page(activity)).getLastLoadedUrl());
        assertEquals("android", shadowOf(page(activity)).getLastAdditionalHttpHeaders().get("deviceOs"));
        assertEquals("zak-1", shadowOf(page(activity)).getLastAdditionalHttpHeaders().get("zak"));
    }

    @Test
    public void withoutAKeyThePageTimesOut() {
        SimpleActivity activity = openEntry();
        // Advances the main looper's clock by 11 seconds of virtual time. That is long enough here
        // for the page's wait for the key to end in the timeout toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(activity.getString(R.string.zm_ft_error_url_timeout), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page(activity)).getLastLoadedUrl());
    }
}
