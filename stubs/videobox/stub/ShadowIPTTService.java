/*
 * Stand-in for the native core's push-to-talk service and the PTT server behind
 * com.belrozo.videobox.sip.ptt.IPTTService, served to its natives under Robolectric (listed in
 * robolectric.properties). It keeps the user's channels and their members in memory, starts, joins, leaves and stops
 * them, gives and takes the floor (the mic) of the joined channel, and raises the service's events into the code's
 * sink (IPTTServiceEventSinkUI) on the main looper. What other members do (join, talk) a test puts in through the
 * public static methods. The audio is not carried.
 */
package videobox.stub;


import com.belrozo.videobox.ptapp.PhoneProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Implements(className = "com.belrozo.videobox.sip.ptt.IPTTService", isInAndroidSdk = false)
public class ShadowIPTTService {

    /** The handle of the push-to-talk service that the PBX module hands out. */
    public static final long HANDLE = 0x977001L;

    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTED = 2;
    public static final int STATE_JOINED = 4;
    public static final int RESULT_OK = 0;
    public static final int RESULT_FULL = 1;
    public static final int RESULT_FLOOR_TAKEN = 3;
    public static final int RESULT_NOT_JOINED = 5;

    /** The server's limit of one speech, in seconds. */
    static final int MAX_SPEAKING_SECONDS = 60;

    static final class Channel {
        String id;
        String name;
        int capacity;
        final List<String> members = new ArrayList<>();
        int state;
        String speaker;
        long speechId;
    }

    private static final Map<String, Channel> channels = new LinkedHashMap<>();
    private static long sinkHandle;
    private static long nextSpeechId;
    private static String pushToken;

    /** Clears the channels (the sink the app registered stays: it is a singleton of the app). */
    @Resetter
    public static void reset() {
        channels.clear();
        nextSpeechId = 0;
        pushToken = null;
    }

    // ---- the outside world (tests) ----

    /** The user is in a channel with these other members (at most {@code capacity} members at a time). */
    public static void addChannel(String id, String name, int capacity, String... members) {
        Channel channel = new Channel();
        channel.id = id;
        channel.name = name;
        channel.capacity = capacity;
        for (String member : members) {
            channel.members.add(member);
        }
        channels.put(id, channel);
        raise("OnChannelUpdated");
    }

    /** Another member takes the floor of the channel and talks; false when the floor is someone's. */
    public static boolean memberTalks(String channelId, String member) {
        Channel channel = channels.get(channelId);
        if (channel == null || channel.speaker != null || !channel.members.contains(member)) {
            return false;
        }
        channel.speaker = member;
        channel.speechId = ++nextSpeechId;
        if (channel.state == STATE_JOINED) {
            raise("OnChannelTalkStart", talk(channel));
        }
        return true;
    }

    /** The member that talks lets the floor go. */
    public static void memberStops(String channelId) {
        Channel channel = channels.get(channelId);
        if (channel == null || channel.speaker == null || ME.equals(channel.speaker)) {
            return;
        }
        byte[] info = talk(channel);
        channel.speaker = null;
        if (channel.state == STATE_JOINED) {
            raise("OnChannelTalkEnd", info);
        }
    }

    /** Who holds the floor of the channel (ME for this user), or null. */
    public static String speakerOf(String channelId) {
        Channel channel = channels.get(channelId);
        return channel == null ? null : channel.speaker;
    }

    public static String getPushToken() {
        return pushToken;
    }

    public static final String ME = "me";

    // ---- the service's natives ----

    @Implementation
    protected void registerEventSinkImpl(long handle, long sink) {
        sinkHandle = sink;
    }

    @Implementation
    protected void unregisterEventSinkImpl(long handle, long sink) {
        if (sinkHandle == sink) {
            sinkHandle = 0;
        }
    }

    @Implementation
    protected int getChannelCountImpl(long handle) {
        return channels.size();
    }

    @Implementation
    protected byte[] getChannelByIndexImpl(long handle, int index) {
        List<Channel> list = new ArrayList<>(channels.values());
        return index < 0 || index >= list.size() ? null : proto(list.get(index));
    }

    @Implementation
    protected byte[] getChannelByIdImpl(long handle, String channelId) {
        Channel channel = channels.get(channelId);
        return channel == null ? null : proto(channel);
    }

    @Implementation
    protected byte[] getJoinedChannelImpl(long handle) {
        Channel joined = joined();
        return joined == null ? null : proto(joined);
    }

    @Implementation
    protected int getChannelStateImpl(long handle, String channelId) {
        Channel channel = channels.get(channelId);
        return channel == null ? STATE_IDLE : channel.state;
    }

