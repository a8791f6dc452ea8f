/*
 * Checks that the swipe list refreshes only when pulled down far enough. The test hosts the list
 * in a bare activity and registers a listener that records each callback in order. Each drag sends
 * a down, a move and an up event at x 10.
 */
package us.zoom.zimmsg.filecontent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeLoadRecyclerViewTest {

    @Test
    public void aPullDownFarEnoughRefreshesAndAShortOneDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeLoadRecyclerView list = new SwipeLoadRecyclerView(activity, null);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> heard = new ArrayList<>();
        // The listener records "refresh" or "more" for each callback; setStatelistener is spelled
        // as the class declares it.
        list.setStatelistener(new SwipeLoadRecyclerView.StateListener() {
            @Override
            public void onRefresh() {
                heard.add("refresh");
            }

            @Override
            public void onLoadMore() {
                heard.add("more");
            }
        });

        drag(list, 500, 505); // a short pull springs back
        assertEquals(List.of(), heard);
        drag(list, 500, 900); // pulled past the trigger at the top of the list
        assertEquals(List.of("refresh"), heard);
    }

    /**
     * Every event in a gesture shares one timestamp; down is at fromY and move and up at toY, so
     * the pull is toY minus fromY, 5 px for the short pull and 400 px for the long one. Events are
     * recycled after dispatch, and idling lets any posted refresh run.
     */
    private static void drag(SwipeLoadRecyclerView list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            MotionEvent e = MotionEvent.obtain(t, t, step[0], 10, step[1] == 0 ? fromY : toY, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
