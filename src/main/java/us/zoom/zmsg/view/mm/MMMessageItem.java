package us.zoom.zmsg.view.mm;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.ZMsgProtos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.proguard.AvatarNameUtil;
import us.zoom.proguard.CommandDataHolder;
import us.zoom.proguard.MessagePreviewItem;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.NavContext;
import us.zoom.zmsg.model.MMZoomFile;
import us.zoom.zmsg.model.MentionGroupAction;
import us.zoom.zmsg.model.PinMsgAction;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomFile;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.mgr.MMFileContentMgr;
import us.zoom.zmsg.ptapp.trigger.ThreadDataProvider;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * A row of a message list: the data of a chat message copied out of the core's {@link ZoomMessage}, plus the
 * state of the row (playing, downloading, highlighted, translated, ...).
 */
public class MMMessageItem {

    /** File type of a picture (ZoomFile.getFileType()). */
    private static final int FILE_TYPE_PICTURE = 7;

    @Nullable
    private final MessengerInstance messengerInst;
    @Nullable
    private final NavContext navContext;

    @Nullable
    public String sessionId;
    @Nullable
    public String messageId;
    /** Id of the message as the file and download requests take it. */
    @Nullable
    public String messageGuid;
    @Nullable
    public String messageXMPPGuid;
    @Nullable
    public String messageXMPPId;
    @Nullable
    public String senderId;
    @Nullable
    public String fromJid;
    @Nullable
    public String ownerId;
    @Nullable
    private String senderName;

    /** Kind of the message, as the core gives it. */
    public int messageType;
    /** Kind of row the message is shown in. */
    public int itemType;
    public int messageState;
    public long chatFlags;
    public int replyStatus;

    public long messageTime;
    public long displayTime;
    public long serverSideTime;
    /** Server time the list is sorted by. */
    public long sortServerTime;
    public long editedTime;
    /** Time of the thread's translation in the cache, 0 if none. */
    public long threadCacheTime;

    @Nullable
    public String body;
    @Nullable
    public CharSequence messageBody;
    /** The text shown in the row (the body, its translation, or a notice). */
    @Nullable
    public CharSequence message;
    @Nullable
    public ZMsgProtos.FontStyle fontStyle;
    public boolean hasCustomText;
    @Nullable
    public String customText;

    @Nullable
    public String translationKey;
    @Nullable
    public String translatedText;
    @Nullable
    public CharSequence cachedTranslation;
    public boolean isTranslationHidden;

    public boolean isMyMessage;
    public boolean isGroupMessage;
    public boolean isThread;
    public boolean isThreadComment;
    public boolean isThreadReply;
    /** Id of the thread a comment belongs to. */
    @Nullable
    public String threadId;
    /** Server time of the thread a comment belongs to. */
    public long threadTime;
    /** The whole message has come from the server, not only its header. */
    public boolean isLoaded;
    public boolean isDeletedThread;
    public int totalCommentsCount;
    /** Whether the thread may have comments: 0 unknown, 1 yes, 2 no. */
    public int hasCommentsOdds;
    public boolean isE2EMessage;
    public boolean isEncrypted;
    public int cmkErrorCode;
    public boolean isStarred;
    public boolean isExternalUser;
    public boolean isHighlighted;
    public boolean isJumpHighlighted;
    @NonNull
    public List<String> highlightKeywords = new ArrayList<>();

    public boolean isPlayed;
    public boolean isPlaying;

    @Nullable
    public String fileWebId;
    /** The id of the GIF (from Giphy) the message shows, null if none. */
    @Nullable
    public String giphyId;
    @NonNull
    public List<ZoomMessage.FileID> fileIds = new ArrayList<>();
    /** All the files of the message. */
    @NonNull
    public List<MMZoomFile> messageFiles = new ArrayList<>();
    /** The files of a multi-file message. */
    @NonNull
    public List<MMZoomFile> attachments = new ArrayList<>();
    /** The files of a multi-file message that are not pictures. */
    @NonNull
    public List<MMZoomFile> multiFiles = new ArrayList<>();
    /** The pictures of a multi-file message. */
    @NonNull
    public List<MMZoomFile> picFiles = new ArrayList<>();
    /** The files attached to a message of one file. */
    @NonNull
    public List<MMZoomFile> attachedFiles = new ArrayList<>();
    /** The preview pictures of the whiteboards the message shares. */
    @NonNull
    public List<MMZoomFile> previewFiles = new ArrayList<>();
    @Nullable
    public String localFilePath;
    @Nullable
    public String previewPath;
    @Nullable
    public String previewLocalPath;
    public boolean isPreviewAttachment;
    public boolean isFileDownloaded;
    public boolean isDownloading;
    public boolean isFileUploading;
    public boolean isFileTransferPending;
    @Nullable
    public IMProtos.FileIntegrationShareInfo integrationInfo;
    public int integrationType;

