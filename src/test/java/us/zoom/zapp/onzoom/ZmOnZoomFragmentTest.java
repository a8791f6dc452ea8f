/*
 * Exercises the events lobby end to end. A module message sent through the service locator makes
 * the home activity start a host activity whose extra names the lobby fragment. That fragment
 * registers the app in the shared tab manager, loads its URL with a lobby token header, and
 * finishes its screen when the page's script asks it to. An empty app id yields an error toast
 * instead.
 */
package us.zoom.zapp.onzoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;

import us.zoom.module.ZmModules;
import us.zoom.module.data.types.ZmZappMsgType;
import us.zoom.proguard.MeetingRouter;
import us.zoom.proguard.ModuleMessage;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ZappApp;
import us.zoom.proguard.ZappJsInterface;
import us.zoom.videomeetings.R;
import us.zoom.zapp.data.ZappAppInst;
import us.zoom.zapp.viewmodel.ZappExtViewModel;

/** The Zoom Events lobby, opened by the Zoom Apps module's message. */
@RunWith(RobolectricTestRunner.class)
public class ZmOnZoomFragmentTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends the open-lobby message to the internal apps module, with module and message type given
     * as enum ordinals. The route carries the app id and the URL the lobby must load.
     */
    private static void openLobby(String appId, String url) {
        MeetingRouter.RouteListener route = new MeetingRouter.RouteListener(appId, url, "Tech Summit", 0L, false,
                false, false);
        ServiceLocator.getInstance().sendMessage(new ModuleMessage<>(ZmModules.MODULE_ZAPP_INTERNAL.ordinal(),
                ZmZappMsgType.OPEN_LOBBY_CONTEXT.ordinal(), route));
    }

    @Test
    public void theLobbyOpensInItsScreenAndClosesItself() {
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().get();
        openLobby("ze-app", "https://events.example.test/e/lobby/1");
        // The lobby is not built inside the home activity. Robolectric only records started
        // activities, so the test takes the recorded intent and builds the host activity from it.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ZmOnZoomFragment.class.getName(), started.getStringExtra("fragmentClass"));
        SimpleActivity screen = Robolectric.buildActivity(SimpleActivity.class, started).setup().get();
        idle();

        ZappApp lobby = ZappExtViewModel.getInstance(ZappAppInst.PT_INST).getTabManager().getApp("ze-app");
        assertNotNull(lobby);
        assertEquals("https://events.example.test/e/lobby/1", shadowOf(lobby.getWebView()).getLastLoadedUrl());
        assertNotNull(shadowOf(lobby.getWebView()).getLastAdditionalHttpHeaders().get("x-zm-lobby-token"));

        ZappJsInterface bridge = (ZappJsInterface) shadowOf(lobby.getWebView()).getJavascriptInterface("zmJsBridge");
        // A close request from the page's script; the screen is finishing only after the main
        // looper runs the work queued by the bridge.
        bridge.postMessage("{\"api\":\"closeLobby\"}");
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLobbyWithoutItsAppIsRefused() {
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().get();
        openLobby("", "https://events.example.test/e/lobby/2");
        idle();
        assertEquals(home.getString(R.string.zm_alert_unknown_error), ShadowToast.getTextOfLatestToast());
    }
}
