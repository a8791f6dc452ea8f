/*
 * Drives a whiteboard in one joined meeting. The stub JNI manager opens a canvas; the test finds
 * the WebWbViewHost fragment by tag and inspects its ZmSafeWebView through Robolectric's
 * ShadowWebView. It then sends page messages through the JavaScript bridge, forces the error page
 * and a retry, and closes the canvas. Core-side steps post their work to the main looper, so idle
 * runs after each one before anything is read, and the bridge and error view are only used while
 * the fragment is attached.
 */
package com.belrozo.videobox.webwb.ui.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.component.businessline.meeting.ZmSingleProcessMeetingActivity;
import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.proguard.WebWbViewHost;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowMeetingWebWbJniMgr;

@RunWith(RobolectricTestRunner.class)
public class ZMWbCanvasLogicTest {

    @Test
    public void aWhiteboardOpenedInTheJoinedMeetingShowsItsCanvasWhichHandsOnMessagesRetriesAFailedPageAndCloses() {
        MeetingRun meeting = MeetingRun.join(8885551234L, "Ann");
        ZmSingleProcessMeetingActivity screen = meeting.screen;
        // Declares the WebView system feature on the screen's package manager before any canvas is
        // opened.
        shadowOf(screen.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("WebWbViewHost")); // no whiteboard open yet

        // the meeting opens a whiteboard: its screen shows the canvas, which loads the core's board address
        long board = ShadowMeetingWebWbJniMgr.openCanvas("https://localhost/wb/board/17");
        idle();
        WebWbViewHost host = (WebWbViewHost) screen.getSupportFragmentManager().findFragmentByTag("WebWbViewHost");
        // The host's first child is the web view that loads the board.
        ZmSafeWebView web = (ZmSafeWebView) ((android.view.ViewGroup) host.getView()).getChildAt(0);
        ShadowWebView page = shadowOf(web);
        assertEquals("https://localhost/wb/board/17", page.getLastLoadedUrl());
        // The headers sent with the board load mark the host as native and in-meeting, and carry
        // the instance id the stub gave this board.
        Map<String, String> headers = page.getLastAdditionalHttpHeaders();
        assertEquals("true", headers.get("is-native-inmeeting"));
        assertEquals(ShadowMeetingWebWbJniMgr.instanceIdOf(board), headers.get("web-view-instance-id"));
        // The screen is kept on while the canvas is shown; the last assertion checks that the flag
        // is cleared again on close.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // the page's messages go to the core; one without content is refused
        Object bridge = page.getJavascriptInterface(ZmSafeWebView.JS_INTERFACE_NAME);
        call(bridge, "wb.draw", "{\"shape\":\"line\"}");
        // The reply evaluated on the page ends with 0 for an accepted message and 1 for the empty
        // one; only the two non-empty messages reach the core, in the order sent.
        assertTrue(page.getLastEvaluatedJavascript().endsWith("(\"\",0)"));
        call(bridge, "wb.draw", "");
        assertTrue(page.getLastEvaluatedJavascript().endsWith("(\"\",1)"));
        call(bridge, "wb.note", "{\"text\":\"hi\"}");
        assertEquals(Arrays.asList("wb.draw:{\"shape\":\"line\"}", "wb.note:{\"text\":\"hi\"}"),
                ShadowMeetingWebWbJniMgr.messagesOf(board));
        // another participant's change reaches the page
        ShadowMeetingWebWbJniMgr.sendToCanvas("{\"by\":\"Bob\"}");
        idle();
        assertTrue(page.getLastEvaluatedJavascript().contains("Bob"));

        // the server sends the page to its error page: the failure shows, and retry loads the board again
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, request("https://localhost/wb/client/error?code=4003")));
        View fail = host.getView().findViewById(R.id.zm_unite_error_tips_cl);
        assertTrue(((TextView) fail.findViewById(R.id.zm_unite_tv_error_tip)).getText().toString().contains("4003"));
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(web, request("https://localhost/wb/board/17#p2")));
        // Loads the board address with a fragment, so the retry can be seen to load the plain
        // board address again and hide the error view.
        web.loadUrl("https://localhost/wb/board/17#p2");
        fail.findViewById(R.id.zm_unite_btn_refresh).performClick();
        assertEquals("https://localhost/wb/board/17", page.getLastLoadedUrl());
        assertEquals(View.GONE, fail.getVisibility());

        // the meeting closes the whiteboard: the canvas goes
        ShadowMeetingWebWbJniMgr.closeCanvas();
        idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("WebWbViewHost"));
        assertTrue(web.isReleased());
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls the bridge's call method by reflection with the message name, the fixed second
     * argument "t1" and the payload, then idles so the reply evaluated on the page can be read.
     */
    private static void call(Object bridge, String jsName, String message) {
        ReflectionHelpers.callInstanceMethod(bridge, "call", ClassParameter.from(String.class, jsName),
                ClassParameter.from(String.class, "t1"), ClassParameter.from(String.class, message));
        idle();
    }

    /**
     * A main-frame GET request with no redirect, gesture or headers, differing only in its URL, so
     * shouldOverrideUrlLoading is tested on the address alone.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
