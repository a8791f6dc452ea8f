/*
 * Exercises push-to-talk through the PBX service, the media-button and hardware-key broadcasts,
 * and the shared CmmPttManager and PttSdk singletons. setUp adds two channels to the PTT shadow,
 * grants audio recording, turns the PTT feature on, signs in and registers a proxy zApp service
 * that records each answer sent to the web page. Tests start or stop channels with request ids and
 * idle the main looper so results arrive. They then read the answers, the channel state and who
 * holds the floor. tearDown leaves any joined channel so the next test starts outside one.
 */
package com.belrozo.videobox.sip.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.belrozo.videobox.PTService;
import com.belrozo.videobox.fragment.settings.SettingsSteps;
import com.belrozo.videobox.signin.SignInSteps;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import us.zoom.module.api.pbx.IPBXService;
import us.zoom.module.api.zapp.internal.IZmZappInternalPtService;
import us.zoom.proguard.PBXFeatureUtil;
import us.zoom.proguard.PttChannelBean;
import us.zoom.proguard.ServiceLocator;
import videobox.stub.ShadowIDataService;
import videobox.stub.ShadowIPTTService;
import videobox.stub.ShadowZmLoginApp;

/**
 * Push-to-talk of an account that has it, started at its sign-in, as the zApp and the keys drive it: the channels
 * listed, connect to a channel, see who talks, talk with the headset key or a Zebra device's PTT key, disconnect; a full
 * channel is refused; it stops at sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class CmmPttManagerTest {

    /** What the zApp's page is answered: "reqId {json}". */
    private final List<String> webResults = new ArrayList<>();
    /**
     * Fetched after sign-in from the service locator; every test joins and leaves channels through
     * it.
     */
    private IPBXService pbx;

    @Before
    public void setUp() {
        ShadowIPTTService.addChannel("ch-1", "Warehouse", 10, "ann", "bob");
        // The second channel is the one the full-channel test expects to be refused.
        ShadowIPTTService.addChannel("ch-2", "Loading dock", 2, "carl", "dina");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The feature option is set before signing in, so push-to-talk is available when sign-in
        // starts it.
        ShadowIDataService.setFeatureOption(PBXFeatureUtil.BIT_PTT, true);
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret");
        SignInSteps.signIn("ann@example.com", "s3cret");
        ServiceLocator.getInstance().registerService(IZmZappInternalPtService.class,
                (IZmZappInternalPtService) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {IZmZappInternalPtService.class}, (proxy, method, args) -> {
                            if (method.getName().equals("sendResultToWeb")) {
                                // Each answer is stored as the request id, a space, then the JSON,
                                // which tests parse after cutting the id off.
                                webResults.add(args[0] + " " + args[1]);
                            }
                            return null;
                        }));
        pbx = ServiceLocator.getInstance().getService(IPBXService.class);
    }

    @After
    public void tearDown() {
        // CmmPttManager.INSTANCE outlives a test, so a channel still joined is stopped here and
        // its result handled before the next test begins.
        if (CmmPttManager.INSTANCE.getJoinedChannelId() != null) {
            pbx.stopPttChannel("req-end", CmmPttManager.INSTANCE.getJoinedChannelId());
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void headsetClick() {
        long now = SystemClock.uptimeMillis();
        // The press and release share one time stamp, and the looper idles after each so the
        // receiver handles them in order.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(now, now, action, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, 0)));
            idle();
        }
        // Advancing the main looper's clock by 200 ms runs any task the key handling posted with a
        // delay up to that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static List<String> channelNames() {
        List<String> names = new ArrayList<>();
        for (PttChannelBean channel : CmmPttManager.INSTANCE.getChannelList()) {
            names.add(channel.getChannelName());
        }
        return names;
    }

    @Test
    public void theZappJoinsAChannelSeesWhoTalksAndTalksWithTheHeadsetKey() throws Exception {
        assertEquals(List.of("Warehouse", "Loading dock"), channelNames());

        // The join result reaches webResults only after the looper idles.
        assertTrue(pbx.startPttChannel("req-1", "ch-1"));
        idle();
        assertEquals("ch-1", pbx.getActiveChannel());
        // The first answer is for req-1: cutting "req-1 " leaves JSON with the channel id and
        // error code 0.
        JSONObject joined = new JSONObject(webResults.get(0).substring("req-1 ".length()));
        assertEquals("ch-1", joined.getString("channel_id"));
        assertEquals(0, joined.getInt("error_code"));
        assertEquals(3, CmmPttManager.INSTANCE.getChannelStatus("ch-1"));
        // Joining also starts the PT service with the start action.
        assertEquals(PTService.ACTION_START_PTT,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());

        // While another member talks, the manager holds a talk bean naming them and the SDK state
        // shows another speaker; the bean is gone once they stop.
        ShadowIPTTService.memberTalks("ch-1", "ann");
        idle();
        assertEquals("ann", CmmPttManager.INSTANCE.getTalkBean().getSpeakerName());
        assertEquals(PttSdk.STATE_OTHER_SPEAKING, PttSdk.INSTANCE.getState());
        ShadowIPTTService.memberStops("ch-1");
        idle();
        assertNull(CmmPttManager.INSTANCE.getTalkBean());

        // One click takes the floor: the local user becomes the speaker, the mic is held and
        // enabled, and another member cannot take the floor meanwhile.
        headsetClick();
        assertEquals(ShadowIPTTService.ME, ShadowIPTTService.speakerOf("ch-1"));
        assertTrue(CmmPttManager.INSTANCE.isMicHeld());
        assertTrue(PttSdk.INSTANCE.isMicEnabled());
        assertEquals(PttSdk.STATE_SELF_SPEAKING, PttSdk.INSTANCE.getState());
        assertFalse(ShadowIPTTService.memberTalks("ch-1", "bob"));

        // A second click releases both the floor and the mic.
        headsetClick();
        assertNull(ShadowIPTTService.speakerOf("ch-1"));
        assertFalse(CmmPttManager.INSTANCE.isMicHeld());
        assertFalse(PttSdk.INSTANCE.isMicEnabled());

        assertTrue(pbx.stopPttChannel("req-2", "ch-1"));
        idle();
        // Leaving clears the active channel to an empty string and answers the page under req-2.
        assertEquals("", pbx.getActiveChannel());
        assertTrue(webResults.get(1).startsWith("req-2 "));
    }

    @Test
    public void afterARefusedFloorOneClickOfTheHeadsetKeyTakesIt() {
        assertTrue(pbx.startPttChannel("req-5", "ch-1"));
        idle();
        ShadowIPTTService.memberTalks("ch-1", "bob");
        // A click while another member speaks leaves that member speaking; once they stop, a
        // single click is enough to take the floor.
        headsetClick();
        assertEquals("bob", ShadowIPTTService.speakerOf("ch-1"));
        ShadowIPTTService.memberStops("ch-1");
        headsetClick();
        assertEquals(ShadowIPTTService.ME, ShadowIPTTService.speakerOf("ch-1"));
    }

    @Test
    public void signingOutLeavesTheChannelAndSigningInAgainListsTheChannels() {
        assertTrue(pbx.startPttChannel("req-6", "ch-1"));
        idle();
        SettingsSteps.tap("Sign out");
        idle();
        // Sign-out leaves the channel and empties the channel list, and the headset key then takes
        // no floor.
        assertEquals("", pbx.getActiveChannel());
        assertEquals(List.of(), channelNames());
        headsetClick();
        assertNull(ShadowIPTTService.speakerOf("ch-1"));

        // Signing in again fills the channel list, and joining works as before.
        SignInSteps.signIn("ann@example.com", "s3cret");
        idle();
        assertEquals(List.of("Warehouse", "Loading dock"), channelNames());
        assertTrue(pbx.startPttChannel("req-7", "ch-1"));
        idle();
        assertEquals("ch-1", pbx.getActiveChannel());
    }

    @Test
    public void aFullChannelIsRefusedAndTheZebraKeyTalks() throws Exception {
        assertTrue(pbx.startPttChannel("req-3", "ch-2"));
        idle();
        JSONObject refused = new JSONObject(webResults.get(0).substring("req-3 ".length()));
        // The full channel answers error code 1 with its message, and no channel becomes active.
        assertEquals(1, refused.getInt("error_code"));
        assertEquals("This channel is full", refused.getString("error_msg"));
        assertEquals("", pbx.getActiveChannel());

        // The manufacturer and the key's feature bit are set before joining; the key's down
        // broadcast then takes the floor, and its up broadcast releases it.
        ShadowBuild.setManufacturer("Zebra Technologies");
        ShadowIDataService.setFeatureOption(PBXFeatureUtil.BIT_PTT_KEY, true);
        assertTrue(pbx.startPttChannel("req-4", "ch-1"));
        idle();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ZebraPttReceiver.ACTION_PTT_DOWN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(ShadowIPTTService.ME, ShadowIPTTService.speakerOf("ch-1"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ZebraPttReceiver.ACTION_PTT_UP));
        idle();
        assertNull(ShadowIPTTService.speakerOf("ch-1"));
    }
}
