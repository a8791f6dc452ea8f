package us.zoom.zapp.onzoom.authverify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.videomeetings.R;

/** The Zoom Events guest page: join by email, then verify. */
@RunWith(RobolectricTestRunner.class)
public class ZMAuthVerifyFragmentTest {

    @Test
    public void theGuestPageLoadsAndItsScriptSwitchesTheTitle() {
        Bundle args = new Bundle();
        args.putString("url", "https://events.example.test/guest/join");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra("fragmentClass", ZMAuthVerifyFragment.class.getName())
                .putExtra("fragmentArguments", args);
        SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup container = activity.findViewById(R.id.ze_common_webview_container);
        WebView page = (WebView) container.getChildAt(0);
        assertEquals("https://events.example.test/guest/join", shadowOf(page).getLastLoadedUrl());
        assertEquals("android", shadowOf(page).getLastAdditionalHttpHeaders().get("deviceOs"));
        TextView title = activity.findViewById(R.id.ze_txt_title);
        assertEquals(activity.getString(R.string.zm_ze_join_via_email_title_523701), title.getText().toString());

        // the page's script: its title is now "Verification"
        Object bridge = shadowOf(page).getJavascriptInterface("zmJsBridge");
        ReflectionHelpers.callInstanceMethod(bridge, "call", ClassParameter.from(String.class, "jsApi"),
                ClassParameter.from(String.class, "trace-1"), ClassParameter.from(String.class,
                        "{\"jsCallId\":\"1\",\"api\":\"callNativeUpdateTitle\",\"data\":\"Verification\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        title = activity.findViewById(R.id.ze_txt_title);
        assertEquals(activity.getString(R.string.zm_ze_verification_title_523701), title.getText().toString());
    }
}