    @Nullable
    public IMProtos.ScheduleMeetingInfo scheduleMeetingInfo;
    /** The card of a bot's message, null for other messages. */
    @Nullable
    public CommandDataHolder messageTemplate;
    /** For a pinned-message notice: the message that was pinned. */
    @Nullable
    public PinMsgAction pinMsgAction;
    /** For a mention-group message: the group mentioned. */
    @Nullable
    public MentionGroupAction mentionGroupAction;
    @Nullable
    public IMProtos.EmojiCountMap emojiCountInfo;
    /** The messages this one shows previews of (forwarded or linked ones). */
    @NonNull
    public List<MessagePreviewItem> previewItems = new ArrayList<>();

    @Nullable
    public ZmBuddyMetaInfo fromContact;
    @Nullable
    public ZmBuddyMetaInfo fromContactInfo;

    private boolean read = true;
    private boolean hidden;
    private boolean botMessage;
    @NonNull
    private final List<MMMessageItem> comments = new ArrayList<>();
    @NonNull
    private final Map<Long, ZoomMessage.FileTransferInfo> fileTransferInfos = new HashMap<>();
    @NonNull
    private final Map<Long, Integer> downloadProgress = new HashMap<>();

    public MMMessageItem(@Nullable MessengerInstance messengerInst, @Nullable NavContext navContext) {
        this.messengerInst = messengerInst;
        this.navContext = navContext;
    }

    /** What the item is to be made from, besides the message itself. */
    public static class Builder {
        @Nullable
        private String sessionId;
        private boolean isGroup;
        private boolean isMyMessage;
        private boolean isStar;
        private boolean fromSearchedResult;
        @Nullable
        private ZmBuddyMetaInfo buddyMetaInfo;
        @Nullable
        private ZmBuddyMetaInfo sessionBuddy;
        @Nullable
        private ZmBuddyMetaInfo myself;
        @Nullable
        private MMFileContentMgr fileContentMgr;

        public Builder setSessionId(@Nullable String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setGroup(boolean isGroup) {
            this.isGroup = isGroup;
            return this;
        }

        public Builder setMyMessage(boolean isMyMessage) {
            this.isMyMessage = isMyMessage;
            return this;
        }

        public Builder setStar(boolean isStar) {
            this.isStar = isStar;
            return this;
        }

        public Builder setFromSearchedResult(boolean fromSearchedResult) {
            this.fromSearchedResult = fromSearchedResult;
            return this;
        }

        /** The peer of a one-to-one session. */
        public Builder setBuddyMetaInfo(@Nullable ZmBuddyMetaInfo buddyMetaInfo) {
            this.buddyMetaInfo = buddyMetaInfo;
            return this;
        }

        public Builder setSessionBuddy(@Nullable ZmBuddyMetaInfo sessionBuddy) {
            this.sessionBuddy = sessionBuddy;
            return this;
        }

        public Builder setMyself(@Nullable ZmBuddyMetaInfo myself) {
            this.myself = myself;
            return this;
        }

        public Builder setFileContentMgr(@Nullable MMFileContentMgr fileContentMgr) {
            this.fileContentMgr = fileContentMgr;
            return this;
        }

        @NonNull
        TaskInfo build() {
            return new TaskInfo(this);
        }
    }

    /** What an item is being made from, as the renderers of the message kinds see it. */
    public static class TaskInfo {
        @NonNull
        private final Builder builder;

        TaskInfo(@NonNull Builder builder) {
            this.builder = builder;
        }

        /** The message is mine. */
        public boolean isSelf() {
            return builder.isMyMessage;
        }
    }

    @Nullable
    public static MMMessageItem create(@Nullable MessengerInstance messengerInst, @Nullable NavContext navContext,
                                       @Nullable ZoomMessage message, @Nullable String sessionId,
                                       @Nullable ZoomMessenger messenger, boolean isGroup, boolean isMyMessage,
                                       @Nullable Context context, @Nullable ZmBuddyMetaInfo buddyMetaInfo,
                                       @Nullable MMFileContentMgr fileContentMgr) {
        return create(messengerInst, navContext, context, messenger, message, new Builder()
                .setSessionId(sessionId)
                .setGroup(isGroup)
                .setMyMessage(isMyMessage)
                .setBuddyMetaInfo(buddyMetaInfo)
                .setFileContentMgr(fileContentMgr));
    }

