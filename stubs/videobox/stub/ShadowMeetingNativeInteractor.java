/*
 * Stand-in for the meeting's native core behind us.zoom.proguard.MeetingNativeInteractor (served to its natives under
 * Robolectric, listed in robolectric.properties): the core of a meeting process takes its command line; once the
 * meeting's Java side has come to stage 1 the core brings the meeting up (StandInMeeting) and raises the native event
 * 8 "ready"; releasing it ends the meeting. The stand-in runs its work as it happens, so its idle dispatch has nothing
 * queued.
 */
package videobox.stub;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Field;
import java.util.Arrays;

import us.zoom.proguard.MeetingHost;
import us.zoom.proguard.MeetingNativeInteractor;

@Implements(value = MeetingNativeInteractor.class, isInAndroidSdk = false)
public class ShadowMeetingNativeInteractor {

    private static int initStage;

    @RealObject
    private MeetingNativeInteractor realObject;

    @Implementation
    protected boolean isNeonSupportedImpl() {
        return Arrays.asList(Build.SUPPORTED_ABIS).contains("arm64-v8a")
                || Arrays.asList(Build.SUPPORTED_ABIS).contains("armeabi-v7a");
    }

    @Implementation
    protected void initImpl(String packageName, String moduleName, byte[] config, String[] args, int processType) {
        StandInMeeting.setCommandLine(args);
    }

    @Implementation
    protected void setInitStageImpl(int stage) {
        initStage = stage;
        if (stage >= 1) {
            StandInMeeting.start(realObject);
        }
    }

    @Implementation
    protected void dispatchIdleMessageImpl() {
    }

    @Implementation
    protected void releaseImpl() {
        initStage = 0;
        StandInMeeting.end();
    }

    @Implementation
    protected void releaseProcessImpl() {
    }

    /** A new test runs a new app: the meeting and the host of the last one are gone. */
    @Resetter
    public static void reset() {
        initStage = 0;
        StandInMeeting.reset();
        for (String field : new String[] {"platform", "meeting", "sdk"}) {
            setStatic(MeetingHost.class, field, null);
        }
        MeetingHost.INSTANCE.release();
    }

    static void setStatic(Class<?> type, String field, Object value) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
