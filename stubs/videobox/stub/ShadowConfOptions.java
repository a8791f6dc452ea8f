/*
 * Stand-in for the meeting core's options behind CmmConfContext, GRMgr, ZmEmojiReactionMgr's controllers,
 * I420StatusDataSource and CloseCaptionHelper: the options of the meeting that StandInMeeting runs, as the host, the
 * account or the webinar set them (all off until set, the switch to the newest share too; nothing without a meeting),
 * my leaving the meeting's audio, the green room I may wait in, and my video's alpha mask (made while a virtual
 * background or blur of the video-effects stand-in is on and my video is sent).
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashSet;
import java.util.Set;

import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.conference.jni.confinst.CmmConfContext;

import us.zoom.proguard.CloseCaptionHelper;
import us.zoom.proguard.I420StatusDataSource;

public final class ShadowConfOptions {

    public static final String INCOMING_LIVE_STREAM = "incoming live stream";
    public static final String DYNAMIC_EMOJI = "dynamic emoji";
    public static final String WEBINAR = "webinar";
    public static final String REACTIONS = "reactions";
    public static final String VIDEO_EMOJI_REACTION = "video emoji reaction";
    public static final String RAISE_HAND_SEPARATE = "raise hand separate from reactions";
    public static final String WEBINAR_REACTIONS = "webinar reactions";
    public static final String ATTENDEE_RAISE_HAND = "attendee raise hand";
    /** I joined the webinar as an attendee. */
    public static final String ME_ATTENDEE = "me attendee";
    /** I wait in the webinar's green room. */
    public static final String IN_GREEN_ROOM = "in green room";
    /** Captions typed by an assigned person (the app turns it on or off). */
    public static final String MANUAL_CAPTION = "manual caption";
    /** The view switches to the newest share when someone starts sharing. */
    public static final String AUTO_SWITCH_TO_NEWEST_SHARE = "auto switch to newest share";

    private static final Set<String> options = new HashSet<>();

    private ShadowConfOptions() {
    }

    /** The meeting's option {@code name} is turned on or off. */
    public static void set(String name, boolean on) {
        if (on) {
            options.add(name);
        } else {
            options.remove(name);
        }
    }

    /** Whether the meeting's option {@code name} is on. */
    public static boolean on(String name) {
        return StandInMeeting.isRunning() && options.contains(name);
    }

    @Implements(value = CmmConfContext.class, isInAndroidSdk = false)
    public static class ShadowCmmConfContext {
        @Implementation
        protected boolean isIncomingLiveStreamEnabledImpl(long nativeHandle) {
            return on(INCOMING_LIVE_STREAM);
        }

        @Implementation
        protected boolean isDynamicEmojiEnabledImpl(long nativeHandle) {
            return on(DYNAMIC_EMOJI);
        }

        @Implementation
        protected boolean isWebinarImpl(long nativeHandle) {
            return on(WEBINAR);
        }

        @Implementation
        protected boolean isReactionsSupportedImpl(long nativeHandle) {
            return on(REACTIONS);
        }

        @Implementation
        protected boolean isAutoSwitchToNewestShareEnabledImpl(long nativeHandle) {
            return on(AUTO_SWITCH_TO_NEWEST_SHARE);
        }

        /** I leave the meeting's audio. */
        @Implementation
        protected void disconnectAudioImpl(long nativeHandle) {
            StandInMeeting.setMyAudioOn(false);
        }

        @Implementation
        protected boolean isAttendeeRaiseHandAllowedImpl(long nativeHandle) {
            return on(WEBINAR) && on(ATTENDEE_RAISE_HAND);
        }

        @Implementation
        protected boolean isWebinarAttendeeImpl(long nativeHandle) {
            return on(WEBINAR) && on(ME_ATTENDEE);
        }

        @Resetter
        public static void reset() {
            options.clear();
            StandInConfUsers.reset();
        }
    }

    @Implements(value = CloseCaptionHelper.class, isInAndroidSdk = false)
    public static class ShadowCloseCaptionHelper {
        @Implementation
        protected static boolean enableMeetingManualCaptionImpl(boolean enabled) {
            if (!StandInMeeting.isRunning()) {
                return false;
            }
            set(MANUAL_CAPTION, enabled);
            return true;
        }
    }

    @Implements(value = GRMgr.class, isInAndroidSdk = false)
    public static class ShadowGRMgr {
        @Implementation
        protected boolean isInGRImpl() {
            return on(WEBINAR) && on(IN_GREEN_ROOM);
        }
    }

    @Implements(value = ZmEmojiReactionMgr.VideoEmojiCtrl.class, isInAndroidSdk = false)
    public static class ShadowVideoEmojiCtrl {
        @Implementation
        protected boolean isVideoEmojiReactionEnabledImpl() {
            return on(VIDEO_EMOJI_REACTION);
        }

        @Implementation
        protected boolean isRaiseHandSeparateFromReactionsEnabledImpl() {
            return on(RAISE_HAND_SEPARATE);
        }
    }

    @Implements(value = ZmEmojiReactionMgr.BulletEmojiCtrl.class, isInAndroidSdk = false)
    public static class ShadowBulletEmojiCtrl {
        /** The webinar's reactions float now: the webinar has them on and I am not waiting in the green room. */
        @Implementation
        protected boolean isBulletEmojiAllowdNowImpl() {
            return on(WEBINAR) && on(WEBINAR_REACTIONS) && !on(IN_GREEN_ROOM);
        }
    }

    @Implements(value = I420StatusDataSource.class, isInAndroidSdk = false)
    public static class ShadowI420StatusDataSource {
        @Implementation
        protected boolean isSendingVideoImpl() {
            return StandInMeeting.isMyVideoOn();
        }

        @Implementation
        protected boolean isAlphaMaskOnImpl() {
            return StandInMeeting.isMyVideoOn() && ShadowZmVideoEffectsMgr.vbSelectionType() != 0;
        }
    }
}
