/*
 * Robolectric test of the share picker's create-group path. ShareDocsFragmentTest.shareFromChatTab
 * opens the Team Chat tab and starts a share, and the test builds the picker activity from the
 * started intent. It picks contacts by list position, adds an emoji to the note and presses
 * share-and-create. The picker's result is then handed back to the home activity, and the fake
 * messenger is checked for a new three-member group whose first message ends with the link and the
 * quoted note.
 */
package us.zoom.zimmsg.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import videobox.stub.ShadowZoomMessenger;

@RunWith(RobolectricTestRunner.class)
public class MMShareInputViewTest {

    @Test
    public void sharesTheLinkWithAnEmojiNoteToANewGroupOfThePickedContacts() {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        ShadowZoomMessenger.addGroup("g1", "Design", true, "ann@xmpp", "ann@xmpp", "bob@xmpp");
        ShadowZoomMessenger.receiveMessage("g1", "bob@xmpp", "mockups");
        ShadowZoomMessenger.receiveMessage("bob@xmpp", "bob@xmpp", "hello");
        ShadowZoomMessenger.receiveMessage("ann@xmpp", "ann@xmpp", "hi");
        IMActivity home = ShareDocsFragmentTest.shareFromChatTab(false, "https://docs.example.com/d/7");
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        SimpleActivity picker = Robolectric.buildActivity(SimpleActivity.class, started.intent).setup().get();
        ListView list = picker.findViewById(R.id.sessionsListView);
        // listed: my notes, Ann Lee, Bob Roy, Design
        list.performItemClick(null, 1, 0);
        // Positions 1 and 3 pick Ann Lee and the Design channel.
        list.performItemClick(null, 3, 0);
        // a channel is picked too: no group can be made of the picks
        assertFalse(picker.findViewById(R.id.btnShareAndCreate).isEnabled());
        // Clicking position 3 again unpicks Design, which leaves two contacts, Ann and Bob, so the
        // button turns on.
        list.performItemClick(null, 3, 0);
        list.performItemClick(null, 2, 0);
        assertTrue(picker.findViewById(R.id.btnShareAndCreate).isEnabled());

        EditText note = picker.findViewById(R.id.noteEditView);
        note.setText("see ");
        // The cursor is placed at the end of "see ", so the emoji is inserted after it.
        note.setSelection(4);
        picker.findViewById(R.id.btnEmoji).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup emojis = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.emojiPanel)).getChildAt(0);
        emojis.getChildAt(0).performClick();
        // The expected text is read from the same emoji view that was clicked, so the assertion
        // does not depend on a literal emoji.
        String thumbsUp = ((TextView) emojis.getChildAt(0)).getText().toString();
        assertEquals("see " + thumbsUp, note.getText().toString());

        picker.findViewById(R.id.btnShareAndCreate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Results are not carried between the activities here, so the picker's result code and
        // intent are passed to the home activity by hand; idling then lets it act on them.
        shadowOf(home).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        ZoomChatSession latest = ZmMessengerHolder.getInstance().getZoomMessenger().getChatSessionAt(0);
        assertTrue(latest.isGroup());
        // Three members means the two picked contacts plus the signed-in user; the new group is
        // read as session 0, the first in the messenger's list.
        assertEquals(3, latest.getSessionGroup().getBuddyCount());
        String body = ShadowZoomMessenger.findSession(latest.getSessionId()).messages.get(0).body;
        assertTrue(body, body.endsWith("https://docs.example.com/d/7\n\n\"see " + thumbsUp + "\""));
    }
}
