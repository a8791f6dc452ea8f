/*
 * Stand-in for the meeting core's share natives behind ZmShareMultiInstHelper, ShareSessionMgr, ZmVideoMultiInstHelper
 * and VideoSessionMgr: answered from the shares StandInShare keeps for the meeting StandInMeeting runs.
 */
package videobox.stub;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.share.ZmShareMultiInstHelper;
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper;

@Implements(value = ZmShareMultiInstHelper.class, isInAndroidSdk = false)
public class ShadowZmShareMultiInstHelper {

    @Implementation
    protected long getShareObjImpl(int instType) {
        return StandInShare.sessionHandle(instType);
    }

    @Implementation
    protected boolean isVideoMergedOnShareImpl(int instType) {
        return StandInShare.isVideoOnShare(instType);
    }

    @Implementation
    protected boolean isShareContentReceivedImpl(int instType, long userId) {
        return StandInShare.isReceived(instType, userId);
    }

    @Implementation
    protected boolean isViewingPureComputerAudioImpl(int instType) {
        return StandInShare.isPureComputerAudio(instType);
    }

    @Resetter
    public static void reset() {
        StandInShare.reset();
    }

    @Implements(value = ShareSessionMgr.class, isInAndroidSdk = false)
    public static class ShadowShareSessionMgr {
        /** The share session finishes setting up as the meeting connects. */
        @Implementation
        protected boolean isShareSessionCompletedImpl(long nativeHandle) {
            return nativeHandle == StandInShare.SESSION_HANDLE && StandInMeeting.isRunning();
        }
    }

    @Implements(value = VideoSessionMgr.class, isInAndroidSdk = false)
    public static class ShadowVideoSessionMgr {
        @Implementation
        protected boolean triggerDynamicEmojiImpl(long nativeHandle, Bitmap[] bitmaps) {
            return nativeHandle == StandInShare.SESSION_HANDLE && StandInShare.sendEmoji(bitmaps.length);
        }
    }

    @Implements(value = ZmVideoMultiInstHelper.class, isInAndroidSdk = false)
    public static class ShadowZmVideoMultiInstHelper {
        @Implementation
        protected static long getVideoSessionMgrImpl(int instType) {
            return StandInShare.sessionHandle(instType);
        }

        /** The video beside the share: the first sharer's, else mine. */
        @Implementation
        protected static long getProperVideoToSubscribeInShareViewImpl(int instType, boolean isPip) {
            if (StandInShare.sessionHandle(instType) == 0) {
                return 0;
            }
            for (long userId : StandInShare.shares().keySet()) {
                return userId;
            }
            return StandInMeeting.myUserId();
        }

        /** More than one meeting instance runs video: I am in a breakout room. */
        @Implementation
        protected static boolean isVideoMultiInstActiveImpl() {
            return StandInMeeting.isRunning() && StandInMeeting.myBreakoutRoom() != StandInMeeting.ROOM_ID;
        }

        @Implementation
        protected static boolean isVideoMultiInstEnabledImpl() {
            return StandInMeeting.isRunning();
        }

        @Implementation
        protected static boolean isVideoInShareViewEnabledImpl() {
            return StandInShare.isVideoOnShare(StandInMeeting.CONF_INST_TYPE);
        }
    }
}
