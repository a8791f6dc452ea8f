/*
 * Stand-in for the meeting SDK's join prompt for an archived meeting (the native side of
 * us.zoom.internal.jni.helper.MeetingArchiveConfirmHandlerJNI): the core asks before joining a meeting that is
 * archived; the prompt's tip comes from it, and the user's answer goes back (join or not). A prompt answers once.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

@Implements(className = "us.zoom.internal.jni.helper.MeetingArchiveConfirmHandlerJNI", isInAndroidSdk = false)
public class ShadowMeetingArchiveConfirmHandlerJNI {

    public static final int SUCCESS = 0;
    /** No open prompt has that handle (already answered, or never asked). */
    public static final int ERROR_NO_PROMPT = 1;

    private static final Map<Long, String> tips = new HashMap<>();
    private static final Map<Long, Boolean> answers = new HashMap<>();
    private static long nextHandle = 0xA1C0000L;

    @Resetter
    public static void reset() {
        tips.clear();
        answers.clear();
    }

    /** The core asks whether to join a meeting that is archived, with this tip; the prompt's native handle. */
    public static long prompt(String tip) {
        long handle = ++nextHandle;
        tips.put(handle, tip);
        return handle;
    }

    /** The user's answer to the prompt: join (true) or not (false); null while unanswered. */
    public static Boolean answerOf(long handle) {
        return answers.get(handle);
    }

    @Implementation
    protected String getArchiveConfirmTipImpl(long nativeHandle) {
        return tips.get(nativeHandle);
    }

    @Implementation
    protected int joinMeetingImpl(long nativeHandle, boolean confirmed) {
        if (tips.remove(nativeHandle) == null) {
            return ERROR_NO_PROMPT;
        }
        answers.put(nativeHandle, confirmed);
        return SUCCESS;
    }
}
