/*
 * Stand-in for the meeting core's share natives behind ZmShareMultiInstHelper, ShareSessionMgr, ZmVideoMultiInstHelper,
 * VideoSessionMgr, ShareUtils, ImmersiveUtils and ShareSourceBriefInfoHelper: answered from the shares StandInShare keeps for the meeting StandInMeeting runs.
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

import us.zoom.proguard.ImmersiveUtils;
import us.zoom.proguard.ShareSourceBriefInfoHelper;
import us.zoom.proguard.ShareUtils;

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

        @Implementation
        protected int[] getShareDataResolutionImpl(long nativeHandle, long userId) {
            return nativeHandle == StandInShare.SESSION_HANDLE ? StandInShare.shareSize(userId) : null;
        }

        @Implementation
        protected boolean subscribeShareSoundImpl(long nativeHandle, long userId, boolean subscribe) {
            return nativeHandle == StandInShare.SESSION_HANDLE && StandInShare.subscribeSound(userId, subscribe);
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

    @Implements(value = ShareUtils.class, isInAndroidSdk = false)
    public static class ShadowShareUtils {
        @Implementation
        protected static boolean isSharingOutImpl(int instType) {
            return StandInShare.sessionHandle(instType) != 0
                    && StandInShare.shares().containsKey(StandInMeeting.myUserId());
        }

        /** The sharer granted me the control of their screen. */
        @Implementation
        protected static boolean isRemoteControlShareImpl(int instType, long userId) {
            return StandInShare.sessionHandle(instType) != 0 && StandInShare.shares().containsKey(userId)
                    && ShadowRemoteControlGestureDataSource.grantedSharer() == userId;
        }
    }

    @Implements(value = ImmersiveUtils.class, isInAndroidSdk = false)
    public static class ShadowImmersiveUtils {
        @Implementation
        protected static boolean isEnabledImpl(int instType) {
            return StandInShare.isImmersive(instType);
        }
    }

    @Implements(value = ShareSourceBriefInfoHelper.class, isInAndroidSdk = false)
    public static class ShadowShareSourceBriefInfoHelper {
        @Implementation
        protected static long[] getBriefInfoListImpl(int instType) {
            return StandInShare.briefInfos(instType);
        }
    }
}
