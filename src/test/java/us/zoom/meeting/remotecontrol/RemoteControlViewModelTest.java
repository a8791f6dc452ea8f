package us.zoom.meeting.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import kotlin.Pair;
import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.meeting.remotecontrol.factor.RemoteControlViewModelFactor;
import us.zoom.proguard.RemoteControlHost;
import us.zoom.proguard.RemoteControlIntent;
import us.zoom.proguard.RemoteControlPanelIntent;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowRemoteControlGestureDataSource;
import videobox.stub.StandInMeeting;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlViewModelTest {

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

    @Test
    public void aGrantedUserTakesControlThenTapsAndTypesOnTheSharedScreen() {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        long bob = StandInMeeting.userJoins("Bob");
        FrameLayout container = new FrameLayout(meeting.screen);
        meeting.screen.addContentView(container, new ViewGroup.LayoutParams(800, 600));
        RemoteControlViewModel vm = new ViewModelProvider(meeting.screen, new RemoteControlViewModelFactor(meeting.screen))
                .get(RemoteControlViewModel.class);
        vm.attachContainer(() -> container);
        vm.sendIntent(new RemoteControlPanelIntent.Host(SHARE));

        // no one granted control: no panel, and a tap stays here
        vm.sendIntent(RemoteControlIntent.Grant);
        idle(0);
        vm.sendIntent(new RemoteControlPanelIntent.State(vm.getState().getValue()));
        assertNull(container.findViewById(R.id.remoteControlPanel));
        assertFalse(vm.evaluateGesture(g -> g.interceptSingleClick(100f, 50f)));

        // Bob grants it: the panel shows; its button takes the control
        assertTrue(ShadowRemoteControlGestureDataSource.grant(bob));
        vm.sendIntent(RemoteControlIntent.Grant);
        idle(0);
        vm.sendIntent(new RemoteControlPanelIntent.State(vm.getState().getValue()));
        assertNotNull(container.findViewById(R.id.remoteControlPanel));
        container.findViewById(R.id.remoteControlButton).performClick();
        idle(300);
        assertEquals(View.VISIBLE, container.findViewById(R.id.remoteControlKeyboardButton).getVisibility());

        assertTrue(vm.evaluateGesture(g -> g.interceptSingleClick(100f, 50f)));
        assertTrue(vm.evaluateGesture(g -> g.interceptDoubleClick(300f, 200f)));
        assertFalse(vm.evaluateGesture(g -> g.interceptLongPress(900f, 50f))); // off the share
        EditText typing = container.findViewById(R.id.remoteControlHiddenEditText);
        typing.setText("hi\n");
        assertEquals(Arrays.asList("tap 50,25", "double tap 150,100", "text hi", "key 1"),
                ShadowRemoteControlGestureDataSource.remoteScreenEvents());
        assertEquals("", typing.getText().toString());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
