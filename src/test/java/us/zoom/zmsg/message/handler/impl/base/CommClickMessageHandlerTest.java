/*
 * Robolectric test that pins a received text file in a group, opens the pin history screen and
 * taps the file's row twice. The first tap must start no activity and must mark the row's
 * MMMessageItem as downloaded. The second tap must start an ACTION_VIEW intent through the app's
 * file provider, and the file it points to must hold the bytes that were received.
 */
package us.zoom.zmsg.message.handler.impl.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;

import us.zoom.proguard.MessengerInstance;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.pinhistory.MMPinHistoryFragment;
import us.zoom.zmsg.pinhistory.PinHistoryScreen;
import us.zoom.zmsg.view.mm.MMMessageItem;
import videobox.stub.ShadowZoomMessenger;

/** Tapping a file message in a message list: the first tap downloads the file, the next opens it. */
@RunWith(RobolectricTestRunner.class)
public class CommClickMessageHandlerTest {

    @After
    public void tearDown() {
        PinHistoryScreen.closeAll();
    }

    @Test
    public void tapDownloadsTheFileThenOpensIt() throws Exception {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.addGroup("g1", "Design", true, "ann@xmpp", "ann@xmpp");
        String file = ShadowZoomMessenger.receiveFile("g1", "ann@xmpp", "notes.txt",
                "agenda: logo, colours".getBytes(StandardCharsets.UTF_8), 1);
        // The file has to be pinned to show up here, since the pin history screen lists pinned
        // messages only.
        MessengerInstance.getInstance().getZoomMessenger()
                .topPinMessage("g1", ShadowZoomMessenger.message("g1", file).serverTime);

        MMPinHistoryFragment fragment = PinHistoryScreen.open("g1");
        android.app.Activity activity = fragment.requireActivity();
        RecyclerView list = fragment.requireView().findViewById(R.id.cmlListView);

        list.getChildAt(0).performClick();
        // The looper is drained so the download completes and the item's flag is set before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        MMMessageItem item = fragment.getMessageList().get(0);
        assertTrue(item.isFileDownloaded);

        list.getChildAt(0).performClick();
        // No looper idle comes before this check, so the tap starts the open intent directly.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        assertEquals("us.zoom.videomeetings.fileprovider", open.getData().getAuthority());
        assertTrue(open.getData().getPath().endsWith("notes.txt"));
        // The bytes at the item's local path are the ones received, which shows the download wrote
        // the real content.
        assertEquals("agenda: logo, colours",
                new String(Files.readAllBytes(Paths.get(item.localFilePath)), StandardCharsets.UTF_8));
    }
}
