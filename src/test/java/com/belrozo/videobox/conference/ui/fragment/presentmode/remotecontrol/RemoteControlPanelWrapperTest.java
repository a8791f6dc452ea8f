package com.belrozo.videobox.conference.ui.fragment.presentmode.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import kotlin.Pair;
import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.proguard.GestureInterceptors;
import us.zoom.proguard.RemoteControlHost;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowRemoteControlGestureDataSource;
import videobox.stub.StandInMeeting;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlPanelWrapperTest {

    /** The share unit of a 400x300 share shown at twice its size from (0, 0). */
    private static final RemoteControlHost SHARE = new RemoteControlHost() {
        @Override
        public long a() {
            return 7L;
        }

        @Override
        public Pair<Float, Float> a(float x, float y) {
            return b(x, y) ? new Pair<>(x / 2, y / 2) : null;
        }

        @Override
        public boolean b(float x, float y) {
            return x >= 0 && y >= 0 && x < 800 && y < 600;
        }
    };

    /** A share view of the in-meeting screen, which holds the remote control panel. */
    public static class ShareView extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @Test
    public void aGrantedUserTakesControlThenTapsAndTypesOnTheSharedScreen() {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        long bob = StandInMeeting.userJoins("Bob");
        ShareView share = new ShareView();
        meeting.screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, share).commitNow();
        FrameLayout container = (FrameLayout) share.requireView();
        RemoteControlPanelWrapper wrapper = new RemoteControlPanelWrapper(false);
        wrapper.init(share, SHARE);
        wrapper.setContainerProvider(() -> container);
        GestureInterceptors.Interceptor gestures = wrapper.getInterceptor();

        // no one granted control: no panel, and a tap stays here
        idle(0);
        assertNull(container.findViewById(R.id.remoteControlPanel));
        assertFalse(gestures.interceptSingleClick(100f, 50f));

        // Bob grants it: the panel shows; its button takes the control
        assertTrue(ShadowRemoteControlGestureDataSource.grant(bob));
        idle(0);
        assertNotNull(container.findViewById(R.id.remoteControlPanel));
        container.findViewById(R.id.remoteControlButton).performClick();
        idle(300);
        assertEquals(View.VISIBLE, container.findViewById(R.id.remoteControlKeyboardButton).getVisibility());

        assertTrue(gestures.interceptSingleClick(100f, 50f));
        assertTrue(gestures.interceptDoubleClick(300f, 200f));
        assertFalse(gestures.interceptLongPress(900f, 50f)); // off the share
        EditText typing = container.findViewById(R.id.remoteControlHiddenEditText);
        typing.setText("hi\n");
        assertEquals(Arrays.asList("tap 50,25", "double tap 150,100", "text hi", "key 1"),
                ShadowRemoteControlGestureDataSource.remoteScreenEvents());
        assertEquals("", typing.getText().toString());

        // Bob takes it back: the panel goes
        ShadowRemoteControlGestureDataSource.revoke();
        idle(0);
        assertNull(container.findViewById(R.id.remoteControlPanel));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
