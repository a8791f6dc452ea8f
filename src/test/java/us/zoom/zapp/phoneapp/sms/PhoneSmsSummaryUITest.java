package us.zoom.zapp.phoneapp.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.belrozo.videobox.IMActivity;

import us.zoom.module.ZmModules;
import us.zoom.module.data.model.ZmPhoneAppModel;
import us.zoom.module.data.types.ZmZappMsgType;
import us.zoom.proguard.ModuleMessage;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ZappApp;
import us.zoom.proguard.ZappJsInterface;
import us.zoom.videomeetings.R;
import us.zoom.zapp.view.ZappViewContainer;
import videobox.stub.ShadowZappCommonJni;

/** The SMS summary sheet of an SMS thread, opened by the Zoom Apps module's message from the phone. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSmsSummaryUITest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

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
        return (PhoneSmsSummaryFragment) home.getSupportFragmentManager()
                .findFragmentByTag(PhoneSmsSummaryFragment.class.getName());
    }

    private static ZappApp page(PhoneSmsSummaryFragment sheet) {
        ZappViewContainer container = sheet.requireView().findViewById(R.id.zapp_view_container);
        return container.getZappViewManager().getCurrentTab();
    }

    @Test
    public void theSummaryOpensForTheThreadAndTheAppClosesIt() {
        ShadowZappCommonJni.putApp("sms-iq", "SMS IQ", "https://smsiq.example.test/summary", "", 0, true);
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().get();
        PhoneSmsSummaryFragment sheet = open(home, "sms-session-1");
        assertNotNull(sheet);
        ZappApp page = page(sheet);
        assertEquals("https://smsiq.example.test/summary", shadowOf(page.getWebView()).getLastLoadedUrl());

        ((ZappJsInterface) shadowOf(page.getWebView()).getJavascriptInterface("zmJsBridge"))
                .postMessage("{\"api\":\"closeModal\"}");
        idle();
        assertTrue(sheet.isRemoving() || !sheet.isAdded());
    }

    @Test
    public void aThreadWithoutItsSessionOpensNoApp() {
        ShadowZappCommonJni.putApp("sms-iq", "SMS IQ", "https://smsiq.example.test/summary", "", 0, true);
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().get();
        PhoneSmsSummaryFragment sheet = open(home, "");
        assertNull(page(sheet));
    }
}
