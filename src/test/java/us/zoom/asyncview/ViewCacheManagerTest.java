/*
 * Exercises the view cache: a layout is registered for one activity class, and a fixed number of
 * copies is inflated ahead of time from the application context. Those copies are handed out only
 * to the attached main activity, rebound to that activity's context down to their children. Other
 * callers, and calls made after the cache is empty, get newly inflated views. The cache is a
 * singleton, so the test resets it before and after. It also covers saving and reading the set of
 * main tabs.
 */
package us.zoom.asyncview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import us.zoom.videomeetings.R;

/** Views inflated ahead of time off the main thread, handed to the screen they were kept for, in its context. */
@RunWith(RobolectricTestRunner.class)
public class ViewCacheManagerTest {

    /**
     * An empty subclass gives the cache a class of its own to register, one that differs from a
     * plain Activity.
     */
    public static class HomeActivity extends Activity {
    }

    /**
     * Reads the private cacheViewMap by reflection and polls up to 500 times, 10 ms apart, idling
     * the main looper each round. It stops once the layout's queue holds at least two views, then
     * returns the queue's size.
     */
    private static int cached(ViewCacheManager cache, int layout) throws InterruptedException {
        Map<Integer, kotlin.collections.ArrayDeque<?>> views = ReflectionHelpers.getField(cache, "cacheViewMap");
        for (int i = 0; i < 500 && (views.get(layout) == null || views.get(layout).size() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return views.get(layout).size();
    }

    @Test
    public void handsPreparedViewsToTheirScreenInItsContext() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int layout = R.layout.zm_unite_error_tip_layout;
        ViewCacheManager cache = ViewCacheManager.Companion.getInstance();
        // The singleton may still hold views or registrations from earlier tests.
        cache.reset();
        cache.registerResId(HomeActivity.class, layout);
        // An InflateConfig of (layout, 2) asks for two copies, and the next line waits for both.
        cache.prepareViews(app, Collections.singletonList(new ViewCacheManager.InflateConfig(layout, 2)));
        assertEquals(2, cached(cache, layout));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        cache.attachMainActivity(home, false);
        // The inflater wraps the application with theme 0, so its views belong to neither
        // activity.
        LayoutInflater fresh = LayoutInflater.from(new ContextThemeWrapper(app, 0));

        // another screen gets a view of its own
        assertNotSame(home, cache.obtainViewFor(other, fresh, null, layout).getContext());
        // the home screen gets the two prepared views, rebound to it, then new ones
        View first = cache.obtainViewFor(home, fresh, null, layout);
        assertSame(home, first.getContext());
        // The first child is rebound as well, not only the root view.
        assertSame(home, ((ViewGroup) first).getChildAt(0).getContext());
        assertSame(home, cache.obtainViewFor(home, fresh, null, layout).getContext());
        // The third call finds the queue empty, since only two were prepared, so it gets a view
        // that was not rebound to home.
        assertNotSame(home, cache.obtainViewFor(home, fresh, null, layout).getContext());

        // the tabs last shown are kept for the next start
        cache.saveMainTabs(app, new HashSet<>(Arrays.asList("meetings", "chat")));
        assertEquals(new HashSet<>(Arrays.asList("meetings", "chat")), cache.getMainTabs(app));
        // Only the main tabs were saved, so the phone tabs stay empty.
        assertTrue(cache.getSavedPhoneTabs(app).isEmpty());
        // Reset again so later tests start with an empty cache.
        cache.reset();
    }
}
