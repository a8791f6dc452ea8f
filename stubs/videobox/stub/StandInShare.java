/*
 * The shares of the meeting that StandInMeeting runs, as the native core's stand-in keeps them (shared by the shadows
 * of the share and video core classes): who shares what (a screen, a whiteboard, computer audio only), whether each
 * share's content has arrived, and the host's video-on-share setting. A test (or the start) puts in what other
 * people do through the public static methods; the app's own actions go through the app's code.
 */
package videobox.stub;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;

import us.zoom.proguard.EventBus;
import us.zoom.proguard.NativeMessageEvent;
import us.zoom.proguard.NativeMessageHeader;
import us.zoom.proguard.ShareUIManager;

public final class StandInShare {

    /** The stand-in's share categories: a normal share, a share with a whiteboard, a share of one source. */
    public static final int CATEGORY_NORMAL = 1;
    public static final int CATEGORY_WHITEBOARD = 2;
    public static final int CATEGORY_SINGLE = 3;

    /** The handle of the meeting's share session and video session (the stand-in runs one meeting). */
    static final long SESSION_HANDLE = 1;

    static final class Share {
        final int category;
        final long sourceId;
        final boolean audioOnly;
        boolean received;
        int width;
        int height;

        Share(int category, long sourceId, boolean audioOnly) {
            this.category = category;
            this.sourceId = sourceId;
            this.audioOnly = audioOnly;
        }
    }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<Long, Share> shares = new LinkedHashMap<>();
    private static long nextSourceId = 100;
    private static boolean videoOnShare;
    private static boolean immersive;
    private static final Set<Long> soundsPlaying = new LinkedHashSet<>();
    private static int emojiFrames;

    private StandInShare() {
    }

    /** User {@code userId} starts a share; its source id, or 0 when no such user or the user shares already. */
    public static synchronized long startShare(long userId, int category, boolean audioOnly) {
        if (!StandInMeeting.hasUser(userId) || shares.containsKey(userId)) {
            return 0;
        }
        long id = nextSourceId++;
        shares.put(userId, new Share(category, id, audioOnly));
        raiseListChanged(userId);
        return id;
    }

    /** The core tells the meeting's sinks that its shares changed. */
    private static void raiseListChanged(long userId) {
        EventBus.getInstance().post(new NativeMessageEvent(new NativeMessageHeader(StandInMeeting.CONF_INST_TYPE,
                ZmConfNativeMsgType.ON_SHARE_SOURCE_LIST_CHANGED), userId));
    }

    /** The first frame of user {@code userId}'s share arrives; false when the user doesn't share. */
    public static synchronized boolean contentArrives(long userId) {
        Share share = shares.get(userId);
        if (share == null || share.received) {
            return false;
        }
        share.received = true;
        main.post(() -> ShareUIManager.getInstance().OnStartReceivingShareContent(share.category, share.sourceId, userId));
        return true;
    }

    /** User {@code userId} stops sharing; false when the user doesn't share. */
    public static synchronized boolean stopShare(long userId) {
        if (shares.remove(userId) == null) {
            return false;
        }
        soundsPlaying.remove(userId);
        raiseListChanged(userId);
        return true;
    }

    /** The host turns the immersive view on or off. */
    public static synchronized void setImmersive(boolean on) {
        immersive = on;
    }

    /** The sharers whose computer audio plays on my side, in the order it started. */
    public static synchronized Set<Long> soundsPlaying() {
        return new LinkedHashSet<>(soundsPlaying);
    }

    static synchronized boolean isImmersive(int instType) {
        return sessionHandle(instType) != 0 && immersive;
    }

    /** The share's sound plays (or stops) on my side: only for a normal share that is on. */
    static synchronized boolean subscribeSound(long userId, boolean on) {
        Share share = shares().get(userId);
        if (share == null || share.category != CATEGORY_NORMAL) {
            return false;
        }
        return on ? soundsPlaying.add(userId) : soundsPlaying.remove(userId);
    }

    /** The core's brief infos of the shares: category, user id, share source id of each, in order. */
    static synchronized long[] briefInfos(int instType) {
        if (sessionHandle(instType) == 0) {
            return null;
        }
        Map<Long, Share> live = shares();
        long[] raw = new long[live.size() * 3];
        int i = 0;
        for (Map.Entry<Long, Share> e : live.entrySet()) {
            raw[i++] = e.getValue().category;
            raw[i++] = e.getKey();
            raw[i++] = e.getValue().sourceId;
        }
        return raw;
    }

    /** User {@code userId} shares a screen of {@code width} x {@code height} pixels; false when they don't share. */
    public static synchronized boolean setShareSize(long userId, int width, int height) {
        Share share = shares.get(userId);
        if (share == null || width <= 0 || height <= 0) {
            return false;
        }
        share.width = width;
        share.height = height;
        return true;
    }

    /** The size of user {@code userId}'s share, or null before it is known. */
    static synchronized int[] shareSize(long userId) {
        Share share = shares().get(userId);
        return share == null || share.width == 0 ? null : new int[] {share.width, share.height};
    }

    /** The host turns showing the videos on the share on or off. */
    public static synchronized void setVideoOnShare(boolean on) {
        videoOnShare = on;
    }

    /** The frames of dynamic emojis sent over my video so far. */
    public static synchronized int emojiFramesSent() {
        return emojiFrames;
    }

    static synchronized long sessionHandle(int instType) {
        return StandInMeeting.isRunning() && instType == StandInMeeting.CONF_INST_TYPE ? SESSION_HANDLE : 0;
    }

    /** The shares of the meeting, in the order they started (empty without a meeting). */
    static synchronized Map<Long, Share> shares() {
        Map<Long, Share> live = new LinkedHashMap<>();
        for (Map.Entry<Long, Share> e : shares.entrySet()) {
            if (StandInMeeting.hasUser(e.getKey())) {
                live.put(e.getKey(), e.getValue());
            }
        }
        return live;
    }

    static synchronized boolean isVideoOnShare(int instType) {
        return sessionHandle(instType) != 0 && videoOnShare;
    }

    static synchronized boolean isReceived(int instType, long userId) {
        Share share = sessionHandle(instType) == 0 ? null : shares().get(userId);
        return share != null && share.received;
    }

    /** Whether all the shares being received are computer audio only. */
    static synchronized boolean isPureComputerAudio(int instType) {
        Map<Long, Share> live = sessionHandle(instType) == 0 ? Map.of() : shares();
        boolean any = false;
        for (Share share : live.values()) {
            if (!share.audioOnly) {
                return false;
            }
            any |= share.received;
        }
        return any;
    }

    /** My video sends the frames of a dynamic emoji: only while it is on. */
    static synchronized boolean sendEmoji(int frames) {
        if (!StandInMeeting.isMyVideoOn() || frames == 0) {
            return false;
        }
        emojiFrames += frames;
        return true;
    }

    static synchronized void reset() {
        shares.clear();
        nextSourceId = 100;
        videoOnShare = false;
        immersive = false;
        soundsPlaying.clear();
        emojiFrames = 0;
    }
}