    /** As above; fromSearchedResult: the message was found by a search rather than loaded with its session. */
    @Nullable
    public static MMMessageItem create(@Nullable MessengerInstance messengerInst, @Nullable NavContext navContext,
                                       @Nullable ZoomMessage message, @Nullable String sessionId,
                                       @Nullable ZoomMessenger messenger, boolean isGroup, boolean isMyMessage,
                                       @Nullable Context context, @Nullable ZmBuddyMetaInfo buddyMetaInfo,
                                       @Nullable MMFileContentMgr fileContentMgr, boolean fromSearchedResult) {
        return create(messengerInst, navContext, context, messenger, message, new Builder()
                .setSessionId(sessionId)
                .setGroup(isGroup)
                .setMyMessage(isMyMessage)
                .setBuddyMetaInfo(buddyMetaInfo)
                .setFileContentMgr(fileContentMgr)
                .setFromSearchedResult(fromSearchedResult));
    }

    @Nullable
    public static MMMessageItem create(@Nullable MessengerInstance messengerInst, @Nullable NavContext navContext,
                                       @Nullable Context context, @Nullable ZoomMessenger messenger,
                                       @Nullable ZoomMessage message, @Nullable Builder builder) {
        if (message == null || builder == null) {
            return null;
        }
        MMMessageItem item = new MMMessageItem(messengerInst, navContext);
        item.fill(messenger, message, builder.build());
        return item;
    }

    /** The item of a message found by a search, seen by me (myself) in the session with sessionBuddy. */
    @Nullable
    public static MMMessageItem createItem(@Nullable MessengerInstance messengerInst, @Nullable NavContext navContext,
                                           @Nullable ZoomMessage message, @Nullable String sessionId,
                                           @Nullable ZoomMessenger messenger, boolean isGroup, boolean isStar,
                                           @Nullable Context context, @Nullable ZmBuddyMetaInfo sessionBuddy,
                                           @Nullable ZmBuddyMetaInfo myself, boolean fromSearchedResult) {
        return create(messengerInst, navContext, context, messenger, message, new Builder()
                .setSessionId(sessionId)
                .setGroup(isGroup)
                .setStar(isStar)
                .setSessionBuddy(sessionBuddy)
                .setMyself(myself)
                .setFromSearchedResult(fromSearchedResult));
    }

    @Nullable
    public static MMMessageItem createItemByBuilder(@Nullable MessengerInstance messengerInst,
                                                    @Nullable NavContext navContext, @Nullable Context context,
                                                    @Nullable ZoomMessenger messenger, @Nullable ZoomMessage message,
                                                    @Nullable Builder builder) {
        return create(messengerInst, navContext, context, messenger, message, builder);
    }

    /** Fills the data that every kind of message has from the core's message (the renderers of the kinds start so). */
    public void fillCommon(@Nullable ZoomMessenger messenger, @NonNull ZoomMessage zoomMessage, @NonNull TaskInfo info) {
        fill(messenger, zoomMessage, info);
    }

    private void fill(@Nullable ZoomMessenger messenger, @NonNull ZoomMessage zoomMessage, @NonNull TaskInfo info) {
        Builder b = info.builder;
        sessionId = b.sessionId;
        messageId = zoomMessage.getMessageID();
        messageGuid = messageId;
        messageXMPPGuid = zoomMessage.getMessageXMPPGuid();
        messageXMPPId = messageXMPPGuid;
        senderId = zoomMessage.getSenderID();
        fromJid = senderId;
        ownerId = senderId;
        senderName = zoomMessage.getSenderName();
        isGroupMessage = b.isGroup;
        isMyMessage = b.isMyMessage || (b.myself != null && senderId != null && senderId.equals(b.myself.getJid()))
                || (messenger != null && messenger.isMyself(senderId));
        isStarred = b.isStar;

        messageType = zoomMessage.getMessageType();
        itemType = messageType;
        messageState = zoomMessage.getMessageState();
        messageTime = zoomMessage.getStamp();
        displayTime = messageTime;
        serverSideTime = zoomMessage.getServerSideTime();
        sortServerTime = serverSideTime;

        body = zoomMessage.getBody();
        messageBody = body;
        message = body;

        isThread = zoomMessage.isThread();
        isThreadComment = zoomMessage.isComment();
        isThreadReply = isThreadComment;
        threadId = zoomMessage.getThreadID();
        threadTime = zoomMessage.getThreadTime();
        isLoaded = zoomMessage.isLoaded();
        totalCommentsCount = zoomMessage.getTotalCommentsCount();
        isE2EMessage = zoomMessage.isE2EMessage();
        isEncrypted = isE2EMessage;
        cmkErrorCode = zoomMessage.getMessageCMKErrorCode();
        isPlayed = zoomMessage.isPlayed();
        read = !zoomMessage.isUnread();
        hidden = !zoomMessage.couldReallySupport();
        scheduleMeetingInfo = zoomMessage.getScheduleMeetingInfo();
        IMProtos.PinnedMessage pinned = zoomMessage.getPinnedMessage();
        if (pinned != null) {
            pinMsgAction = new PinMsgAction(pinned.getThrId(), pinned.getMsgId(), pinned.getThrSvrTime(),
                    pinned.getSvrTime());
        }
        fileWebId = zoomMessage.getWebFileID();
        giphyId = zoomMessage.getGiphyID();

        fillSender(messenger, b);
        fillFiles(zoomMessage, b.fileContentMgr);
    }

