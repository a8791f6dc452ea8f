package us.zoom.zimmsg.module;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.module.api.chat.IIMChatService;
import us.zoom.proguard.IMNavContext;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * The team chat module's service: opens a message of a message list, and reads the team chat's messages and their
 * context for the chat apps (from the team chat core through {@link ZmMessengerHolder}).
 */
public class ZmIMChatServiceImpl implements IIMChatService {
    private static final String TAG = "ZmIMChatServiceImpl";

    @Override
    public void commonMsgListItemJumpToMessage(@NonNull FragmentActivity activity, @Nullable MMMessageItem item,
                                               boolean fromSearch) {
        if (item == null || !(activity instanceof ZMActivity)) {
            return;
        }
        IMNavContext.getInstance().getChatNavigator().openMessageInActivity((ZMActivity) activity, item);
    }

    /** The app has no screen of a channel's preview. */
    @Override
    public void showJoinPublicChannelByPreview(@NonNull Fragment fragment, @Nullable String channelId) {
        Logger2.info(TAG, "no preview screen for channel %s", channelId);
    }

    /** The app has no compose screen of team chat to put the card in. */
    @Override
    public void appendCardToComposeV2(@Nullable byte[] cardData) {
        Logger2.info(TAG, "no compose screen for a card of %d bytes", cardData == null ? 0 : cardData.length);
    }

    /** The app has no compose screen of team chat to put the text in. */
    @Override
    public void composeText(boolean isComposeText, @Nullable String text) {
        Logger2.info(TAG, "no compose screen for the text (compose text: %b)", isComposeText);
    }

    @Nullable
    @Override
    public String getChatContext(@Nullable String sessionId, @Nullable String messageId, @Nullable String threadId) {
        ZoomMessenger messenger = ZmMessengerHolder.getZoomMessenger();
        ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
        if (session == null) {
            return null;
        }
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
        ZoomMessage message = findMessage(sessionId, messageId);
        if (message == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", sessionId);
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
        return message == null ? null : String.valueOf(message.getMessageType());
    }

    @Nullable
    private static ZoomMessage findMessage(@Nullable String sessionId, @Nullable String messageId) {
        ZoomMessenger messenger = ZmMessengerHolder.getZoomMessenger();
        ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
        return session == null ? null : session.getMessageById(messageId);
    }
}
