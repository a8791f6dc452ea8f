/*
 * Checks the native calls a chat app uses to read team chat data. The shadow messenger is given a
 * signed-in user, a buddy and two messages from that buddy. The core's singleton then answers
 * message, type and context queries for the second message, as JSON text or plain strings. It
 * answers null for an unknown message or an unknown session.
 */
package us.zoom.zapp.internal.jni.chatapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import videobox.stub.ShadowZoomMessenger;

@RunWith(RobolectricTestRunner.class)
public class ZappChatAppNativeCallTest {

    /** A team chat app asks the core for a chat message: the core reads it through the team chat's service. */
    @Test
    public void aChatAppReadsTheTeamChatMessageItIsOpenedOn() throws Exception {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.receiveMessage("ann@xmpp", "ann@xmpp", "first");
        String second = ShadowZoomMessenger.receiveMessage("ann@xmpp", "ann@xmpp", "the agenda");
        ZappChatAppNativeCall core = ZappChatAppNativeCall.getInstance();

        // Only the second message's id is passed, so getting its text rather than the first one's
        // shows that the lookup goes by message id.
        JSONObject message = new JSONObject(core.sinkGetChatMessage("ann@xmpp", second, null));
        assertEquals("the agenda", message.getString("text"));
        assertEquals("ann@xmpp", message.getString("senderId"));
        assertEquals(String.valueOf(ShadowZoomMessenger.TYPE_TEXT), core.sinkGetChatMessageType("ann@xmpp", second, null));
        JSONObject context = new JSONObject(core.sinkGetChatAppContext("ann@xmpp", second, "t1"));
        assertEquals(second, context.getString("messageId"));
        assertTrue(context.getBoolean("isThread"));

        assertNull(core.sinkGetChatMessage("ann@xmpp", "no-such-message", null));
        assertNull(core.sinkGetChatMessageType("nobody@xmpp", second, null));
    }
}
