/*
 * Drives the guest sign-in page for events. The shadow login app asks the core to open the page,
 * and the test builds the host activity from the started intent. It then finds the page's WebView
 * in its container and plays the page's script through the JavaScript bridge. The checks cover the
 * loaded URL and headers, the native title switch, and the reload that carries the guest token
 * once verification is done.
 */
package us.zoom.zapp.onzoom.authverify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;

import us.zoom.videomeetings.R;
import videobox.stub.ShadowZmLoginApp;

/**
 * The Zoom Events guest page, which the core opens for a signed-out user: join by email, then verify; once the guest
 * has verified the code, the page loads anew with the guest access token.
 */
@RunWith(RobolectricTestRunner.class)
public class ZMAuthVerifyFragmentTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SimpleActivity openGuestPage() {
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().get();
        ShadowZmLoginApp.openZEGuestSignIn("https://events.example.test/guest/join");
        idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        // Other activities may be started before the host screen, so intents are drained until one
        // names the host activity class.
        while (!SimpleActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(home).getNextStartedActivity();
        }
        SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, started).setup().get();
        idle();
        return activity;
    }

    private static WebView page(SimpleActivity activity) {
        ViewGroup container = activity.findViewById(R.id.ze_common_webview_container);
        // The page is the container's first child, so the fragment must have added its WebView by
        // the time setup and idling are done.
        return (WebView) container.getChildAt(0);
    }

    /** The page's script calls the app's API with the data. */
    private static void script(WebView page, String api, String data) {
        Object bridge = shadowOf(page).getJavascriptInterface("zmJsBridge");
        // The bridge is held as a plain Object, so its call method is invoked by reflection with
        // three strings. The third string is a JSON envelope with call id 1, the API name and the
        // data; for example, API callNativeUpdateTitle with data Verification.
        ReflectionHelpers.callInstanceMethod(bridge, "call", ClassParameter.from(String.class, "jsApi"),
                ClassParameter.from(String.class, "trace-1"), ClassParameter.from(String.class,
                        "{\"jsCallId\":\"1\",\"api\":\"" + api + "\",\"data\":\"" + data + "\"}"));
        // Idling lets the work the bridge posts to the main thread run before the caller checks
        // the views.
        idle();
    }

    @Test
    public void theGuestPageLoadsAndItsScriptSwitchesTheTitle() {
        SimpleActivity activity = openGuestPage();
        WebView page = page(activity);
        assertEquals("https://events.example.test/guest/join", shadowOf(page).getLastLoadedUrl());
        assertEquals("android", shadowOf(page).getLastAdditionalHttpHeaders().get("deviceOs"));
        TextView title = activity.findViewById(R.id.ze_txt_title);
        assertEquals(activity.getString(R.string.zm_ze_join_via_email_title_523701), title.getText().toString());

        script(page, "callNativeUpdateTitle", "Verification");
        // The title view is looked up again instead of reusing the earlier reference.
        title = activity.findViewById(R.id.ze_txt_title);
        assertEquals(activity.getString(R.string.zm_ze_verification_title_523701), title.getText().toString());
    }

    @Test
    public void afterTheCodeIsVerifiedThePageReloadsWithTheGuestToken() {
        SimpleActivity activity = openGuestPage();
        WebView page = page(activity);
        // Before verification the guest token header is present but empty, not absent.
        assertEquals("", shadowOf(page).getLastAdditionalHttpHeaders().get("x-guest-access-token"));

        String token = ShadowZmLoginApp.verifyZEGuest();
        script(page, "callNativeReloadUrl", "https://events.example.test/guest/lobby");
        assertEquals("https://events.example.test/guest/lobby", shadowOf(page).getLastLoadedUrl());
        assertEquals(token, shadowOf(page).getLastAdditionalHttpHeaders().get("x-guest-access-token"));
    }
}