    private void fillSender(@Nullable ZoomMessenger messenger, @NonNull Builder b) {
        ZmBuddyMetaInfo sender = null;
        if (isMyMessage && b.myself != null) {
            sender = b.myself;
        } else if (messenger != null && senderId != null) {
            sender = ZmBuddyMetaInfo.fromZoomBuddy(messenger.getBuddyWithJID(senderId), messengerInst);
        }
        if (sender == null && !isGroupMessage && !isMyMessage) {
            sender = b.buddyMetaInfo != null ? b.buddyMetaInfo : b.sessionBuddy;
        }
        fromContact = sender;
        fromContactInfo = sender;
        if (sender != null) {
            isExternalUser = sender.isExternalUser();
            botMessage = sender.getIsRobot();
            if (TextUtils.isEmpty(senderName)) {
                senderName = AvatarNameUtil.getDisplayName(null, sender);
            }
        }
    }

    private void fillFiles(@NonNull ZoomMessage zoomMessage, @Nullable MMFileContentMgr fileMgr) {
        fileIds = zoomMessage.getAllFiles();
        if (TextUtils.isEmpty(fileWebId) && !fileIds.isEmpty()) {
            fileWebId = fileIds.get(0).fileWebID;
        }
        for (ZoomMessage.FileID fileId : fileIds) {
            ZoomMessage.FileTransferInfo transferInfo = zoomMessage.getFileTransferInfo(fileId.fileIndex);
            if (transferInfo != null) {
                fileTransferInfos.put(fileId.fileIndex, transferInfo);
            }
            if (fileMgr == null || sessionId == null || messageId == null) {
                continue;
            }
            ZoomFile zoomFile = fileMgr.getFileWithMsgIDAndFileIndex(sessionId, messageId, fileId.fileIndex);
            if (zoomFile == null) {
                continue;
            }
            if (integrationInfo == null) {
                integrationInfo = zoomFile.getFileIntegrationShareInfo();
            }
            MMZoomFile file = MMZoomFile.initWithZoomFile(zoomFile, fileMgr, messengerInst);
            file.setFileIndex(fileId.fileIndex);
            messageFiles.add(file);
            if (file.isWhiteboardPreview()) {
                previewFiles.add(file);
            }
        }
        if (fileIds.size() > 1) {
            for (MMZoomFile file : messageFiles) {
                if (file.isWhiteboardPreview()) {
                    continue;
                }
                attachments.add(file);
                if (file.getFileType() == FILE_TYPE_PICTURE) {
                    picFiles.add(file);
                } else {
                    multiFiles.add(file);
                }
            }
        } else if (!messageFiles.isEmpty()) {
            MMZoomFile file = messageFiles.get(0);
            localFilePath = file.getLocalPath();
            previewPath = file.getPicturePreviewPath();
            previewLocalPath = previewPath;
            isPreviewAttachment = !TextUtils.isEmpty(previewPath) && !file.isWhiteboardPreview();
            isFileDownloaded = !TextUtils.isEmpty(localFilePath) && new java.io.File(localFilePath).isFile();
            for (int i = 1; i < messageFiles.size(); i++) {
                attachedFiles.add(messageFiles.get(i));
            }
        }
    }

    @Nullable
    public MessengerInstance getMessengerInst() {
        return messengerInst;
    }

    @Nullable
    public MessengerInstance getMessengerInstance() {
        return messengerInst;
    }

    public int getMessageType() {
        return messageType;
    }

    public int messageType() {
        return messageType;
    }

    /** The kind of row the message is shown in. */
    public int getViewType() {
        return itemType;
    }

    @Nullable
    public IMProtos.ScheduleMeetingInfo getScheduleMeetingInfo() {
        return scheduleMeetingInfo;
    }

