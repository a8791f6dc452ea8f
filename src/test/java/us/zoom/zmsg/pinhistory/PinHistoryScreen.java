package us.zoom.zmsg.pinhistory;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * Opens a session's pin history the way the app does (from the Team Chat tab's page, in SimpleActivity), and closes
 * the screens after the test, so that they follow no later test's events.
 */
public final class PinHistoryScreen {
    /**
     * Controllers of every activity opened by open(). The list is static, so it spans tests until
     * closeAll empties it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private PinHistoryScreen() {
    }

    public static MMPinHistoryFragment open(String sessionId) {
        ActivityController<IMActivity> home = Robolectric.buildActivity(IMActivity.class,
                new Intent().putExtra(IMActivity.EXTRA_TAB, 1)).setup();
        opened.add(home);
        shadowOf(home.get()).getNextStartedActivity(); // the welcome screen over the home tabs of a signed-out start
        // showAsActivity only records a start intent from the home page fragment. The next line
        // builds SimpleActivity from that intent.
        MMPinHistoryFragment.showAsActivity(
                home.get().getSupportFragmentManager().findFragmentById(R.id.zm_home_page), sessionId);
        ActivityController<SimpleActivity> screen = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        opened.add(screen);
        // Idling lets the fragment load its pins before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        MMPinHistoryFragment fragment = (MMPinHistoryFragment)
                screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView list = fragment.requireView().findViewById(R.id.cmlListView);
        // Without measure and layout the RecyclerView creates no child views, and getChildAt(row)
        // in the tests would give null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1600);
        return fragment;
    }

    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            // Paused, stopped, then destroyed, in lifecycle order, so that closed screens stop
            // following events.
            controller.pause().stop().destroy();
        }
        // Cleared so that a later closeAll does not drive the same controllers again.
        opened.clear();
    }
}
