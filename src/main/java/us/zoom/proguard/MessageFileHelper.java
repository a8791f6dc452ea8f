package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * The files of the messages of a list.
 */
public final class MessageFileHelper {

    private MessageFileHelper() {
    }

    /** The index in the message of the file with the web id, -1 if the message has no such file. */
    public static long getFileIndex(@NonNull MMMessageItem message, @Nullable String fileWebId) {
        for (ZoomMessage.FileID fileId : message.fileIds) {
            if (StringUtil.isSameString(fileId.fileWebID, fileWebId)) {
                return fileId.fileIndex;
            }
        }
        return -1;
    }

    /** The customer-managed-key error of the message as the core has it now, 0 if none. */
    public static int getCmkErrorCode(@NonNull MessengerInstance messengerInst, @Nullable String sessionId,
                                      @Nullable String msgId) {
        ZoomMessenger messenger = messengerInst.getZoomMessenger();
        ZoomChatSession session = messenger == null ? null : messenger.findSessionById(sessionId);
        ZoomMessage message = session == null ? null : session.getMessageById(msgId);
        return message == null ? 0 : message.getMessageCMKErrorCode();
    }
}
