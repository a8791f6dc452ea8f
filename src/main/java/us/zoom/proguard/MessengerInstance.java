package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.GroupPermissionHelper;
import us.zoom.zmsg.ptapp.MessengerUIListenerMgr;
import us.zoom.zmsg.ptapp.callback.SharedSpaceHelperUI;
import us.zoom.zmsg.ptapp.callback.ZoomMessageTemplateUI;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.mgr.MMFileContentMgr;
import us.zoom.zmsg.ptapp.mgr.MMPrivateStickerMgr;
import us.zoom.zmsg.ptapp.mgr.SearchMgr;
import us.zoom.zmsg.ptapp.mgr.UnSupportMessageMgr;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * One chat core that the screens work with: team chat (the default instance, {@link ZmMessengerHolder}) or the
 * chat of a meeting. It gives the core's messenger and file store, the listeners of the messenger's events,
 * and the questions about sessions that the screens ask.
 */
public abstract class MessengerInstance {

    private final MessengerUIListenerMgr messengerUIListenerMgr = new MessengerUIListenerMgr();
    private final SharedSpaceHelperUI sharedSpaceHelperUI = new SharedSpaceHelperUI();
    private final ZoomMessageTemplateUI messageTemplateUI = new ZoomMessageTemplateUI();
    private final BuddyMetaCache buddyMetaCache = new BuddyMetaCache(this);
    private final StarMessageManager starMessageManager = new StarMessageManager(this);
    private final AvatarLoader avatarLoader = new AvatarLoader(this);
    private final BuddyStatusHelper buddyStatusHelper = new BuddyStatusHelper(this);
    private final MessageChecker messageChecker = new MessageChecker(this);
    private final ThreadSyncHelper threadSyncHelper = new ThreadSyncHelper(this);

    /** The team chat instance. */
    @NonNull
    public static MessengerInstance getInstance() {
        return ZmMessengerHolder.getInstance();
    }

    /** The messenger of this chat core, null while it is not running (e.g. signed out). */
    @Nullable
    public abstract ZoomMessenger getZoomMessenger();

    /** The file store of this chat core, null while it is not running. */
    @Nullable
    public abstract MMFileContentMgr getFileContentMgr();

    /** The store of the user's own stickers of this chat core, null where it has none. */
    @Nullable
    public MMPrivateStickerMgr getPrivateStickerMgr() {
        return null;
    }

    /** The listeners that this chat core's events go to. */
    @NonNull
    public MessengerUIListenerMgr getMessengerUIListenerMgr() {
        return messengerUIListenerMgr;
    }

    /** The listeners of this chat core's shared-space events. */
    @NonNull
    public SharedSpaceHelperUI getSharedSpaceHelperUI() {
        return sharedSpaceHelperUI;
    }

    /** The listeners of this chat core's events about bot and link-preview messages. */
    @NonNull
    public ZoomMessageTemplateUI getMessageTemplateUI() {
        return messageTemplateUI;
    }

    /** The buddies' data read from this chat core. */
    @NonNull
    public BuddyMetaCache getBuddyMetaCache() {
        return buddyMetaCache;
    }

    /** The buddies' data, as the contact lists read it. */
    @NonNull
    public BuddyMetaCache getBuddyHelper() {
        return buddyMetaCache;
    }

    @NonNull
    public BuddyStatusHelper getBuddyStatusHelper() {
        return buddyStatusHelper;
    }

    /** The searches of this chat core, null while it is not running. */
    @Nullable
    public SearchMgr getSearchMgr() {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger == null ? null : messenger.getSearchMgr();
    }

    @NonNull
    public MessageChecker getMessageChecker() {
        return messageChecker;
    }

    @NonNull
    public ThreadSyncHelper getThreadSyncHelper() {
        return threadSyncHelper;
    }

    /** The search for messages this version can't show, null while the core is not running. */
    @Nullable
    public UnSupportMessageMgr getUnSupportMessageMgr() {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger == null ? null : messenger.getUnSupportMessageMgr();
    }

