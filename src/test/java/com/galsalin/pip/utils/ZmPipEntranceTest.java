/*
 * Joins a meeting, asks its screen to show picture-in-picture, and checks which form appears and
 * how the floating window's buttons behave. Whether the floating window or the system's
 * picture-in-picture is used depends on the overlay permission, which is set through
 * ShadowSettings. The window is found by scanning the window manager's root views, since it is not
 * part of the meeting activity's view tree. The test ends by leaving the meeting.
 */
package com.galsalin.pip.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import us.zoom.component.businessline.meeting.ComposeScreen;
import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class ZmPipEntranceTest {

    @Test
    public void showPipOpensTheFloatingWindowWhoseButtonsTurnMyAudioAndVideoOnAndOffAndCloseIt() {
        MeetingRun meeting = MeetingRun.join(81234500999L, "Ann");
        // without the overlay permission the system's picture-in-picture is used
        ComposeScreen.click(meeting.screen, "show pip");
        assertTrue(meeting.screen.isInPictureInPictureMode());
        assertFalse(ZmPipEntrance.INSTANCE.isPipWindowShowing());
        // With overlay permission, the same click shows the floating window instead; the idle lets
        // its posted setup run.
        ShadowSettings.setCanDrawOverlays(true);
        ComposeScreen.click(meeting.screen, "show pip");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ZmPipEntrance.INSTANCE.isPipWindowShowing());

        View window = findWindow();
        TextView hint = window.findViewById(R.id.hintText);
        assertEquals("Your audio is OFF\nYour video is OFF", hint.getText().toString());

        // Audio is turned on once and video is turned on and back off, so only audio reads ON.
        window.findViewById(R.id.btnAudio).performClick();
        window.findViewById(R.id.btnVideo).performClick();
        window.findViewById(R.id.btnVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your audio is ON\nYour video is OFF", hint.getText().toString());

        window.findViewById(R.id.btnClose).performClick();
        assertFalse(ZmPipEntrance.INSTANCE.isPipWindowShowing());

        // shown again, its buttons still turn my audio on and off; Expand hides it and brings the meeting's screen to the front
        ComposeScreen.click(meeting.screen, "show pip");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ZmPipEntrance.INSTANCE.isPipWindowShowing());
        findWindow().findViewById(R.id.btnAudio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your audio is OFF\nYour video is OFF", hint.getText().toString());
        findWindow().findViewById(R.id.btnExpand).performClick();
        assertFalse(ZmPipEntrance.INSTANCE.isPipWindowShowing());
        // Expand is expected to start the meeting's own screen with
        // FLAG_ACTIVITY_REORDER_TO_FRONT. That flag brings an existing instance forward instead of
        // creating another.
        Intent front = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(meeting.screen.getClass().getName(), front.getComponent().getClassName());
        assertTrue((front.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        meeting.leave();
    }

    /**
     * Returns the first root view holding btnAudio, which marks the floating window; the
     * AssertionError fails the test when no such window is attached.
     */
    private static View findWindow() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(R.id.btnAudio) != null) {
                return root;
            }
        }
        throw new AssertionError("no floating window");
    }
}
