package us.zoom.zmsg.ptapp.trigger;

import android.content.Context;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;

import java.util.List;
import java.util.Map;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.ChatMessage;
import us.zoom.proguard.Logger2;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddySearchData;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.mgr.SearchMgr;
import us.zoom.zmsg.ptapp.mgr.SharedSpaceHelper;
import us.zoom.zmsg.ptapp.mgr.TranslationMgr;
import us.zoom.zmsg.ptapp.mgr.UnSupportMessageMgr;

/**
 * The chat (messenger) core: sessions, buddies, groups and the requests made to the chat server.
 * Requests answer with a request id; the result comes back through the messenger UI listeners.
 */
public class ZoomMessenger {
    private static final String TAG = "ZoomMessenger";

    private final long mNativeHandle;

    public ZoomMessenger(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    private native int getBuddyCountImpl(long handle);

    public int getBuddyCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getBuddyCountImpl(mNativeHandle);
    }

    private native boolean isConnectionGoodImpl(long handle);

    /** The connection to the chat server is up. */
    public boolean isConnectionGood() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isConnectionGoodImpl(mNativeHandle);
    }

    private native int e2eGetMyOptionImpl(long handle);

    /** My end-to-end encryption option, to pass to ZoomBuddy.getE2EAbility. */
    public int e2eGetMyOption() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return e2eGetMyOptionImpl(mNativeHandle);
    }

    private native int e2eTryDecodeMessageImpl(long handle, String sessionId, String messageId);

    /** Asks the core to decode an E2E message that is waiting for its key; 0 when the decoding started. */
    public int e2eTryDecodeMessage(String sessionId, String messageId) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return e2eTryDecodeMessageImpl(mNativeHandle, sessionId, messageId);
    }

    private native boolean isE2EChatImpl(long handle, String sessionId);

    public boolean isE2EChat(String sessionId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isE2EChatImpl(mNativeHandle, sessionId);
    }

    private native boolean isCanChatImpl(long handle, String jid);

    public boolean isCanChat(String jid) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCanChatImpl(mNativeHandle, jid);
    }

    private native boolean isMyContactImpl(long handle, String jid);

    public boolean isMyContact(String jid) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMyContactImpl(mNativeHandle, jid);
    }

    private native boolean isRealSameOrgImpl(long handle, String jid);

    /** The buddy belongs to my own organization. */
    public boolean isRealSameOrg(String jid) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isRealSameOrgImpl(mNativeHandle, jid);
    }

    private native boolean isZoomRoomContactImpl(long handle, String jid);

    public boolean isZoomRoomContact(String jid) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isZoomRoomContactImpl(mNativeHandle, jid);
    }

    private native boolean isStarSessionImpl(long handle, String sessionId);

    public boolean isStarSession(String sessionId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isStarSessionImpl(mNativeHandle, sessionId);
    }

    private native boolean isStarAADContactEnabledImpl(long handle);

    public boolean isStarAADContactEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isStarAADContactEnabledImpl(mNativeHandle);
    }

    private native boolean isForwardMessageEnabledImpl(long handle);

    public boolean isForwardMessageEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isForwardMessageEnabledImpl(mNativeHandle);
    }

    private native boolean isEnableForwardSessionListFlagImpl(long handle);

    public boolean isEnableForwardSessionListFlag() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableForwardSessionListFlagImpl(mNativeHandle);
    }

    private native boolean isEmojiReactionEnabledImpl(long handle);

    /** Reactions to messages are turned on for the account. */
    public boolean isEmojiReactionEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEmojiReactionEnabledImpl(mNativeHandle);
    }

    private native boolean isSelectedChatEmojiEnabledImpl(long handle);

    /** Reactions may be picked from the chat's own emoji set. */
    public boolean isSelectedChatEmojiEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSelectedChatEmojiEnabledImpl(mNativeHandle);
    }

    private native boolean isQuoteReplyPatternEnabledImpl(long handle);

    /** A reply in a thread quotes the message it answers. */
    public boolean isQuoteReplyPatternEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isQuoteReplyPatternEnabledImpl(mNativeHandle);
    }

    private native boolean isPinMessageEnabledImpl(long handle);

    public boolean isPinMessageEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPinMessageEnabledImpl(mNativeHandle);
    }

    private native boolean isEnableMyNotesImpl(long handle);

    public boolean isEnableMyNotes() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isEnableMyNotesImpl(mNativeHandle);
    }

    private native boolean isIMDisabledImpl(long handle);

    /** Chat is turned off for this account by its admin. */
    public boolean isIMDisabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isIMDisabledImpl(mNativeHandle);
    }

    private native boolean isLargeGroupImpl(long handle, String groupId);

    /** The channel has more members than the client loads at once. */
    public boolean isLargeGroup(String groupId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLargeGroupImpl(mNativeHandle, groupId);
    }

    private native boolean isSuspiciousWhenOpenLinkImpl(long handle, String url, String jid);

    /** The link, sent by the given buddy, should be confirmed before it is opened. */
    public boolean isSuspiciousWhenOpenLink(String url, String jid) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSuspiciousWhenOpenLinkImpl(mNativeHandle, url, jid);
    }

    private native boolean isDeepLinkImpl(long handle, String url);

    /** The url is a chat deep link (to a message, channel or chat). */
    public boolean isDeepLink(String url) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDeepLinkImpl(mNativeHandle, url);
    }

    private native long getDeepLinkManagerImpl(long handle);

    /** The core's maker of deep links (links to my chats), null if it has none. */
    @Nullable
    public DeepLinkV2Manager getDeepLinkManager() {
        if (mNativeHandle == 0) {
            return null;
        }
        long managerHandle = getDeepLinkManagerImpl(mNativeHandle);
        return managerHandle == 0 ? null : new DeepLinkV2Manager(managerHandle);
    }

    private native boolean needRebuildConnectionForFileDownloadOrUploadImpl(long handle, String sessionId, String messageId, long fileIndex);

    public boolean needRebuildConnectionForFileDownloadOrUpload(String sessionId, String messageId, long fileIndex) {
        if (mNativeHandle == 0) {
            return false;
        }
        return needRebuildConnectionForFileDownloadOrUploadImpl(mNativeHandle, sessionId, messageId, fileIndex);
    }

    private native boolean isFileAllowDownloadInChatImpl(long handle, String fileExt, long fileSize);

    /** Admin policy: the files of this type and size may be downloaded in chat. */
    public boolean isFileAllowDownloadInChat(String fileExt, long fileSize) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isFileAllowDownloadInChatImpl(mNativeHandle, fileExt, fileSize);
    }

    private native long getSessionLocalStorageEraseTimeImpl(long handle, String sessionId);

    /** Server time before which the local messages of the session have been erased. */
    public long getSessionLocalStorageEraseTime(String sessionId) {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getSessionLocalStorageEraseTimeImpl(mNativeHandle, sessionId);
    }

    @Nullable
    private native String chatAppsGetBotsListImpl(long handle, String keyword);

    /** Requests the chat bots that match the keyword; returns the request id. */
    @Nullable
    public String chatAppsGetBotsList(String keyword) {
        if (mNativeHandle == 0) {
            return null;
        }
        return chatAppsGetBotsListImpl(mNativeHandle, keyword);
    }

    @Nullable
    private native String searchGroupByBuddyJidsImpl(long handle, int type, List<String> buddyJids, int maxCount);

    /** Requests the groups made of exactly these buddies; returns the request id. */
    @Nullable
    public String searchGroupByBuddyJids(int type, List<String> buddyJids, int maxCount) {
        if (mNativeHandle == 0) {
            return null;
        }
        return searchGroupByBuddyJidsImpl(mNativeHandle, type, buddyJids, maxCount);
    }

    @Nullable
    private native String queryIfUsersInChannelRequestImpl(long handle, String channelId, List<String> jids);

    /** Requests which of the buddies are already in the channel; returns the request id. */
    @Nullable
    public String queryIfUsersInChannelRequest(String channelId, List<String> jids) {
        if (mNativeHandle == 0) {
            return null;
        }
        return queryIfUsersInChannelRequestImpl(mNativeHandle, channelId, jids);
    }

    private native boolean removePendingContactsFromGroupImpl(long handle, String groupId, List<String> jids);

    /** Cancels the pending invitations of the buddies to the group. */
    public boolean removePendingContactsFromGroup(String groupId, List<String> jids) {
        if (mNativeHandle == 0) {
            return false;
        }
        return removePendingContactsFromGroupImpl(mNativeHandle, groupId, jids);
    }

    @Nullable
    private native byte[] getChannelRequestsImpl(long handle, boolean received);

    /** The pending invitations to channels: those I sent, or (received) those sent to me. */
    @Nullable
    public IMProtos.SentInvitationList getChannelRequests(boolean received) {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getChannelRequestsImpl(mNativeHandle, received);
        if (data == null) {
            return null;
        }
        try {
            return IMProtos.SentInvitationList.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(TAG, e, "getChannelRequests failed");
            return null;
        }
    }

    private native boolean getBuddiesPresenceImpl(long handle, List<String> jids, boolean subscribe);

    /** Asks the server for the presence of the buddies. */
    public boolean getBuddiesPresence(List<String> jids, boolean subscribe) {
        if (mNativeHandle == 0) {
            return false;
        }
        return getBuddiesPresenceImpl(mNativeHandle, jids, subscribe);
    }

    private native boolean addSessionForOutdatedMsgCheckImpl(long handle, String sessionId, int typeFlag);

    public boolean addSessionForOutdatedMsgCheck(String sessionId, int typeFlag) {
        if (mNativeHandle == 0) {
            return false;
        }
        return addSessionForOutdatedMsgCheckImpl(mNativeHandle, sessionId, typeFlag);
    }

    private native boolean removeSessionForOutdatedMsgCheckImpl(long handle, String sessionId, int typeFlag);

    public boolean removeSessionForOutdatedMsgCheck(String sessionId, int typeFlag) {
        if (mNativeHandle == 0) {
            return false;
        }
        return removeSessionForOutdatedMsgCheckImpl(mNativeHandle, sessionId, typeFlag);
    }

    @Nullable
    private native String starMessageSyncMessagesImpl(long handle, Map<String, List<Long>> messageIds);

    /** Syncs the starred messages (server times by session); returns the request id. */
    @Nullable
    public String starMessageSyncMessages(Map<String, List<Long>> messageIds) {
        if (mNativeHandle == 0) {
            return null;
        }
        return starMessageSyncMessagesImpl(mNativeHandle, messageIds);
    }
    private native boolean isSameOrgWithAdminImpl(long handle, String groupId);

    /** I belong to the same organization as the admin of the group. */
    public boolean isSameOrgWithAdmin(String groupId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSameOrgWithAdminImpl(mNativeHandle, groupId);
    }

    private native long getMyselfImpl(long handle);

    private native String getXmppDomainImpl(long handle);

    /** The domain of the users' chat ids (jid = user id @ domain). */
    public String getXmppDomain() {
        return getXmppDomainImpl(mNativeHandle);
    }

    @Nullable
    public ZoomBuddy getMyself() {
        if (mNativeHandle == 0) {
            return null;
        }
        return toBuddy(getMyselfImpl(mNativeHandle));
    }

    /** Whether the jid is mine. */
    public boolean isMyself(@Nullable String jid) {
        if (jid == null) {
            return false;
        }
        ZoomBuddy myself = getMyself();
        return myself != null && jid.equalsIgnoreCase(myself.getJid());
    }

    private native long getBuddyWithJIDImpl(long handle, String jid);

    @Nullable
    public ZoomBuddy getBuddyWithJID(@Nullable String jid) {
        if (mNativeHandle == 0 || jid == null || jid.isEmpty()) {
            return null;
        }
        return toBuddy(getBuddyWithJIDImpl(mNativeHandle, jid));
    }

    private native long getBuddyWithSipPhoneImpl(long handle, String phoneNumber);

    /** The buddy whose phone (SIP) number is the given one. */
    @Nullable
    public ZoomBuddy getBuddyWithSipPhone(@Nullable String phoneNumber) {
        if (mNativeHandle == 0 || phoneNumber == null || phoneNumber.isEmpty()) {
            return null;
        }
        return toBuddy(getBuddyWithSipPhoneImpl(mNativeHandle, phoneNumber));
    }

    private native long getBuddyAtImpl(long handle, int index);

    /** The buddy at the index in my contact list, 0 &lt;= index &lt; {@link #getBuddyCount()}. */
    @Nullable
    public ZoomBuddy getBuddyAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        return toBuddy(getBuddyAtImpl(mNativeHandle, index));
    }

    private native long getGroupByIdImpl(long handle, String groupId);

    @Nullable
    public ZoomGroup getGroupById(@Nullable String groupId) {
        if (mNativeHandle == 0 || groupId == null || groupId.isEmpty()) {
            return null;
        }
        long groupHandle = getGroupByIdImpl(mNativeHandle, groupId);
        if (groupHandle == 0) {
            return null;
        }
        return new ZoomGroup(groupHandle);
    }

    private native long getSessionByIdImpl(long handle, String sessionId);

    /** The session with the buddy or group; the core opens it if it is not open yet. */
    @Nullable
    public ZoomChatSession getSessionById(@Nullable String sessionId) {
        if (mNativeHandle == 0 || sessionId == null || sessionId.isEmpty()) {
            return null;
        }
        return toSession(getSessionByIdImpl(mNativeHandle, sessionId));
    }

    private native long findSessionByIdImpl(long handle, String sessionId);

    /** The session with the buddy or group if it is open, null otherwise. */
    @Nullable
    public ZoomChatSession findSessionById(@Nullable String sessionId) {
        if (mNativeHandle == 0 || sessionId == null || sessionId.isEmpty()) {
            return null;
        }
        return toSession(findSessionByIdImpl(mNativeHandle, sessionId));
    }

    @Nullable
    private native List<String> getAllStarredMessagesImpl(long handle, String sessionId);

    /** The server times (as strings) of the starred messages of the session. */
    @Nullable
    public List<String> getAllStarredMessages(@Nullable String sessionId) {
        if (mNativeHandle == 0 || sessionId == null) {
            return null;
        }
        return getAllStarredMessagesImpl(mNativeHandle, sessionId);
    }

    @Nullable
    private native List<String> sortSessionsByKeyAndMsgTimeImpl(long handle, String key, List<String> sessionIds);

    /** The sessions among the given ones whose name matches the key, the most recently active first. */
    @Nullable
    public List<String> sortSessionsByKeyAndMsgTime(@Nullable String key, @Nullable List<String> sessionIds) {
        if (mNativeHandle == 0 || sessionIds == null) {
            return null;
        }
        return sortSessionsByKeyAndMsgTimeImpl(mNativeHandle, key == null ? "" : key, sessionIds);
    }

    @Nullable
    private native String searchBuddyByKeyV2Impl(long handle, String key, String filter, boolean onlyLocal);

    /** Searches the buddies that match the key; returns the request id of the server search. */
    @Nullable
    public String searchBuddyByKeyV2(@Nullable String key, boolean onlyLocal) {
        if (mNativeHandle == 0 || key == null) {
            return null;
        }
        return searchBuddyByKeyV2Impl(mNativeHandle, key, "", onlyLocal);
    }

    /** Searches the buddies that match the key within the filter; returns the request id of the server search. */
    @Nullable
    public String searchBuddyByKeyV2(@Nullable String key, @Nullable String filter) {
        if (mNativeHandle == 0 || key == null) {
            return null;
        }
        return searchBuddyByKeyV2Impl(mNativeHandle, key, filter == null ? "" : filter, false);
    }

    @Nullable
    private native byte[] makeGroupImpl(long handle, List<String> buddyJids, String groupName, long groupOption,
                                        List<String> emails, String groupDescription, String sharedSpaceId);

    /**
     * Makes a group of the buddies, or finds the one they already make (its id is then the result's
     * reusable group id).
     */
    @Nullable
    public PTAppProtos.MakeGroupResult makeGroup(@Nullable List<String> buddyJids, @Nullable String groupName,
                                                 long groupOption, @Nullable List<String> emails,
                                                 @Nullable String groupDescription, @Nullable String sharedSpaceId) {
        if (mNativeHandle == 0 || buddyJids == null || buddyJids.isEmpty()) {
            return null;
        }
        byte[] data = makeGroupImpl(mNativeHandle, buddyJids, groupName == null ? "" : groupName, groupOption,
                emails, groupDescription == null ? "" : groupDescription, sharedSpaceId == null ? "" : sharedSpaceId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return PTAppProtos.MakeGroupResult.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(TAG, e, "makeGroup failed");
            return null;
        }
    }

    private native boolean requestVipGroupAddItemsImpl(long handle, byte[] vipGroup);

    /** Adds the items of the given VIP group to my VIP contacts. */
    public boolean requestVipGroupAddItems(@Nullable IMProtos.VipGroup vipGroup) {
        if (mNativeHandle == 0 || vipGroup == null) {
            return false;
        }
        return requestVipGroupAddItemsImpl(mNativeHandle, vipGroup.toByteArray());
    }

    private native void checkGiphyAutoDownloadImpl(long handle, String sessionId, String giphyId, boolean force);

    /** Starts downloading the GIF of a message if the auto-download settings (or force) ask for it. */
    public void checkGiphyAutoDownload(@Nullable Context context, @Nullable String sessionId, @Nullable String giphyId,
                                       boolean force) {
        if (mNativeHandle == 0 || sessionId == null || giphyId == null || giphyId.isEmpty()) {
            return;
        }
        checkGiphyAutoDownloadImpl(mNativeHandle, sessionId, giphyId, force);
    }

    private native long getSharedSpaceHelperImpl(long handle);

    /** The core's helper for the shared spaces. */
    @Nullable
    public SharedSpaceHelper getSharedSpaceHelper() {
        if (mNativeHandle == 0) {
            return null;
        }
        long helperHandle = getSharedSpaceHelperImpl(mNativeHandle);
        return helperHandle == 0 ? null : new SharedSpaceHelper(helperHandle);
    }

    @Nullable
    private native String sendMessageImpl(long handle, String sessionId, String messageId, String body, int messageType,
                                          boolean isE2E, boolean notifyUI);

    /**
     * Sends the message to its session; notifyUI: the new message is also announced to the screens (as a received
     * one). Returns the id of the sent message, null if the core refused it.
     */
    @Nullable
    public String sendMessage(@Nullable ChatMessage message, boolean notifyUI) {
        if (mNativeHandle == 0 || message == null || message.getSessionId() == null) {
            return null;
        }
        CharSequence body = message.getBody();
        return sendMessageImpl(mNativeHandle, message.getSessionId(), message.getMessageId(),
                body == null ? "" : body.toString(), message.getMessageType(), message.isE2E(), notifyUI);
    }

    @Nullable
    private native String sendFileMessageImpl(long handle, String sessionId, String filePath, String caption,
                                              boolean compress);

    /**
     * Uploads the file at filePath (compress: a picture is sent smaller) and sends it to the session with the
     * caption; returns the id of the message, null if the core refused it.
     */
    @Nullable
    public String sendFileMessage(@Nullable String sessionId, @Nullable String filePath, @Nullable String caption,
                                  boolean compress) {
        if (mNativeHandle == 0 || sessionId == null || filePath == null) {
            return null;
        }
        return sendFileMessageImpl(mNativeHandle, sessionId, filePath, caption == null ? "" : caption, compress);
    }

    private native int getChatSessionCountImpl(long handle);

    /** The number of my chat sessions. */
    public int getChatSessionCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getChatSessionCountImpl(mNativeHandle);
    }

    private native long getChatSessionAtImpl(long handle, int index);

    /** My chat session at the index, the most recently active first. */
    @Nullable
    public ZoomChatSession getChatSessionAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        return toSession(getChatSessionAtImpl(mNativeHandle, index));
    }

    private native boolean starMessageImpl(long handle, String sessionId, long serverTime);

    /** Stars the message (by its server time) for me; the starred messages then change. */
    public boolean starMessage(@Nullable String sessionId, long serverTime) {
        if (mNativeHandle == 0 || sessionId == null) {
            return false;
        }
        return starMessageImpl(mNativeHandle, sessionId, serverTime);
    }

    private native boolean discardStarMessageImpl(long handle, String sessionId, long serverTime);

    /** Takes the star off the message. */
    public boolean discardStarMessage(@Nullable String sessionId, long serverTime) {
        if (mNativeHandle == 0 || sessionId == null) {
            return false;
        }
        return discardStarMessageImpl(mNativeHandle, sessionId, serverTime);
    }

    private native boolean topPinMessageImpl(long handle, String sessionId, long serverTime);

    /** Pins the message at the top of its session, for everyone in it. */
    public boolean topPinMessage(@Nullable String sessionId, long serverTime) {
        if (mNativeHandle == 0 || sessionId == null) {
            return false;
        }
        return topPinMessageImpl(mNativeHandle, sessionId, serverTime);
    }

    private native boolean unTopPinMessageImpl(long handle, String sessionId);

    /** Takes the pinned message off the top of the session. */
    public boolean unTopPinMessage(@Nullable String sessionId) {
        if (mNativeHandle == 0 || sessionId == null) {
            return false;
        }
        return unTopPinMessageImpl(mNativeHandle, sessionId);
    }

    @Nullable
    private native String getMessageLinkImpl(long handle, String sessionId, String messageId);

    /** The chat link to the message (a deep link that opens it), null if the core has no such message. */
    @Nullable
    public String getMessageLink(@Nullable String sessionId, @Nullable String messageId) {
        if (mNativeHandle == 0 || sessionId == null || messageId == null) {
            return null;
        }
        return getMessageLinkImpl(mNativeHandle, sessionId, messageId);
    }

    @Nullable
    private native List<String> parseMessageLinkImpl(long handle, String url);

    /** The session and message id that a chat link (see getMessageLink) leads to, null for any other link. */
    @Nullable
    public List<String> parseMessageLink(@Nullable String url) {
        if (mNativeHandle == 0 || url == null) {
            return null;
        }
        return parseMessageLinkImpl(mNativeHandle, url);
    }

    @Nullable
    private static ZoomBuddy toBuddy(long buddyHandle) {
        return buddyHandle == 0 ? null : new ZoomBuddy(buddyHandle);
    }


    private native long getBuddySearchDataImpl(long handle);

    /** The result of the last buddy search by key, null if none was made. */
    @Nullable
    public ZoomBuddySearchData getBuddySearchData() {
        if (mNativeHandle == 0) {
            return null;
        }
        long dataHandle = getBuddySearchDataImpl(mNativeHandle);
        return dataHandle == 0 ? null : new ZoomBuddySearchData(dataHandle);
    }

    private native long getSearchMgrImpl(long handle);

    /** The core's searches of contacts and channel members. */
    @Nullable
    public SearchMgr getSearchMgr() {
        if (mNativeHandle == 0) {
            return null;
        }
        long mgrHandle = getSearchMgrImpl(mNativeHandle);
        return mgrHandle == 0 ? null : new SearchMgr(mgrHandle);
    }

    private native boolean isExternalSearchEnabledImpl(long handle);

    /** The account's settings let the user search people outside the organization. */
    public boolean isExternalSearchEnabled() {
        return mNativeHandle != 0 && isExternalSearchEnabledImpl(mNativeHandle);
    }

    private native long[] getMySentMessagesImpl(long handle, String fromMsgId, long fromVersion, int count);

    /**
     * A page of the messages I sent, in all my sessions, the latest first: at most count of them, older than the
     * message fromMsgId of the version fromVersion (from the latest when fromMsgId is empty).
     */
    public List<ZoomMessage> getMySentMessages(@Nullable String fromMsgId, long fromVersion, int count) {
        List<ZoomMessage> messages = new java.util.ArrayList<>();
        if (mNativeHandle == 0 || count <= 0) {
            return messages;
        }
        long[] handles = getMySentMessagesImpl(mNativeHandle, fromMsgId == null ? "" : fromMsgId, fromVersion, count);
        if (handles != null) {
            for (long messageHandle : handles) {
                messages.add(new ZoomMessage(messageHandle));
            }
        }
        return messages;
    }

    private native long getThreadDataProviderImpl(long handle);

    @Nullable
    public ThreadDataProvider getThreadDataProvider() {
        long providerHandle = mNativeHandle == 0 ? 0 : getThreadDataProviderImpl(mNativeHandle);
        return providerHandle == 0 ? null : new ThreadDataProvider(providerHandle);
    }

    @Nullable
    private static ZoomChatSession toSession(long sessionHandle) {
        return sessionHandle == 0 ? null : new ZoomChatSession(sessionHandle);
    }

    private native long getTranslationManagerImpl(long handle);

    /** The core's translations of messages, null if the core has none. */
    @Nullable
    public TranslationMgr getTranslationManager() {
        long handle = mNativeHandle == 0 ? 0 : getTranslationManagerImpl(mNativeHandle);
        return handle == 0 ? null : new TranslationMgr(handle);
    }

    private native long getUnSupportMessageMgrImpl(long handle);

    @Nullable
    public UnSupportMessageMgr getUnSupportMessageMgr() {
        long handle = mNativeHandle == 0 ? 0 : getUnSupportMessageMgrImpl(mNativeHandle);
        return handle == 0 ? null : new UnSupportMessageMgr(handle);
    }

    private native boolean joinPublicChannelImpl(long handle, String channelId);

    /** Joins the public channel (one seen in a preview); false if it is not one the user may join. */
    public boolean joinPublicChannel(@Nullable String channelId) {
        if (mNativeHandle == 0 || channelId == null) {
            return false;
        }
        return joinPublicChannelImpl(mNativeHandle, channelId);
    }

    private native long getChatDeepLinkHandlerImpl(long handle);

    /** The core's bridge of the chat links (the actions and events it hands to the UI), null if none. */
    @Nullable
    public ChatDeepLinkHandler getChatDeepLinkHandler() {
        long handle = mNativeHandle == 0 ? 0 : getChatDeepLinkHandlerImpl(mNativeHandle);
        return handle == 0 ? null : new ChatDeepLinkHandler(handle);
    }
}
