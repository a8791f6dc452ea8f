/*
 * Implements the chat service that other modules call. Navigation goes through IMNavContext's chat
 * navigator or through the ThreadsChatNavService found in ServiceLocator. The compose methods post
 * a ComposeEvent on EventBusHelper. The read methods look up a session and a message through
 * ZmMessengerHolder and return them as JSON strings, or null when any link is missing. findMessage
 * is the shared lookup for the message reads.
 */
package us.zoom.zimmsg.module;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import us.zoom.module.api.chat.IIMChatService;
import us.zoom.proguard.ComposeEvent;
import us.zoom.proguard.EventBusHelper;
import us.zoom.proguard.IMNavContext;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ThreadsChatNavService;
import us.zoom.proguard.ThreadsNavParam;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zmsg.navigation2.Host;
import us.zoom.zmsg.navigation2.SessionKey;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * The team chat module's service: opens a message of a message list (its chat at it) and a channel's preview, puts
 * what a chat app composed into the chat on screen, and reads the team chat's messages and their context for the chat
 * apps (from the team chat core through {@link ZmMessengerHolder}).
 */
public class ZmIMChatServiceImpl implements IIMChatService {
    private static final String TAG = "ZmIMChatServiceImpl";

    @Override
    public void commonMsgListItemJumpToMessage(@NonNull FragmentActivity activity, @Nullable MMMessageItem item,
                                               boolean fromSearch) {
        // Only a ZMActivity can go to the navigator; other activities and a null item are ignored.
        if (item == null || !(activity instanceof ZMActivity)) {
            return;
        }
        IMNavContext.getInstance().getChatNavigator().openMessageInActivity((ZMActivity) activity, item);
    }

    /** Opens the channel's chat: a public channel I am not in shows for a preview, with Join. */
    @Override
    public void showJoinPublicChannelByPreview(@NonNull Fragment fragment, @Nullable String channelId) {
        // Looked up on every call. A missing service or an empty channel id only logs a warning.
        ThreadsChatNavService threads = ServiceLocator.get(ThreadsChatNavService.class);
        if (threads == null || StringUtil.isEmptyOrNull(channelId)) {
            Logger2.warn(TAG, "can't open channel %s", channelId);
            return;
        }
        // The session key ties the channel to a host built from the fragment; the request then
        // navigates with the fragment's context.
        threads.setParam(new ThreadsNavParam(new SessionKey(channelId, Host.buildFragmentHost(fragment)), true, null, 0,
                false)).navigate(fragment.getContext(), null);
    }

    /** The card (its text) goes into the compose box of the chat on screen. */
    @Override
    public void appendCardToComposeV2(@Nullable byte[] cardData) {
        // Null or empty data posts nothing. Otherwise the bytes are decoded as UTF-8 and posted as
        // text.
        if (cardData != null && cardData.length > 0) {
            EventBusHelper.getInstance().post(new ComposeEvent(new String(cardData, StandardCharsets.UTF_8)));
        }
    }

    /** The text goes into the compose box of the chat on screen. */
    @Override
    public void composeText(boolean isComposeText, @Nullable String text) {
        // Null or empty text posts nothing.
        if (!StringUtil.isEmptyOrNull(text)) {
            EventBusHelper.getInstance().post(new ComposeEvent(text));
        }
    }

    @Nullable
    @Override
    public String getChatContext(@Nullable String sessionId, @Nullable String messageId, @Nullable String threadId) {
        // Returns null when no messenger is running or the session is unknown.
        ZoomMessenger messenger = ZmMessengerHolder.getZoomMessenger();
        ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
        if (session == null) {
            return null;
        }
        // Null message and thread ids pass through safeString. isThread is true only when threadId
        // is non-empty, so a null threadId gives false.
        JSONObject context = new JSONObject();
        try {
            context.put("sessionId", sessionId);
            context.put("isGroup", session.isGroup());
            context.put("messageId", StringUtil.safeString(messageId));
            context.put("threadId", StringUtil.safeString(threadId));
            context.put("isThread", !StringUtil.isEmptyOrNull(threadId));
        } catch (JSONException e) {
            return null;
        }
        return context.toString();
    }

    @Nullable
    @Override
    public String getChatMessage(@Nullable String sessionId, @Nullable String messageId) {
        // Null when the messenger, the session or the message is missing.
        ZoomMessage message = findMessage(sessionId, messageId);
        if (message == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
            // messageId comes from the message itself, while sessionId is the caller's argument.
            // time is the message's server-side time.
            json.put("messageId", message.getMessageID());
            json.put("senderId", StringUtil.safeString(message.getSenderID()));
            json.put("senderName", StringUtil.safeString(message.getSenderName()));
            json.put("text", StringUtil.safeString(message.getBody()));
            json.put("time", message.getServerSideTime());
            json.put("threadId", StringUtil.safeString(message.getThreadID()));
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    @Nullable
    @Override
    public String getChatMessageType(@Nullable String sessionId, @Nullable String messageId) {
        ZoomMessage message = findMessage(sessionId, messageId);
        // The numeric message type, written as a decimal string.
        return message == null ? null : String.valueOf(message.getMessageType());
    }

    @Nullable
    private static ZoomMessage findMessage(@Nullable String sessionId, @Nullable String messageId) {
        ZoomMessenger messenger = ZmMessengerHolder.getZoomMessenger();
        ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
        return session == null ? null : session.getMessageById(messageId);
    }
}