    @Implementation
    protected int getMaxSpeakingSecondsImpl(long handle) {
        return MAX_SPEAKING_SECONDS;
    }

    @Implementation
    protected boolean startChannelImpl(long handle, String channelId) {
        Channel channel = channels.get(channelId);
        if (channel == null || channel.state != STATE_IDLE) {
            return false;
        }
        channel.state = STATE_STARTED;
        raise("OnStartChannelResult", RESULT_OK, channelId);
        return true;
    }

    @Implementation
    protected boolean joinChannelImpl(long handle, String channelId) {
        Channel channel = channels.get(channelId);
        if (channel == null || channel.state != STATE_STARTED || joined() != null) {
            return false;
        }
        if (channel.members.size() + 1 > channel.capacity) {
            raise("OnJoinChannelResult", RESULT_FULL, channelId);
            return true;
        }
        channel.state = STATE_JOINED;
        raise("OnJoinChannelResult", RESULT_OK, channelId);
        raise("OnChannelMembersUpdated", channelId, channel.members.size() + 1);
        if (channel.speaker != null) {
            raise("OnChannelTalkStart", talk(channel));
        }
        return true;
    }

    @Implementation
    protected boolean leaveChannelImpl(long handle, String channelId) {
        Channel channel = channels.get(channelId);
        if (channel == null || (channel.state != STATE_JOINED && channel.state != STATE_STARTED)) {
            return false;
        }
        leave(channel);
        channel.state = STATE_STARTED;
        raise("OnLeaveChannelResult", RESULT_OK, channelId);
        return true;
    }

    @Implementation
    protected boolean stopChannelImpl(long handle, String channelId) {
        Channel channel = channels.get(channelId);
        if (channel == null || channel.state == STATE_IDLE) {
            return false;
        }
        leave(channel);
        channel.state = STATE_IDLE;
        raise("OnStopChannelResult", RESULT_OK, channelId);
        return true;
    }

    /** Asks for the floor: granted when no one holds it. */
    @Implementation
    protected boolean getMicImpl(long handle, String channelId) {
        Channel channel = channels.get(channelId);
        if (channel == null) {
            return false;
        }
        if (channel.state != STATE_JOINED) {
            raise("OnGetMicResult", RESULT_NOT_JOINED, channelId, 0L);
        } else if (channel.speaker != null && !ME.equals(channel.speaker)) {
            raise("OnGetMicResult", RESULT_FLOOR_TAKEN, channelId, 0L);
        } else {
            if (channel.speaker == null) {
                channel.speaker = ME;
                channel.speechId = ++nextSpeechId;
            }
            raise("OnGetMicResult", RESULT_OK, channelId, channel.speechId);
        }
        return true;
    }

    @Implementation
    protected boolean getSpeechImpl(long handle, String channelId, long speechGroupId) {
        return getMicImpl(handle, channelId);
    }

    @Implementation
    protected boolean releaseMicImpl(long handle, String channelId, long speechGroupId) {
        Channel channel = channels.get(channelId);
        if (channel == null || !ME.equals(channel.speaker) || channel.speechId != speechGroupId) {
            return false;
        }
        channel.speaker = null;
        raise("OnReleaseMicResult", RESULT_OK, channelId, speechGroupId);
        return true;
    }

    @Implementation
    protected int syncChannelsImpl(long handle, boolean force, int delay, int type) {
        raise("OnChannelUpdated");
        return 0;
    }

    @Implementation
    protected void setPushInfoImpl(long handle, byte[] data) throws Exception {
        pushToken = PhoneProtos.PTTPushInfoProto.parseFrom(data).getToken();
    }

    @Implementation
    protected void releaseImpl(long handle) {
        for (Channel channel : channels.values()) {
            leave(channel);
            channel.state = STATE_IDLE;
        }
    }

    // ---- the core's work ----

    private static Channel joined() {
        for (Channel channel : channels.values()) {
            if (channel.state == STATE_JOINED) {
                return channel;
            }
        }
        return null;
    }

    private static void leave(Channel channel) {
        if (ME.equals(channel.speaker)) {
            channel.speaker = null;
        }
    }

    private static byte[] proto(Channel channel) {
        return PhoneProtos.PTTChannelProto.newBuilder().setChannelId(channel.id).setChannelName(channel.name).build()
                .toByteArray();
    }

    private static byte[] talk(Channel channel) {
        return PhoneProtos.PTTTalkInfoProto.newBuilder().setChannelId(channel.id).setSpeakerName(channel.speaker)
                .setSpeakerJid(channel.speaker + "@xmpp").setSpeechId(channel.speechId).build().toByteArray();
    }

    private static void raise(String event, Object... args) {
        NativeSinks.raise(sinkHandle, event, args);
    }
}
