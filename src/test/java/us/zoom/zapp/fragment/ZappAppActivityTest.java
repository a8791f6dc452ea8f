/*
 * Tests the app page screen as the launcher opens it. openPage starts the home screen, asks the
 * navigator to open an app, skips other started screens until it finds the app page intent, and
 * builds the page from that intent. The tab manager held by the view model instance is shared
 * state: opened() reads it to reach an app and its web view, and a closed app drops out of it. The
 * tests cover the first load, a refresh that returns home, chat video apps whose address must be
 * on the app's own host, self-closing through the script bridge, and an unknown app.
 */
package us.zoom.zapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.belrozo.videobox.IMActivity;

import us.zoom.module.ZmModules;
import us.zoom.module.data.model.ZmChatAppModel;
import us.zoom.module.data.types.ZmZappMsgType;
import us.zoom.proguard.ModuleMessage;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ZappApp;
import us.zoom.proguard.ZappJsInterface;
import us.zoom.proguard.ZappNavigator;
import us.zoom.videomeetings.R;
import us.zoom.zapp.data.ZappAppInst;
import us.zoom.zapp.viewmodel.ZappExtViewModel;
import videobox.stub.ShadowZappCommonJni;

/** An app's page (ZappAppActivity), as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class ZappAppActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null once the app is no longer tracked, as the close test relies on.
     */
    private static ZappApp opened(String appId) {
        return ZappExtViewModel.getInstance(ZappAppInst.PT_INST).getTabManager().getApp(appId);
    }

    /** Opens the app's page the way the launcher does, and returns the page's screen. */
    private static ZappAppActivity openPage(String appId) {
        com.belrozo.videobox.IMActivity home = Robolectric.buildActivity(com.belrozo.videobox.IMActivity.class)
                .setup().get();
        ZappNavigator.INSTANCE.openApp(home, appId, null);
        Intent started = shadowOf(home).getNextStartedActivity();
        // Opening may start other screens first, so intents are popped until the app page's own
        // intent appears.
        while (!ZappAppActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(home).getNextStartedActivity();
        }
        ZappAppActivity page = Robolectric.buildActivity(ZappAppActivity.class, started).setup().get();
        // Runs the loading work that the page posted during setup.
        idle();
        return page;
    }

    @Test
    public void theAppsPageLoadsWhereTheCoreSaysAndRefreshes() {
        ShadowZappCommonJni.putApp("polls", "Polls", "https://polls.example.test/home", "", 0, true);
        ZappAppActivity page = openPage("polls");
        TextView title = page.findViewById(R.id.zapp_title_bar_title);
        assertEquals("Polls", title.getText().toString());
        ZappApp app = opened("polls");
        assertEquals("https://polls.example.test/home", shadowOf(app.getWebView()).getLastLoadedUrl());

        // the app's page navigates; "Refresh" in its action sheet asks the core for the app anew: home again
        app.getWebView().loadUrl("https://polls.example.test/results", app.getHeaders());
        // The more button opens the action sheet, and item 0 is clicked. The URL returning from
        // results to home shows that the core was asked for the app again.
        page.findViewById(R.id.zapp_title_bar_more).performClick();
        idle();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        sheet.getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals("https://polls.example.test/home", shadowOf(app.getWebView()).getLastLoadedUrl());
    }

    /** A chat message's video app, opened at the message's address (through the Zoom Apps module's message). */
    private static void openVideoApp(IMActivity home, String appId, String url) {
        // Only the app id and url are set; unlike the summary, there is no title or message id.
        ZmChatAppModel.Data data = new ZmChatAppModel.Data();
        data.appId = appId;
        data.url = url;
        Bundle args = new Bundle();
        args.putSerializable(ZmChatAppModel.KEY_DATA, data);
        ZmChatAppModel model = new ZmChatAppModel();
        model.setFragmentManager(home.getSupportFragmentManager());
        model.setBundle(args);
        ServiceLocator.getInstance().sendMessage(new ModuleMessage<>(ZmModules.MODULE_ZAPP_INTERNAL.ordinal(),
                ZmZappMsgType.OPEN_CHAT_VIDEO_APP.ordinal(), model));
        idle();
        // Builds the page from whatever the home screen started next; the caller clears the queue
        // first so this is the app page.
        Robolectric.buildActivity(ZappAppActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        idle();
    }

    @Test
    public void aChatVideoAppOpensAtTheMessagesAddressOnlyOnItsOwnSite() {
        ShadowZappCommonJni.putApp("clips", "Clips", "https://clips.example.test/home", "", 0, true);
        ShadowZappCommonJni.putApp("notes", "Notes", "https://notes.example.test/home", "", 0, true);
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().get();
        // Drops the starts from the home screen's own setup so openVideoApp picks up the app page.
        shadowOf(home).clearNextStartedActivities();
        openVideoApp(home, "clips", "https://clips.example.test/watch/7");
        assertEquals("https://clips.example.test/watch/7", shadowOf(opened("clips").getWebView()).getLastLoadedUrl());
        // This address is on another host than the registered app, so the page falls back to the
        // app's registered home.
        openVideoApp(home, "notes", "https://elsewhere.example.test/phish");
        assertEquals("https://notes.example.test/home", shadowOf(opened("notes").getWebView()).getLastLoadedUrl());
    }

    @Test
    public void theAppClosesItself() {
        ShadowZappCommonJni.putApp("polls", "Polls", "https://polls.example.test/home", "", 0, true);
        ZappAppActivity page = openPage("polls");
        ZappJsInterface bridge = (ZappJsInterface) shadowOf(opened("polls").getWebView())
                .getJavascriptInterface("zmJsBridge");
        // The script sends its request as a JSON string with an api field.
        bridge.postMessage("{\"api\":\"closeApp\"}");
        idle();
        assertTrue(page.isFinishing());
        // Closing both finishes the screen and removes the app from the tab manager.
        assertNull(opened("polls"));
    }

    @Test
    public void anAppTheServerDoesNotHaveShowsAnError() {
        // No app is registered for this id, so the core has nothing to return and the error text
        // shows.
        ZappAppActivity page = openPage("gone");
        TextView error = page.findViewById(R.id.zapp_error_text);
        assertEquals(page.getString(R.string.zm_alert_unknown_error), error.getText().toString());
    }
}