    @NonNull
    public StarMessageManager getStarMessageManager() {
        return starMessageManager;
    }

    @NonNull
    public AvatarLoader getAvatarLoader() {
        return avatarLoader;
    }

    @Nullable
    public ZmBuddyMetaInfo getMyselfInfo() {
        ZoomMessenger messenger = getZoomMessenger();
        if (messenger == null) {
            return null;
        }
        return ZmBuddyMetaInfo.fromZoomBuddy(messenger.getMyself(), this);
    }

    /** The meetings of the chat channels. */
    @NonNull
    public ScheduleChannelMeetingMgr getScheduleChannelMeetingMgr() {
        return ScheduleChannelMeetingMgr.getInstance();
    }

    public boolean isMyself(@Nullable String jid) {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && messenger.isMyself(jid);
    }

    /** Chat is turned off for this account (or the core is not running). */
    public boolean isIMDisabled() {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger == null || messenger.isIMDisabled();
    }

    /** The account is signed in: the chat core runs only then. */
    public boolean isWebSignedOn() {
        return getZoomMessenger() != null;
    }

    /** I belong to the same organization as the admin of the group. */
    public boolean isISameOrgWithAdmin(@Nullable String groupId) {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && groupId != null && messenger.isSameOrgWithAdmin(groupId);
    }

    public boolean isChatEnabled() {
        return !isIMDisabled();
    }

    public boolean isE2EChat(@Nullable String sessionId) {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && sessionId != null && messenger.isE2EChat(sessionId);
    }

    /** The group is the chat of a meeting that continues after it. */
    public boolean isPMCGroup(@Nullable String groupId) {
        ZoomGroup group = findGroup(groupId);
        return group != null && group.isPersistentMeetingGroup();
    }

    /** The group is a sub-group of a meeting chat. */
    public boolean isSubCmcGroup(@Nullable String groupId) {
        ZoomGroup group = findGroup(groupId);
        return group != null && group.isSubCmc();
    }

    /** The session is an announcement channel. */
    public boolean isAnnouncement(@Nullable String sessionId) {
        ZoomGroup group = findGroup(sessionId);
        return group != null && group.isBroadcast();
    }

    public boolean isLargeGroup(@Nullable String groupId) {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && groupId != null && messenger.isLargeGroup(groupId);
    }

    /** In the group session, only its owner may reply (its property says not everyone can). */
    public boolean isReplyRestricted(@Nullable String sessionId) {
        ZoomGroup group = findGroup(sessionId);
        if (group == null || new GroupPermissionHelper(group).isEveryOneCanReply()) {
            return false;
        }
        ZoomMessenger messenger = getZoomMessenger();
        return messenger == null || !messenger.isMyself(group.getGroupOwner());
    }

    /** My account may reply where replies are restricted; no role of this app's accounts may. */
    public boolean isReplyRestrictionBypassed() {
        return false;
    }

    /** Reactions to messages are turned on for this account. */
    public boolean isEmojiReactionEnabled() {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && messenger.isEmojiReactionEnabled();
    }

    /** The url is a chat deep link (to a message, a channel or a chat). */
    public boolean isDeepLink(@Nullable String url) {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && url != null && messenger.isDeepLink(url);
    }

    public boolean needRebuildConnectionForFileDownloadOrUpload(@Nullable String sessionId, @Nullable String messageId,
                                                               long fileIndex) {
        ZoomMessenger messenger = getZoomMessenger();
        return messenger != null && messenger.needRebuildConnectionForFileDownloadOrUpload(sessionId, messageId, fileIndex);
    }

    @Nullable
    private ZoomGroup findGroup(@Nullable String groupId) {
        ZoomMessenger messenger = getZoomMessenger();
        if (messenger == null || groupId == null) {
            return null;
        }
        return messenger.getGroupById(groupId);
    }
}