    @Nullable
    public ZmBuddyMetaInfo getSenderInfo() {
        return fromContactInfo;
    }

    /** The name shown above the message. */
    @Nullable
    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(@Nullable String senderName) {
        this.senderName = senderName;
    }

    /** Same as {@link #setSenderName}: the name shown above the message. */
    public void setScreenName(@Nullable String screenName) {
        this.senderName = screenName;
    }

    public boolean isBotMessage() {
        return botMessage;
    }

    public boolean isRead() {
        return read;
    }

    /** The client can not show this message, so the list leaves it out. */
    public boolean isHidden() {
        return hidden;
    }

    /**
     * A voice message (of mine or of someone else, in a one-file or a multi-file message). The types are the ones that
     * the first commit's CommClickMessageHandler.handleMessageAction plays (2, 3, 56, 57); MMAudioMessagePlayer tells
     * the multi-file ones (56, 57) apart by the same values.
     */
    public boolean isAudioMessage() {
        return messageType == 2 || messageType == 3 || messageType == 56 || messageType == 57;
    }

    /** An end-to-end encrypted message whose text the core could not decode yet. */
    public boolean isE2EPendingDecode() {
        return isE2EMessage && TextUtils.isEmpty(body);
    }

    /** The file of the message lives in a third-party storage. */
    public boolean isIntegrationFile() {
        return integrationInfo != null && integrationInfo.getThirdFileStorage();
    }

    /** The file from the third-party storage is already here, so opening it needs no sign-in to that storage. */
    public boolean isIntegrationAuthorized() {
        return isFileDownloaded;
    }

    /** The timed-chat notice has nothing to explain when it has no text. */
    public boolean shouldHidePopIcon() {
        return TextUtils.isEmpty(message);
    }

    /** The comments of the thread that are loaded. */
    @NonNull
    public List<MMMessageItem> getComments() {
        return comments;
    }

    public void resetComments() {
        comments.clear();
    }

    /** Loads the thread's last comments (at most max of them, by their ids; replace: instead of those loaded). */
    public void loadComments(@NonNull List<String> commentIds, boolean replace, @NonNull ThreadDataProvider provider,
                             int max, @Nullable ZoomMessenger messenger, @Nullable MMFileContentMgr fileContentMgr,
                             @Nullable ZmBuddyMetaInfo buddyMetaInfo) {
        if (replace) {
            comments.clear();
        }
        for (int i = Math.max(0, commentIds.size() - max); i < commentIds.size(); i++) {
            ZoomMessage message = provider.getMessagePtr(sessionId, commentIds.get(i));
            MMMessageItem comment = create(messengerInst, navContext, null, messenger, message, new Builder()
                    .setSessionId(sessionId)
                    .setGroup(isGroupMessage)
                    .setMyMessage(message != null && messengerInst != null && messengerInst.isMyself(message.getSenderID()))
                    .setBuddyMetaInfo(buddyMetaInfo)
                    .setFileContentMgr(fileContentMgr));
            if (comment != null) {
                comments.add(comment);
            }
        }
    }

    public void setEmojiCountInfo(@Nullable IMProtos.EmojiCountMap emojiCountInfo) {
        this.emojiCountInfo = emojiCountInfo;
    }

    public void setFileTransferInfo(long fileIndex, @Nullable ZoomMessage.FileTransferInfo info) {
        if (info == null) {
            fileTransferInfos.remove(fileIndex);
        } else {
            fileTransferInfos.put(fileIndex, info);
        }
    }

    /** Takes the new transfer state of a file of the message, and the file's downloaded/uploading flags with it. */
    public void updateFileTransferInfo(long fileIndex, @Nullable ZoomMessage.FileTransferInfo info) {
        setFileTransferInfo(fileIndex, info);
        if (info == null) {
            return;
        }
        for (MMZoomFile file : messageFiles) {
            if (file.getFileIndex() == fileIndex) {
                file.setFileTransferState(info.state);
            }
        }
    }

    /** The download of a file of the message got to percent (100: done). */
    public void updateDownloadProgress(long fileIndex, int percent) {
        downloadProgress.put(fileIndex, percent);
        ZoomMessage.FileTransferInfo info = fileTransferInfos.get(fileIndex);
        if (info == null) {
            info = new ZoomMessage.FileTransferInfo();
            fileTransferInfos.put(fileIndex, info);
        }
        info.percentage = percent;
    }

    /** The session of the message: with secondaryKey, what tells one message of the core from another. */
    @Nullable
    public String primaryKey() {
        return sessionId;
    }

    @Nullable
    public String secondaryKey() {
        return messageId;
    }
}
