/*
 * Opens the smart summary sheet by sending a module message that carries a chat-app model. It then
 * checks the sheet's title, the address its web view loads and the message-id header sent with it.
 * Last, it checks that a close request from the page's script removes the sheet. The app is
 * registered in the stubbed native core first, and the main looper is drained after each step that
 * posts work.
 */
package us.zoom.zapp.chatapp.smartsummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.belrozo.videobox.IMActivity;

import us.zoom.module.ZmModules;
import us.zoom.module.data.model.ZmChatAppModel;
import us.zoom.module.data.types.ZmZappMsgType;
import us.zoom.proguard.ModuleMessage;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ZappJsInterface;
import us.zoom.videomeetings.R;
import us.zoom.zapp.view.ZappViewContainer;
import videobox.stub.ShadowZappCommonJni;

/** A chat's smart summary sheet, opened by the Zoom Apps module's message from a chat message. */
@RunWith(RobolectricTestRunner.class)
public class IMSmartSummaryUITest {

    /**
     * Runs work posted to the main thread, such as fragment transactions and page loads.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSummaryOpensForTheMessageAndTheAppClosesIt() {
        // Registers the app in the stubbed core before the home screen starts, so the summary can
        // resolve it by id.
        ShadowZappCommonJni.putApp("iq", "Zoom IQ", "https://iq.example.test/summary", "", 0, true);
        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().get();

        ZmChatAppModel.Data data = new ZmChatAppModel.Data();
        data.appId = "iq";
        data.actionId = "summarize";
        data.url = "https://iq.example.test/summary?thread=t1";
        data.sessionId = "session-7";
        data.messageId = "message-3";
        data.threadId = "t1";
        Bundle args = new Bundle();
        args.putString(ZmChatAppModel.KEY_TITLE, "Thread summary");
        args.putSerializable(ZmChatAppModel.KEY_DATA, data);
        // The model carries the fragment manager that the sheet is added to and the bundle holding
        // the title and data.
        ZmChatAppModel model = new ZmChatAppModel();
        model.setFragmentManager(home.getSupportFragmentManager());
        model.setBundle(args);
        // Module and message type travel as the ordinals of their enums.
        ServiceLocator.getInstance().sendMessage(new ModuleMessage<>(ZmModules.MODULE_ZAPP_INTERNAL.ordinal(),
                ZmZappMsgType.OPEN_CHATAPP_SMART_SUMMARY.ordinal(), model));
        idle();

        // The sheet is added with its class name as its tag.
        IMSmartSummaryFragment sheet = (IMSmartSummaryFragment) home.getSupportFragmentManager()
                .findFragmentByTag(IMSmartSummaryFragment.class.getName());
        assertNotNull(sheet);
        TextView title = sheet.requireView().findViewById(R.id.tvSummaryTitle);
        assertEquals("Thread summary", title.getText().toString());
        ZappViewContainer container = sheet.requireView().findViewById(R.id.zapp_view_container);
        android.webkit.WebView page = container.getZappViewManager().getCurrentTab().getWebView();
        // The page loads the data's url rather than the app's registered home, and the message id
        // is sent in a request header.
        assertEquals("https://iq.example.test/summary?thread=t1", shadowOf(page).getLastLoadedUrl());
        assertEquals("message-3", shadowOf(page).getLastAdditionalHttpHeaders().get("x-zm-chat-message"));

        ((ZappJsInterface) shadowOf(page).getJavascriptInterface("zmJsBridge")).postMessage("{\"api\":\"closeModal\"}");
        idle();
        // A sheet still being removed, or one already detached, both count as closed.
        assertTrue(sheet.isRemoving() || !sheet.isAdded());
    }
}
