/*
 * Tests the SMS summary sheet that a phone app opens. The test registers the app with the core and
 * builds a phone-app model holding the fragment manager plus a bundle with title and context data,
 * then sends it as a module message. The sheet is looked up by its class-name tag, and its current
 * tab's WebView is driven through the script bridge. The cases cover opening and closing,
 * push-to-talk calls answered through the page's callback, and an empty session that opens no app.
 */
package us.zoom.zapp.phoneapp.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.signin.SignInSteps;

import us.zoom.module.ZmModules;
import us.zoom.module.data.model.ZmPhoneAppModel;
import us.zoom.module.data.types.ZmZappMsgType;
import us.zoom.proguard.ModuleMessage;
import us.zoom.proguard.PBXFeatureUtil;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ZappApp;
import us.zoom.proguard.ZappJsInterface;
import us.zoom.videomeetings.R;
import us.zoom.zapp.view.ZappViewContainer;
import videobox.stub.ShadowIDataService;
import videobox.stub.ShadowIPTTService;
import videobox.stub.ShadowZappCommonJni;
import videobox.stub.ShadowZmLoginApp;

/**
 * The SMS summary sheet of an SMS thread, opened by the Zoom Apps module's message from the phone: a phone app's page,
 * which can use push-to-talk too.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSmsSummaryUITest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The session id goes both into the data and into the extension JSON; for example,
     * sms-session-1 gives {"sessionId":"sms-session-1"}. An empty id is passed on unchanged.
     */
    private static PhoneSmsSummaryFragment open(IMActivity home, String sessionId) {
        ZmPhoneAppModel.Data data = new ZmPhoneAppModel.Data();
        data.setAppId("sms-iq");
        data.setActionId("summarize");
        data.setUrl("https://smsiq.example.test/summary");
        data.setSessionId(sessionId);
        data.setSmsExtensionJson("{\"sessionId\":\"" + sessionId + "\"}");
        Bundle args = new Bundle();
        args.putString(ZmPhoneAppModel.KEY_TITLE, "SMS summary");
        args.putSerializable(ZmPhoneAppModel.KEY_CONTEXT_DATA, data);
        ZmPhoneAppModel model = new ZmPhoneAppModel();
        model.setFragmentManager(home.getSupportFragmentManager());
        model.setBundle(args);
        ServiceLocator.getInstance().sendMessage(new ModuleMessage<>(ZmModules.MODULE_ZAPP_INTERNAL.ordinal(),
                ZmZappMsgType.OPEN_PHONE_APP_SMS_SUMMARY.ordinal(), model));
        idle();
        // Null if the message added no fragment under that tag.
        return (PhoneSmsSummaryFragment) home.getSupportFragmentManager()
                .findFragmentByTag(PhoneSmsSummaryFragment.class.getName());
    }

    private static ZappApp page(PhoneSmsSummaryFragment sheet) {
        ZappViewContainer container = sheet.requireView().findViewById(R.id.zapp_view_container);
        // The container's current tab, which is null when no app was opened in it, as happens for
        // an empty session.
        return container.getZappViewManager().getCurrentTab();
    }

    @Test
    public void theSummaryOpensForTheThreadAndTheAppClosesIt() {
        // Registers the app with the core. The final flag is the one the workspace test sets false
        // to get an app that is not opened.
        ShadowZappCommonJni.putApp("sms-iq", "SMS IQ", "https://smsiq.example.test/summary", "", 0, true);
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().get();
        PhoneSmsSummaryFragment sheet = open(home, "sms-session-1");
        assertNotNull(sheet);
        ZappApp page = page(sheet);
        assertEquals("https://smsiq.example.test/summary", shadowOf(page.getWebView()).getLastLoadedUrl());

        ((ZappJsInterface) shadowOf(page.getWebView()).getJavascriptInterface("zmJsBridge"))
                .postMessage("{\"api\":\"closeModal\"}");
        idle();
        // Either state passes: after the looper runs, the sheet may still be in its removal or
        // already detached.
        assertTrue(sheet.isRemoving() || !sheet.isAdded());
    }

    @Test
    public void thePhoneAppsFirstPushToTalkConnectGetsItsResultAndARefusedOneFalse() throws Exception {
        ShadowZappCommonJni.putApp("sms-iq", "SMS IQ", "https://smsiq.example.test/summary", "", 0, true);
        // Audio permission, a channel the user belongs to and a signed-in account are all in place
        // before the feature flag is turned on, because turning it on is what starts push-to-talk.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowIPTTService.addChannel("ch-1", "Warehouse", 10, "ann", "bob");
        ShadowZmLoginApp.addServerAccount("ann@example.com", "Ann Lee", "s3cret");
        SignInSteps.signIn("ann@example.com", "s3cret");
        ShadowIDataService.changeFeatureOption(PBXFeatureUtil.BIT_PTT, true); // push-to-talk starts when it comes on
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().get();
        ZappApp page = page(open(home, "sms-session-1"));
        ZappJsInterface script = (ZappJsInterface) shadowOf(page.getWebView()).getJavascriptInterface("zmJsBridge");

        script.postMessage("{\"api\":\"pttConnectChannel\",\"jsCallId\":\"c1\",\"channelId\":\"ch-1\"}");
        idle();
        // Each answer is read right after its own call, since only the last evaluated script is
        // kept. The call id ties the answer to its request.
        JSONObject answer = lastMessage(page);
        assertEquals("c1", answer.getString("jsCallId"));
        assertEquals("ch-1", answer.getJSONObject("result").getString("channel_id"));
        assertEquals(0, answer.getJSONObject("result").getInt("error_code"));

        // a channel the user is not in: the connect is refused
        script.postMessage("{\"api\":\"pttConnectChannel\",\"jsCallId\":\"c2\",\"channelId\":\"ch-9\"}");
        idle();
        answer = lastMessage(page);
        assertEquals("c2", answer.getString("jsCallId"));
        // A refused connect answers with a bare false as the result, not an object with an error
        // code.
        assertEquals(Boolean.FALSE, answer.get("result"));

        script.postMessage("{\"api\":\"pttDisconnectChannel\",\"jsCallId\":\"c3\",\"channelId\":\"ch-1\"}");
        idle();
        answer = lastMessage(page);
        assertEquals("c3", answer.getString("jsCallId"));
        assertEquals(0, answer.getJSONObject("result").getInt("error_code"));
    }

    /** The message that the page's script was handed last ({@code window.zmJsBridgeCallback("...", 0)}). */
    private static JSONObject lastMessage(ZappApp page) throws Exception {
        // Takes the text between the last opening parenthesis and the last comma, which is the
        // callback's quoted argument. The tokener reads that as a JSON string and undoes its
        // escapes; the resulting text is then parsed as the message object.
        String js = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        String quoted = js.substring(js.lastIndexOf('(') + 1, js.lastIndexOf(','));
        return new JSONObject(new JSONTokener(quoted).nextValue().toString());
    }

    @Test
    public void aThreadWithoutItsSessionOpensNoApp() {
        ShadowZappCommonJni.putApp("sms-iq", "SMS IQ", "https://smsiq.example.test/summary", "", 0, true);
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().get();
        // An empty session id still adds the sheet, but its container gets no current tab.
        PhoneSmsSummaryFragment sheet = open(home, "");
        assertNull(page(sheet));
    }
}
