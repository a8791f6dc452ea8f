/*
 * Tests open a phone app shortcut for an SMS session and check the message delivered to a module
 * registered with the service locator. The internal apps service is a dynamic proxy that answers
 * getMainZappFragmentClass from the ZappModule and returns null for every other method. The
 * delivered message carries the page class name and context data whose SMS JSON lists the
 * session's sender and recipients; the JSON is empty for an unknown session, and a shortcut with
 * no app id delivers nothing.
 */
package com.belrozo.videobox.sip.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.IMActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.module.ZmModules;
import us.zoom.module.api.zapp.internal.IZmZappInternalPtService;
import us.zoom.module.data.model.ZmPhoneAppModel;
import us.zoom.module.data.types.ZmZappMsgType;
import us.zoom.proguard.ModuleMessage;
import us.zoom.proguard.PhoneAppInfo;
import us.zoom.proguard.ServiceLocator;
import videobox.stub.ShadowIPBXMessageAPI;

/** A phone app shortcut of an SMS session asks the Zoom Apps module to open the app with the session's parties. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAppProxyTest {

    /** The Zoom Apps module as the phone sees it: it names its page and receives the open request. */
    public static class ZappModule {
        /**
         * The last message delivered; the test sets it to null before an open to tell whether a
         * new one arrived.
         */
        ModuleMessage<?> received;

        /**
         * Returns the same page class for every message type.
         */
        public String getMainZappFragmentClass(ZmZappMsgType type) {
            return "zapp.SmsSummary";
        }

        public void onMessageReceived(ModuleMessage<?> message) {
            received = message;
        }
    }

    /**
     * Fixed app id and title, so only the session varies between shortcuts.
     */
    private static PhoneAppInfo app(String sessionId) {
        PhoneAppInfo info = new PhoneAppInfo();
        info.setAppId("app-1");
        info.setTitle("Summary");
        info.setSessionId(sessionId);
        return info;
    }

    @Test
    public void theShortcutOpensTheAppWithTheSessionsParties() throws JSONException {
        ZappModule zapp = new ZappModule();
        // The handler passes the page-class request on, casting its first argument to the message
        // type.
        IZmZappInternalPtService service = (IZmZappInternalPtService) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IZmZappInternalPtService.class},
                (proxy, method, args) -> method.getName().equals("getMainZappFragmentClass")
                        ? zapp.getMainZappFragmentClass((ZmZappMsgType) args[0]) : null);
        // Both the proxy and the module are registered, so the shortcut can find the page class
        // and the module it delivers to.
        ServiceLocator.getInstance().registerService(IZmZappInternalPtService.class, service);
        ServiceLocator.getInstance().registerService(ZappModule.class, zapp);
        // Session sms-1 has one sender and two recipients, which the JSON checks below expect.
        ShadowIPBXMessageAPI.addSession("sms-1", "+14155550100", "+14155550123", "+14155550124");
        IMActivity activity = Robolectric.buildActivity(IMActivity.class).setup().get();

        new PhoneAppProxy(app("sms-1")).showPbxApp(activity);
        // The message is tagged with the internal apps module's ordinal and carries a model whose
        // bundle holds the page class and context data.
        assertEquals(ZmModules.MODULE_ZAPP_INTERNAL.ordinal(), zapp.received.getModuleType());
        ZmPhoneAppModel model = (ZmPhoneAppModel) zapp.received.getData();
        assertEquals("zapp.SmsSummary", model.getBundle().getString("fragment_class_name"));
        ZmPhoneAppModel.Data data = (ZmPhoneAppModel.Data) model.getBundle().getSerializable("context_data");
        JSONObject sms = new JSONObject(data.getSmsExtensionJson());
        assertEquals("+14155550100", sms.getJSONObject("fromContact").getString("phoneNumber"));
        assertEquals(2, sms.getJSONArray("toContacts").length());

        // a session the PBX does not have: the app opens without the session's parties
        zapp.received = null;
        new PhoneAppProxy(app("sms-unknown")).showPbxApp(activity);
        data = (ZmPhoneAppModel.Data) ((ZmPhoneAppModel) zapp.received.getData()).getBundle()
                .getSerializable("context_data");
        assertEquals("", data.getSmsExtensionJson());
        // An app with an id reports hasAppId; a bare PhoneAppInfo has none, and opening it
        // delivers no message.
        assertTrue(new PhoneAppProxy(app("x")).hasAppId());
        PhoneAppInfo noApp = new PhoneAppInfo();
        zapp.received = null;
        new PhoneAppProxy(noApp).showPbxApp(activity);
        assertNull(zapp.received);
    }
}
