/*
 * Stand-in for the native chat core (and the chat server behind it) behind us.zoom.zmsg.ptapp.trigger.ZoomMessenger,
 * served to its natives under Robolectric (listed in robolectric.properties). It holds the signed-in user's chat in
 * memory: contacts (buddies), groups, sessions, their messages and files, stars and pins. The other chat shadows
 * (session, message, buddy, group, file, file store) answer from this state through the handles it gives out.
 * The core raises its events into the team chat's listeners (MessengerUIListenerMgr), posted to the main looper.
 * A test or the start puts in what no user action of the app can through the public static methods
 * (sign in, a contact exists, a group exists, a message arrives from someone). The state lives as long as the
 * application: a new application (each test) starts with an empty core, not signed in.
 */
package videobox.stub;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTAppProtos;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.ptapp.MessengerUIListenerMgr;

@Implements(className = "us.zoom.zmsg.ptapp.trigger.ZoomMessenger", isInAndroidSdk = false)
public class ShadowZoomMessenger {

    /** Handles of the core's singletons; the handles of buddies, groups, sessions, messages and files follow. */
    static final long MESSENGER = 1;
    static final long FILE_CONTENT_MGR = 2;
    static final long SHARED_SPACE_HELPER = 3;
    static final long DEEP_LINK_MANAGER = 4;
    static final long SEARCH_MGR = 5;
    static final long BUDDY_SEARCH_DATA = 6;

    /** Message types (ZoomMessage.getMessageType) and states (getMessageState) the core gives. */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_FILE = 10;
    public static final int TYPE_PIN_NOTICE = 58;
    public static final int STATE_SENT = 7;
    public static final int STATE_RECEIVED = 3;

    public static final class Buddy {
        final long handle;
        public final String jid;
        public String screenName;
        public String email;
        public String phoneNumber;
        public String picturePath;
        /** 0 offline, 1 available, 2 away, 3 busy, 4 do not disturb. */
        public int presence;
        public boolean robot;
        /** For a chat app's bot: what it does, and whether it may be added to channels. */
        public String botDescription;
        public boolean botInChannel = true;
        public boolean external;
        public boolean blockedByIB;

        Buddy(long handle, String jid) {
            this.handle = handle;
            this.jid = jid;
        }
    }

    public static final class Group {
        final long handle;
        public final String id;
        public String name;
        public final List<Buddy> members = new ArrayList<>();
        public String ownerJid;
        /** A channel (room) rather than a plain group chat. */
        public boolean room;
        public boolean publicRoom;
        public boolean broadcast;
        public boolean archived;
        public boolean forceE2E;
        /** Everyone may reply in the group, not only its owner. */
        public boolean everyoneCanReply = true;

        Group(long handle, String id) {
            this.handle = handle;
            this.id = id;
        }
    }

    public static final class ChatFile {
        final long handle;
        public final String webFileId;
        public final String name;
        public final long size;
        /** Kind of file, e.g. 7: picture. */
        public final int type;
        public final String owner;
        public final long timeStamp;
        /** The file's bytes on the server. */
        final byte[] content;
        /** Where the file was downloaded to, null until then. */
        public String localPath;
        /** 13: downloaded, 11: download failed, 0: not yet. */
        public int transferState;

        ChatFile(long handle, String webFileId, String name, byte[] content, int type, String owner, long timeStamp) {
            this.handle = handle;
            this.webFileId = webFileId;
            this.name = name;
            this.content = content;
            this.size = content.length;
            this.type = type;
            this.owner = owner;
            this.timeStamp = timeStamp;
        }
    }

    public static final class Message {
        final long handle;
        public final String id;
        public final String sessionId;
        public final String senderJid;
        public final String senderName;
        public final String receiverId;
        public String body;
        public final int type;
        public final int state;
        public final long stamp;
        public final long serverTime;
        /** The thread a comment belongs to (null for a thread of its own). */
        public String threadId;
        public long threadTime;
        public boolean unread;
        public boolean played;
        public boolean e2e;
        public boolean starred;
        public final List<ChatFile> files = new ArrayList<>();
        public byte[] scheduleMeetingInfo;
        /** For a pinned-message notice: the message that was pinned. */
        public Message pinned;

        Message(long handle, String id, String sessionId, String senderJid, String senderName, String receiverId,
                String body, int type, int state, long time) {
            this.handle = handle;
            this.id = id;
            this.sessionId = sessionId;
            this.senderJid = senderJid;
            this.senderName = senderName;
            this.receiverId = receiverId;
            this.body = body;
            this.type = type;
            this.state = state;
            this.stamp = time;
            this.serverTime = time;
        }

        public boolean isComment() {
            return threadId != null;
        }
    }

    public static final class Session {
        final long handle;
        public final String id;
        public final boolean group;
        /** The messages, oldest first. */
        public final List<Message> messages = new ArrayList<>();
        /** The server time of the message pinned at the top, 0 if none. */
        public long topPinTime;
        /** The pins of the session, the latest first: {server time of the pinned message, time of the pin}. */
        public final List<long[]> pinHistory = new ArrayList<>();

