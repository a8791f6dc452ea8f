/*
 * Stand-in for the conference core behind com.belrozo.videobox.confapp.ProctoringShareMgr, in the meeting that
 * StandInMeeting runs: a user shares several screens (a share session of that sharer, showing one screen at a time),
 * and the app switches the screen shown; the core tells the meeting screen (its conf events) on the main thread.
 */
package videobox.stub;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ProctoringShareMgr;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;

import us.zoom.proguard.AddOrRemoveConfLiveDataImpl;
import us.zoom.proguard.ShareSourceInfo;

@Implements(value = ProctoringShareMgr.class, isInAndroidSdk = false)
public class ShadowProctoringShareMgr {

    /** The share sessions (by sharer): their screen count and the screen shown. */
    private static final Map<Long, int[]> screens = new HashMap<>();

    /** User {@code userId} shares {@code count} screens, the first one shown; their share session id, or 0. */
    public static synchronized long shareScreens(long userId, int count) {
        if (!StandInMeeting.hasUser(userId) || count < 1) {
            return 0;
        }
        screens.put(userId, new int[] {count, 0});
        raise(ZmConfUICmdType.SHARE_SOURCE_CHANGE, item(userId));
        return userId;
    }

    private static ShareSourceInfo item(long userId) {
        return new ShareSourceInfo.ShareSourceInfoItem(StandInMeeting.CONF_INST_TYPE, userId, userId);
    }

    private static void raise(Object type, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> AddOrRemoveConfLiveDataImpl.post(type, value));
    }

    @Implementation
    protected byte[] getScreensParamImpl(long shareSessionId) {
        int[] s = get(shareSessionId);
        if (s == null) {
            return null;
        }
        return ConfAppProtos.TScreensParam.newBuilder().setIsFirst(s[1] == 0).setIsLast(s[1] == s[0] - 1)
                .setCurrentIndex(s[1]).build().toByteArray();
    }

    @Implementation
    protected boolean switchToScreenImpl(long shareSessionId, int index) {
        int[] s = get(shareSessionId);
        if (s == null || index < 0 || index >= s[0] || index == s[1]) {
            return false;
        }
        s[1] = index;
        raise(ZmShareLiveDataType.SHARER_SCREENSPARAM_UPDATED, item(shareSessionId));
        return true;
    }

    private static synchronized int[] get(long shareSessionId) {
        return StandInMeeting.hasUser(shareSessionId) ? screens.get(shareSessionId) : null;
    }

    @Resetter
    public static synchronized void reset() {
        screens.clear();
    }
}
