/*
 * Builds a vertical layout with a flexible spacer above a 100-pixel input holding the drag handle,
 * lays it out at 1080 by 1920, then drives the handle with synthetic touches and records each
 * listener call in order. A drag up by a quarter of the screen passes HALF and a drag by the full
 * height passes FULL. Release reports the mode reached, and resetToCompact reports COMPACT and
 * then the reset.
 */
package com.belrozo.videobox.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ChatInputDraggableListener;

/** The chat input's drag handle resizes the input: dragged up it grows to half, then full; reset makes it compact. */
@RunWith(RobolectricTestRunner.class)
public class ZmChatInputDraggableViewTest {

    /**
     * Listener calls in order of arrival, compared as one list at the end.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void draggingUpGrowsTheInputAndResetMakesItCompact() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        View spacer = new View(activity);
        // Weight 1 with zero height lets the spacer take all the height left above the input.
        screen.addView(spacer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        FrameLayout input = new FrameLayout(activity);
        screen.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
        ZmChatInputDraggableView handle = new ZmChatInputDraggableView(activity);
        input.addView(handle);
        activity.setContentView(screen);
        // The handle is given the input frame it sits in as the content it resizes.
        handle.attachContent(input);
        handle.setChatInputDraggableListener(new ChatInputDraggableListener() {
            @Override
            public void onDragStarted(ZmChatInputDraggableMode mode) {
                heard.add("started");
            }

            @Override
            public void onDragEnded(ZmChatInputDraggableMode mode) {
                heard.add("ended " + mode);
            }

            @Override
            public void onModeChanged(ZmChatInputDraggableMode mode) {
                heard.add(mode.name());
            }

            @Override
            public void onModeReset() {
                heard.add("reset");
            }
        });
        // Measures and lays out by hand so heights are known; screenHeight is 1920 because the
        // root is laid out at exactly that size.
        layout(screen);
        int screenHeight = screen.getHeight();

        // With screenHeight 1920, the moves go from y 1000 to 1000 - 480 = 520 and then to 1000 -
        // 1920 = -920.
        touch(handle, MotionEvent.ACTION_DOWN, 0);
        touch(handle, MotionEvent.ACTION_MOVE, -screenHeight / 4);
        touch(handle, MotionEvent.ACTION_MOVE, -screenHeight);
        touch(handle, MotionEvent.ACTION_UP, -screenHeight);
        assertEquals(ZmChatInputDraggableMode.FULL, handle.getMode());

        handle.resetToCompact();
        assertEquals(ZmChatInputDraggableMode.COMPACT, handle.getMode());
        assertEquals(List.of("started", "HALF", "FULL", "ended FULL", "COMPACT", "reset"), heard);
    }

    private static void touch(View view, int action, float dy) {
        long now = SystemClock.uptimeMillis();
        // Every event is at x 10 and y 1000 plus dy, so dy is the distance from the down point,
        // with negative values upward.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 1000 + dy, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the platform's pool once dispatched.
        event.recycle();
    }

    private static void layout(View root) {
        // Exact specs fix the root at 1080 by 1920 whatever the device configuration.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