        Session(long handle, String id, boolean group) {
            this.handle = handle;
            this.id = id;
            this.group = group;
        }

        public long lastMessageTime() {
            return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).serverTime;
        }

        public int unreadCount() {
            int count = 0;
            for (Message message : messages) {
                if (message.unread) {
                    count++;
                }
            }
            return count;
        }

        Message findByTime(long serverTime) {
            for (Message message : messages) {
                if (message.serverTime == serverTime) {
                    return message;
                }
            }
            return null;
        }

        Message find(String messageId) {
            for (Message message : messages) {
                if (message.id.equals(messageId)) {
                    return message;
                }
            }
            return null;
        }
    }

    private static final Map<Long, Object> objects = new HashMap<>();
    private static final Map<String, Buddy> buddies = new LinkedHashMap<>();
    private static final Map<String, Group> groups = new LinkedHashMap<>();
    private static final Map<String, Session> sessions = new LinkedHashMap<>();
    private static long nextHandle = 100;
    private static long lastTime;
    private static int nextRequest = 1;
    private static Buddy myself;
    /** The key and the finds of the last buddy search by key (null before one). */
    static String lastSearchKey;
    static final List<Buddy> lastSearchFinds = new ArrayList<>();
    /** The account's setting: the user may search people outside the organization. */
    public static boolean externalSearchEnabled;
    /** The answer to the last request for the chat apps' bots: the tree has no sink that takes it. */
    private static IMProtos.ChatAppsGetBotsRsp lastBotsAnswer;
    /** Pending invitations to channels: {channel id, inviter jid, invited jid or email, status, time}. */
    private static final List<Object[]> invitations = new ArrayList<>();

    /** The application the state belongs to: each test (each start of the app) begins with an empty core. */
    private static Object application;

    private static void checkApplication() {
        Object current = RuntimeEnvironment.getApplication();
        if (current != application) {
            reset();
            application = current;
        }
    }

    public static void reset() {
        objects.clear();
        buddies.clear();
        groups.clear();
        sessions.clear();
        nextHandle = 100;
        lastTime = 0;
        nextRequest = 1;
        myself = null;
        invitations.clear();
        lastSearchKey = null;
        lastSearchFinds.clear();
        externalSearchEnabled = false;
        lastBotsAnswer = null;
    }

    // ---- what a test or the start puts in ----

    /** The user signs in to chat: the chat core starts, with the user as its own first contact. */
    public static void signIn(String jid, String screenName, String email) {
        checkApplication();
        myself = addBuddy(jid, screenName, email);
        myself.presence = 1;
    }

    /** The user signs out: the chat core stops (what the server holds stays). */
    static void signOut() {
        checkApplication();
        myself = null;
    }

    public static boolean isRunning() {
        checkApplication();
        return myself != null;
    }

    /** A contact exists on the server (or updates its name and email). */
    public static Buddy addBuddy(String jid, String screenName, String email) {
        checkApplication();
        Buddy buddy = buddies.get(jid);
        if (buddy == null) {
            buddy = new Buddy(newHandle(), jid);
            objects.put(buddy.handle, buddy);
            buddies.put(jid, buddy);
        }
        buddy.screenName = screenName;
        buddy.email = email;
        return buddy;
    }

    /** Someone else made a group (a channel when room) with me and the given contacts in it. */
    public static Group addGroup(String groupId, String name, boolean room, String ownerJid, String... memberJids) {
        Group group = newGroup(groupId, name, ownerJid);
        group.room = room;
        for (String jid : memberJids) {
            Buddy buddy = buddies.get(jid);
            if (buddy != null && !group.members.contains(buddy)) {
                group.members.add(buddy);
            }
        }
        session(groupId, true);
        return group;
    }

    /** A message arrives from the contact: in our one-to-one chat when sessionId is the contact's jid, else in the group. */
    public static String receiveMessage(String sessionId, String senderJid, String body) {
        return receive(sessionId, senderJid, body, TYPE_TEXT);
    }

    /** A comment (a reply) to the thread arrives from the contact. */
    public static String receiveComment(String sessionId, String threadId, String senderJid, String body) {
        Message thread = message(sessionId, threadId);
        if (thread == null || thread.isComment()) {
            throw new IllegalStateException("no such thread: " + threadId + " in " + sessionId);
        }
        String id = receive(sessionId, senderJid, body, TYPE_TEXT);
        Message comment = message(sessionId, id);
        comment.threadId = threadId;
        comment.threadTime = thread.serverTime;
        return id;
    }

    /** A file arrives from the contact (its bytes stay on the server until downloaded). */
    public static String receiveFile(String sessionId, String senderJid, String fileName, byte[] content, int fileType) {
        String id = receive(sessionId, senderJid, fileName, TYPE_FILE);
        Message message = message(sessionId, id);
        ChatFile file = new ChatFile(newHandle(), "file-" + message.handle, fileName, content, fileType, senderJid,
                message.serverTime);
        objects.put(file.handle, file);
        message.files.add(file);
        return id;
    }

    /** A message of a meeting card (a scheduled meeting in the channel) arrives. */
    public static String receiveMeetingCard(String sessionId, String senderJid, IMProtos.ScheduleMeetingInfo info) {
        String id = receive(sessionId, senderJid, info.getTopic(), TYPE_TEXT);
        session(sessionId, false).find(id).scheduleMeetingInfo = info.toByteArray();
        return id;
    }

    /** The message as the core holds it, null if there is none. */
    public static Message message(String sessionId, String messageId) {
        Session session = sessions.get(sessionId);
        return session == null ? null : session.find(messageId);
    }

    public static Session findSession(String sessionId) {
        return sessions.get(sessionId);
    }

    /**
     * The inviter invited someone (a jid, or the email of one with no account) to the group, pending the status:
     * 1 or 2 admin approval, 3 the user's consent.
     */
    public static void invite(String groupId, String inviterJid, String userJidOrEmail, int status) {
        invitations.add(new Object[]{groupId, inviterJid, userJidOrEmail, status, now()});
    }

    // ---- the core's work, used by the other chat shadows too ----

    static synchronized long newHandle() {
        return nextHandle++;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long handle, Class<T> type) {
        Object object = objects.get(handle);
        return type.isInstance(object) ? (T) object : null;
    }

    static void register(long handle, Object object) {
        objects.put(handle, object);
    }

    static Buddy myself() {
        return myself;
    }

    static Buddy buddy(String jid) {
        return jid == null ? null : buddies.get(jid);
    }

    static Group group(String id) {
        return id == null ? null : groups.get(id);
    }

    /** The session with the buddy or group, opened if it isn't yet; null if there is no such buddy or group. */
    static Session session(String id, boolean create) {
        Session session = sessions.get(id);
        if (session == null && create) {
            boolean isGroup = groups.containsKey(id);
            if (!isGroup && !buddies.containsKey(id)) {
                return null;
            }
            session = new Session(newHandle(), id, isGroup);
            objects.put(session.handle, session);
            sessions.put(id, session);
        }
        return session;
    }

    /** The sessions with at least one message, the most recently active first. */
    static List<Session> activeSessions() {
        List<Session> list = new ArrayList<>();
        for (Session session : sessions.values()) {
            if (!session.messages.isEmpty()) {
                list.add(session);
            }
        }
        list.sort((a, b) -> Long.compare(b.lastMessageTime(), a.lastMessageTime()));
        return list;
    }

    /** The name the session is shown by: the contact's name, or the group's. */
    static String sessionName(Session session) {
        if (session.group) {
            Group group = groups.get(session.id);
            return group == null || group.name == null ? "" : group.name;
        }
        Buddy buddy = buddies.get(session.id);
        return buddy == null || buddy.screenName == null ? "" : buddy.screenName;
    }

    /** The server's clock (the device's time): strictly increasing, so that messages keep their order. */
    static synchronized long now() {
        lastTime = Math.max(ShadowSystem.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    static String newRequestId() {
        return "req-" + (nextRequest++);
    }

    static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    static MessengerUIListenerMgr listeners() {
        return ZmMessengerHolder.getInstance().getMessengerUIListenerMgr();
    }

    private static Group newGroup(String groupId, String name, String ownerJid) {
        Group group = groups.get(groupId);
        if (group == null) {
            group = new Group(newHandle(), groupId);
            objects.put(group.handle, group);
            groups.put(groupId, group);
            if (myself != null) {
                group.members.add(myself);
            }
        }
        group.name = name;
        group.ownerJid = ownerJid;
        return group;
    }

    private static String receive(String sessionId, String senderJid, String body, int type) {
        Buddy sender = buddies.get(senderJid);
        Session session = session(sessionId, true);
        if (!isRunning() || sender == null || session == null) {
            throw new IllegalStateException("no such contact or session: " + senderJid + " in " + sessionId);
        }
        long time = now();
        Message message = new Message(newHandle(), UUID.randomUUID().toString(), sessionId, senderJid,
                sender.screenName, session.group ? sessionId : myself.jid, body, type, STATE_RECEIVED, time);
        message.unread = true;
        objects.put(message.handle, message);
        session.messages.add(message);
        String messageId = message.id;
        post(() -> {
            listeners().onIndicateMessageReceived(sessionId, messageId, "");
            listeners().onNotify_ChatSessionUpdate(sessionId);
        });
        return messageId;
    }

    // ---- the natives ----

    @Implementation
    protected long getMyselfImpl(long handle) {
        return myself == null ? 0 : myself.handle;
    }

    @Implementation
    protected int getBuddyCountImpl(long handle) {
        return buddies.size() - (myself == null ? 0 : 1);
    }

    @Implementation
    protected long getBuddyAtImpl(long handle, int index) {
        int i = 0;
        for (Buddy buddy : buddies.values()) {
            if (buddy == myself) {
                continue;
            }
            if (i++ == index) {
                return buddy.handle;
            }
        }
        return 0;
    }

    @Implementation
    protected long getBuddyWithJIDImpl(long handle, String jid) {
        Buddy buddy = buddies.get(jid);
        return buddy == null ? 0 : buddy.handle;
    }

    @Implementation
    protected long getBuddyWithSipPhoneImpl(long handle, String phoneNumber) {
        for (Buddy buddy : buddies.values()) {
            if (phoneNumber.equals(buddy.phoneNumber)) {
                return buddy.handle;
            }
        }
        return 0;
    }

    @Implementation
    protected boolean isMyContactImpl(long handle, String jid) {
        return buddies.containsKey(jid) && buddies.get(jid) != myself;
    }

    @Implementation
    protected boolean isCanChatImpl(long handle, String jid) {
        Buddy buddy = buddies.get(jid);
        return buddy != null && !buddy.blockedByIB;
    }

    @Implementation
    protected boolean isConnectionGoodImpl(long handle) {
        return isRunning();
    }

    @Implementation
    protected boolean isE2EChatImpl(long handle, String sessionId) {
        Group group = groups.get(sessionId);
        return group != null && group.forceE2E;
    }

    @Implementation
    protected long getGroupByIdImpl(long handle, String groupId) {
        Group group = groups.get(groupId);
        return group == null ? 0 : group.handle;
    }

    @Implementation
    protected long getSessionByIdImpl(long handle, String sessionId) {
        Session session = session(sessionId, true);
        return session == null ? 0 : session.handle;
    }

    @Implementation
    protected long findSessionByIdImpl(long handle, String sessionId) {
        Session session = sessions.get(sessionId);
        return session == null ? 0 : session.handle;
    }

    @Implementation
    protected int getChatSessionCountImpl(long handle) {
        return activeSessions().size();
    }

    @Implementation
    protected long getChatSessionAtImpl(long handle, int index) {
        List<Session> list = activeSessions();
        return index < 0 || index >= list.size() ? 0 : list.get(index).handle;
    }

    @Implementation
    protected List<String> sortSessionsByKeyAndMsgTimeImpl(long handle, String key, List<String> sessionIds) {
        String lowerKey = key.toLowerCase(Locale.ROOT);
        List<Session> found = new ArrayList<>();
        for (String id : sessionIds) {
            Session session = sessions.get(id);
            if (session == null) {
                session = session(id, true);
            }
            if (session != null && sessionName(session).toLowerCase(Locale.ROOT).contains(lowerKey)) {
                found.add(session);
            }
        }
        found.sort((a, b) -> Long.compare(b.lastMessageTime(), a.lastMessageTime()));
        List<String> result = new ArrayList<>();
        for (Session session : found) {
            result.add(session.id);
        }
        return result;
    }

    @Implementation
    protected String sendMessageImpl(long handle, String sessionId, String messageId, String body, int messageType,
                                     boolean isE2E, boolean notifyUI) {
        Session session = session(sessionId, true);
        if (!isRunning() || session == null) {
            return null;
        }
        Buddy peer = buddies.get(sessionId);
        if (peer != null && peer.blockedByIB) {
            return null;
        }
        String id = messageId == null || messageId.isEmpty() ? UUID.randomUUID().toString() : messageId;
        Message message = new Message(newHandle(), id, sessionId, myself.jid, myself.screenName, sessionId, body,
                messageType, STATE_SENT, now());
        message.e2e = isE2E;
        objects.put(message.handle, message);
        session.messages.add(message);
        post(() -> {
            if (notifyUI) {
                listeners().onIndicateMessageReceived(sessionId, id, "");
            }
            listeners().onNotify_ChatSessionUpdate(sessionId);
        });
        return id;
    }

    /** Type of a file message of mine. */
    public static final int TYPE_MY_FILE = 11;

    @Implementation
    protected String sendFileMessageImpl(long handle, String sessionId, String filePath, String caption,
                                         boolean compress) {
        Session session = session(sessionId, true);
        byte[] content;
        try {
            content = java.nio.file.Files.readAllBytes(new java.io.File(filePath).toPath());
        } catch (java.io.IOException e) {
            return null;
        }
        if (!isRunning() || session == null) {
            return null;
        }
        long time = now();
        String name = new java.io.File(filePath).getName();
        Message message = new Message(newHandle(), UUID.randomUUID().toString(), sessionId, myself.jid,
                myself.screenName, sessionId, caption.isEmpty() ? name : caption, TYPE_MY_FILE, STATE_SENT, time);
        ChatFile file = new ChatFile(newHandle(), "file-" + message.handle, name, content, 0, myself.jid, time);
        file.localPath = filePath;
        file.transferState = 13;
        objects.put(file.handle, file);
        message.files.add(file);
        objects.put(message.handle, message);
        session.messages.add(message);
        post(() -> {
            listeners().onIndicateMessageReceived(sessionId, message.id, "");
            listeners().onNotify_ChatSessionUpdate(sessionId);
        });
        return message.id;
    }

    @Implementation
    protected String searchBuddyByKeyV2Impl(long handle, String key, String filter, boolean onlyLocal) {
        String reqId = newRequestId();
        lastSearchKey = key;
        lastSearchFinds.clear();
        lastSearchFinds.addAll(buddiesMatching(key, Integer.MAX_VALUE));
        post(() -> listeners().onSearchBuddyByKeyV2(key, filter, reqId, 0, ZmMessengerHolder.getInstance()));
        return reqId;
    }

    /** The contacts (not me) whose name or email has the key, in the order they were added; at most max. */
    static List<Buddy> buddiesMatching(String key, long max) {
        String k = key == null ? "" : key.trim().toLowerCase(Locale.ROOT);
        List<Buddy> found = new ArrayList<>();
        for (Buddy buddy : buddies.values()) {
            if (found.size() >= max) {
                break;
            }
            if (buddy != myself && !k.isEmpty()
                    && ((buddy.screenName != null && buddy.screenName.toLowerCase(Locale.ROOT).contains(k))
                    || (buddy.email != null && buddy.email.toLowerCase(Locale.ROOT).contains(k)))) {
                found.add(buddy);
            }
        }
        return found;
    }

    /** The core's answer to the last request for the bots: the chat apps' bots (robots) whose name has the keyword. */
    public static IMProtos.ChatAppsGetBotsRsp lastBotsAnswer() {
        return lastBotsAnswer;
    }

    @Implementation
    protected String chatAppsGetBotsListImpl(long handle, String keyword) {
        String reqId = newRequestId();
        IMProtos.ChatAppsGetBotsRsp.Builder rsp = IMProtos.ChatAppsGetBotsRsp.newBuilder().setReturnCode(0).setReqId(reqId);
        for (Buddy buddy : buddies.values()) {
            String name = buddy.screenName == null ? "" : buddy.screenName.toLowerCase(Locale.ROOT);
            if (buddy.robot && (keyword == null || name.contains(keyword.toLowerCase(Locale.ROOT)))) {
                rsp.addChatAppsBots(IMProtos.ChatAppsBotsInfo.newBuilder().setBotJid(buddy.jid)
                        .setDescription(buddy.botDescription == null ? "" : buddy.botDescription)
                        .setIsSupportedInChannel(buddy.botInChannel));
            }
        }
        lastBotsAnswer = rsp.build();
        return reqId;
    }

    @Implementation
    protected long getBuddySearchDataImpl(long handle) {
        return lastSearchKey == null ? 0 : BUDDY_SEARCH_DATA;
    }

    @Implementation
    protected long getSearchMgrImpl(long handle) {
        return SEARCH_MGR;
    }

    @Implementation
    protected boolean isExternalSearchEnabledImpl(long handle) {
        return externalSearchEnabled;
    }

    @Implementation
    protected String searchGroupByBuddyJidsImpl(long handle, int type, List<String> buddyJids, int maxCount) {
        String reqId = newRequestId();
        IMProtos.SearchGroupResult.Builder result = IMProtos.SearchGroupResult.newBuilder();
        for (Group group : groups.values()) {
            if (result.getGroupIdsCount() >= maxCount) {
                break;
            }
            // the group is made of exactly these buddies and me (the list may name me too)
            java.util.Set<Buddy> wanted = new java.util.HashSet<>();
            for (String jid : buddyJids) {
                wanted.add(buddies.get(jid));
            }
            wanted.add(myself);
            if (!wanted.contains(null) && wanted.equals(new java.util.HashSet<>(group.members))) {
                result.addGroupIds(group.id);
            }
        }
        IMProtos.SearchGroupResult built = result.build();
        post(() -> listeners().On_SearchGroupByBuddyJids(built, reqId));
        return reqId;
    }

    @Implementation
    protected byte[] makeGroupImpl(long handle, List<String> buddyJids, String groupName, long groupOption,
                                   List<String> emails, String groupDescription, String sharedSpaceId) {
        PTAppProtos.MakeGroupResult.Builder result = PTAppProtos.MakeGroupResult.newBuilder()
                .setReqID(newRequestId()).setValid(true);
        if (!isRunning()) {
            return result.setResult(false).build().toByteArray();
        }
        if (groupName.isEmpty()) {
            for (Group group : groups.values()) {
                List<String> memberJids = new ArrayList<>();
                for (Buddy member : group.members) {
                    if (member != myself) {
                        memberJids.add(member.jid);
                    }
                }
                if (!group.room && memberJids.size() == buddyJids.size() && memberJids.containsAll(buddyJids)) {
                    return result.setResult(true).setReusableGroupId(group.id).build().toByteArray();
                }
            }
        }
        String groupId = "group-" + newHandle();
        Group group = newGroup(groupId, groupName, myself.jid);
        for (String jid : buddyJids) {
            Buddy buddy = buddies.get(jid);
            if (buddy != null && !group.members.contains(buddy)) {
                group.members.add(buddy);
            }
        }
        session(groupId, true);
        // the server makes the new group later and answers the request with a group action
        String reqId = result.getReqID();
        us.zoom.zmsg.model.GroupAction action = new us.zoom.zmsg.model.GroupAction();
        action.setActionType(0);
        action.setReqId(reqId);
        action.setGroupId(groupId);
        action.setActionOwnerId(myself.jid);
        post(() -> {
            listeners().onGroupAction(0, action, groupId, ZmMessengerHolder.getInstance());
            listeners().onNotify_ChatSessionUpdate(groupId);
        });
        return result.setResult(true).setValid(false).build().toByteArray();
    }

    @Implementation
    protected List<String> getAllStarredMessagesImpl(long handle, String sessionId) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return Collections.emptyList();
        }
        List<String> times = new ArrayList<>();
        for (Message message : session.messages) {
            if (message.starred) {
                times.add(String.valueOf(message.serverTime));
            }
        }
        return times;
    }

    @Implementation
    protected boolean isStarSessionImpl(long handle, String sessionId) {
        return !getAllStarredMessagesImpl(handle, sessionId).isEmpty();
    }

    @Implementation
    protected String starMessageSyncMessagesImpl(long handle, Map<String, List<Long>> messageIds) {
        String reqId = newRequestId();
        IMProtos.StarredGuidList.Builder list = IMProtos.StarredGuidList.newBuilder();
        for (Map.Entry<String, List<Long>> entry : messageIds.entrySet()) {
            Session session = sessions.get(entry.getKey());
            if (session == null) {
                continue;
            }
            IMProtos.StarredGuidInfo.Builder info = IMProtos.StarredGuidInfo.newBuilder().setKey(entry.getKey());
            for (Message message : session.messages) {
                if (message.starred && entry.getValue().contains(message.serverTime)) {
                    info.addValue(message.id);
                }
            }
            list.addStarredGuidInfo(info);
        }
        byte[] data = list.build().toByteArray();
        post(() -> listeners().notify_StarMessagesData(reqId, 0, data));
        return reqId;
    }

    @Implementation
    protected boolean isPinMessageEnabledImpl(long handle) {
        return isRunning();
    }

    @Implementation
    protected boolean isForwardMessageEnabledImpl(long handle) {
        return isRunning();
    }

    @Implementation
    protected long getSharedSpaceHelperImpl(long handle) {
        return SHARED_SPACE_HELPER;
    }

    /** The maker of deep links (ShadowDeepLinkV2Manager serves it) is there while I am signed in to chat. */
    @Implementation
    protected long getDeepLinkManagerImpl(long handle) {
        return isRunning() ? DEEP_LINK_MANAGER : 0;
    }

    /** The link the core gives to a message, and reads back in isDeepLink. */
    static final String LINK_PREFIX = "https://chat.videobox.example/m/";

    @Implementation
    protected String getMessageLinkImpl(long handle, String sessionId, String messageId) {
        return message(sessionId, messageId) == null ? null : LINK_PREFIX + sessionId + "/" + messageId;
    }

    /** A link sent by a contact outside the organization, other than a chat link, is to be confirmed. */
    @Implementation
    protected boolean isSuspiciousWhenOpenLinkImpl(long handle, String url, String jid) {
        Buddy sender = buddies.get(jid);
        return sender != null && sender.external && !isDeepLinkImpl(handle, url);
    }

    @Implementation
    protected boolean isDeepLinkImpl(long handle, String url) {
        return parseMessageLinkImpl(handle, url) != null || chatLinkTarget(url) != null;
    }

    @Implementation
    protected List<String> parseMessageLinkImpl(long handle, String url) {
        if (!url.startsWith(LINK_PREFIX)) {
            return null;
        }
        String[] parts = url.substring(LINK_PREFIX.length()).split("/");
        if (parts.length != 2 || message(parts[0], parts[1]) == null) {
            return null;
        }
        List<String> target = new ArrayList<>();
        Collections.addAll(target, parts);
        return target;
    }

    @Implementation
    protected boolean starMessageImpl(long handle, String sessionId, long serverTime) {
        return setStarred(sessionId, serverTime, true);
    }

    @Implementation
    protected boolean discardStarMessageImpl(long handle, String sessionId, long serverTime) {
        return setStarred(sessionId, serverTime, false);
    }

    private static boolean setStarred(String sessionId, long serverTime, boolean starred) {
        Session session = sessions.get(sessionId);
        Message message = session == null ? null : session.findByTime(serverTime);
        if (message == null || message.starred == starred) {
            return false;
        }
        message.starred = starred;
        post(() -> listeners().notify_StarMessageDataUpdate());
        return true;
    }

    @Implementation
    protected boolean topPinMessageImpl(long handle, String sessionId, long serverTime) {
        Session session = sessions.get(sessionId);
        Message pinned = session == null ? null : session.findByTime(serverTime);
        if (!isRunning() || pinned == null || pinned.type == TYPE_PIN_NOTICE) {
            return false;
        }
        long time = now();
        session.topPinTime = serverTime;
        session.pinHistory.add(0, new long[]{serverTime, time});
        Message notice = new Message(newHandle(), UUID.randomUUID().toString(), sessionId, myself.jid,
                myself.screenName, sessionId, "", TYPE_PIN_NOTICE, STATE_SENT, time);
        notice.pinned = pinned;
        objects.put(notice.handle, notice);
        session.messages.add(notice);
        IMProtos.PinMessageCallBackInfo info = IMProtos.PinMessageCallBackInfo.newBuilder().setSessionID(sessionId).build();
        post(() -> {
            listeners().Indicate_TopPinMessage(info, String.valueOf(time));
            listeners().onIndicateMessageReceived(sessionId, notice.id, "");
            listeners().onNotify_ChatSessionUpdate(sessionId);
        });
        return true;
    }

    @Implementation
    protected boolean unTopPinMessageImpl(long handle, String sessionId) {
        Session session = sessions.get(sessionId);
        if (session == null || session.topPinTime == 0) {
            return false;
        }
        session.topPinTime = 0;
        IMProtos.PinMessageCallBackInfo info = IMProtos.PinMessageCallBackInfo.newBuilder().setSessionID(sessionId).build();
        long time = now();
        post(() -> listeners().Indicate_UnTopPinMessage(info, String.valueOf(time)));
        return true;
    }

    /** The pending invitations I sent, or (received) that were sent to me. */
    @Implementation
    protected byte[] getChannelRequestsImpl(long handle, boolean received) {
        IMProtos.SentInvitationList.Builder list = IMProtos.SentInvitationList.newBuilder();
        if (myself == null) {
            return list.build().toByteArray();
        }
        for (Object[] invitation : invitations) {
            String user = (String) invitation[2];
            if (received ? !user.equals(myself.jid) : !myself.jid.equals(invitation[1])) {
                continue;
            }
            Group group = groups.get((String) invitation[0]);
            Buddy buddy = buddies.get(user);
            list.addSentInvitationList(IMProtos.SentInvitation.newBuilder().setChannelId((String) invitation[0])
                    .setChannelName(group == null || group.name == null ? "" : group.name)
                    .setUserJidOrEmail(user).setOnlyEmail(buddy == null)
                    .setUserName(buddy == null ? user : buddy.screenName)
                    .setStatus((Integer) invitation[3]).setUpdateTime((Long) invitation[4]));
        }
        return list.build().toByteArray();
    }

    /** Withdraws (or, for my own, declines) the pending invitations of the users to the group. */
    @Implementation
    protected boolean removePendingContactsFromGroupImpl(long handle, String groupId, List<String> jids) {
        if (myself == null) {
            return false;
        }
        boolean removed = invitations.removeIf(invitation -> invitation[0].equals(groupId)
                && jids.contains((String) invitation[2])
                && (myself.jid.equals(invitation[1]) || myself.jid.equals(invitation[2])));
        if (removed) {
            us.zoom.zmsg.model.GroupAction action = new us.zoom.zmsg.model.GroupAction();
            action.setActionType(4);
            action.setGroupId(groupId);
            action.setActionOwnerId(myself.jid);
            post(() -> listeners().onGroupAction(0, action, groupId, ZmMessengerHolder.getInstance()));
        }
        return removed;
    }

    /** The user joins a public channel that they are not in. */
    @Implementation
    protected boolean joinPublicChannelImpl(long handle, String channelId) {
        Group group = groups.get(channelId);
        if (!isRunning() || group == null || !group.publicRoom || group.members.contains(myself)) {
            return false;
        }
        group.members.add(myself);
        us.zoom.zmsg.model.GroupAction action = new us.zoom.zmsg.model.GroupAction();
        action.setActionType(3);
        action.setGroupId(channelId);
        action.setActionOwnerId(myself.jid);
        action.setMeInBuddies(true);
        post(() -> {
            listeners().onGroupAction(0, action, channelId, ZmMessengerHolder.getInstance());
            listeners().onNotify_ChatSessionUpdate(channelId);
        });
        return true;
    }

    static final long CHAT_DEEP_LINK_HANDLER = 7;

    /** The bridge of the chat links (ShadowChatDeepLinkHandler) is there while I am signed in to chat. */
    @Implementation
    protected long getChatDeepLinkHandlerImpl(long handle) {
        return isRunning() ? CHAT_DEEP_LINK_HANDLER : 0;
    }

    /** The session a chat link (ShadowDeepLinkV2Manager's form) leads to: a contact's or a group's; else null. */
    static String chatLinkTarget(String url) {
        android.net.Uri uri = android.net.Uri.parse(url);
        if (!url.startsWith(ShadowDeepLinkV2Manager.LINK_BASE + "?") || uri.isOpaque()) {
            return null;
        }
        String jid = uri.getQueryParameter("jid");
        return jid != null && (buddies.containsKey(jid) || groups.containsKey(jid)) ? jid : null;
    }

    static final long THREAD_DATA_PROVIDER = 5;

    @Implementation
    protected long getThreadDataProviderImpl(long handle) {
        return isRunning() ? THREAD_DATA_PROVIDER : 0;
    }

    /** The messages of mine in all sessions, the latest first, from after the cursor (its id and server time). */
    @Implementation
    protected long[] getMySentMessagesImpl(long handle, String fromMsgId, long fromVersion, int count) {
        List<Message> mine = new ArrayList<>();
        for (Session session : sessions.values()) {
            for (Message message : session.messages) {
                if (myself != null && myself.jid.equals(message.senderJid) && message.type != TYPE_PIN_NOTICE) {
                    mine.add(message);
                }
            }
        }
        mine.sort((a, b) -> Long.compare(b.serverTime, a.serverTime));
        int start = 0;
        if (!fromMsgId.isEmpty()) {
            while (start < mine.size() && (mine.get(start).serverTime > fromVersion
                    || mine.get(start).serverTime == fromVersion && !mine.get(start).id.equals(fromMsgId))) {
                start++;
            }
            start++;
        }
        int end = Math.min(mine.size(), start + count);
        long[] handles = new long[Math.max(0, end - start)];
        for (int i = start; i < end; i++) {
            handles[i - start] = mine.get(i).handle;
        }
        return handles;
    }

    /**
     * The core's store of threads: the session's messages that are not comments are its threads, in time order, each
     * with the comments that name it; the store holds them all, so nothing is left to sync.
     */
    @Implements(className = "us.zoom.zmsg.ptapp.trigger.ThreadDataProvider", isInAndroidSdk = false)
    public static class ShadowThreadDataProvider {
        @Implementation
        protected long getMessagePtrImpl(long handle, String sessionId, String messageId) {
            Message message = message(sessionId, messageId);
            return message == null ? 0 : message.handle;
        }

        @Implementation
        protected long getMessagePtrByTimeImpl(long handle, String sessionId, long serverTime) {
            Session session = sessions.get(sessionId);
            Message message = session == null ? null : session.findByTime(serverTime);
            return message == null || message.isComment() ? 0 : message.handle;
        }

        private static List<Message> threads(Session session) {
            List<Message> threads = new ArrayList<>();
            for (Message message : session.messages) {
                if (!message.isComment()) {
                    threads.add(message);
                }
            }
            return threads;
        }

        /** dir 1: the count threads up to (and with) the position (the latest when none); dir 2: those after it. */
        @Implementation
        protected byte[] getThreadDataImpl(long handle, String sessionId, int count, String fromThreadId,
                                           long fromServerTime, int dir) {
            Session session = sessions.get(sessionId);
            IMProtos.ThreadDataResult.Builder result = IMProtos.ThreadDataResult.newBuilder().setCurrState(1).setDir(dir);
            if (session == null) {
                return result.build().toByteArray();
            }
            Message from = fromThreadId.isEmpty() ? null : session.find(fromThreadId);
            long position = from != null ? from.serverTime : fromServerTime != 0 ? fromServerTime : Long.MAX_VALUE;
            List<Message> page = new ArrayList<>();
            for (Message thread : threads(session)) {
                if (dir == 1 ? thread.serverTime <= position : thread.serverTime > position) {
                    page.add(thread);
                }
            }
            page = dir == 1 ? page.subList(Math.max(0, page.size() - count), page.size())
                    : page.subList(0, Math.min(count, page.size()));
            for (Message thread : page) {
                IMProtos.ThreadCommentIds.Builder comments = IMProtos.ThreadCommentIds.newBuilder();
                for (Message message : session.messages) {
                    if (thread.id.equals(message.threadId)) {
                        comments.addCommonId(message.id);
                    }
                }
                result.addThreadIds(thread.id).addThreadComments(comments);
            }
            return result.build().toByteArray();
        }

        @Implementation
        protected boolean moreRecentThreadsImpl(long handle, String sessionId, String threadId) {
            Message thread = message(sessionId, threadId);
            if (thread == null) {
                return false;
            }
            for (Message message : threads(sessions.get(sessionId))) {
                if (message.serverTime > thread.serverTime) {
                    return true;
                }
            }
            return false;
        }

        @Implementation
        protected int threadHasCommentsOddsImpl(long handle, long messageHandle) {
            Message thread = get(messageHandle, Message.class);
            if (thread == null) {
                return 0;
            }
            for (Message message : sessions.get(thread.sessionId).messages) {
                if (thread.id.equals(message.threadId)) {
                    return 1;
                }
            }
            return 2;
        }

        @Implementation
        protected boolean isThreadDirtyImpl(long handle, String sessionId, String threadId) {
            return false;
        }

        @Implementation
        protected boolean isThreadCommentCountSyncedImpl(long handle, String sessionId, long threadServerTime) {
            return true;
        }
    }
}
