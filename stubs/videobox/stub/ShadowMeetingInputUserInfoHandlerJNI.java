/*
 * Stand-in for the meeting SDK's join prompt for the user's name and email (the native side of
 * us.zoom.internal.jni.helper.MeetingInputUserInfoHandlerJNI): the core asks for them before a join, with the default
 * display name and whether it may change; it takes a name and a well-formed email, or the cancel.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

@Implements(className = "us.zoom.internal.jni.helper.MeetingInputUserInfoHandlerJNI", isInAndroidSdk = false)
public class ShadowMeetingInputUserInfoHandlerJNI {

    public static final int SUCCESS = 0;
    /** An empty name, an email that isn't one, a changed name that may not change, or no open prompt. */
    public static final int ERROR_INVALID = 1;

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** A prompt of the core: its default name, whether that may change, and what the user gave (or cancelled). */
    private static final class Prompt {
        final String defaultName;
        final boolean canModify;
        String name;
        String email;
        boolean cancelled;

        Prompt(String defaultName, boolean canModify) {
            this.defaultName = defaultName;
            this.canModify = canModify;
        }
    }

    private static final Map<Long, Prompt> prompts = new HashMap<>();
    private static long nextHandle = 0x1F00000L;

    @Resetter
    public static void reset() {
        prompts.clear();
    }

    /** The core asks for the user's name and email; the prompt's native handle. */
    public static long prompt(String defaultName, boolean canModifyName) {
        long handle = ++nextHandle;
        prompts.put(handle, new Prompt(defaultName, canModifyName));
        return handle;
    }

    /** What the user gave: {name, email}; null while nothing was taken, or after the cancel. */
    public static String[] givenOf(long handle) {
        Prompt prompt = prompts.get(handle);
        return prompt == null || prompt.name == null ? null : new String[] {prompt.name, prompt.email};
    }

    public static boolean isCancelled(long handle) {
        Prompt prompt = prompts.get(handle);
        return prompt != null && prompt.cancelled;
    }

    @Implementation
    protected boolean canModifyDefaultDisplayNameImpl(long nativeHandle) {
        Prompt prompt = prompts.get(nativeHandle);
        return prompt != null && prompt.canModify;
    }

    @Implementation
    protected String getDefaultDisplayNameImpl(long nativeHandle) {
        Prompt prompt = prompts.get(nativeHandle);
        return prompt == null ? null : prompt.defaultName;
    }

    @Implementation
    protected void cancelImpl(long nativeHandle) {
        Prompt prompt = prompts.get(nativeHandle);
        if (prompt != null && prompt.name == null) {
            prompt.cancelled = true;
        }
    }

    @Implementation
    protected int inputUserInfoImpl(long nativeHandle, String userName, String userEmail) {
        Prompt prompt = prompts.get(nativeHandle);
        if (prompt == null || prompt.cancelled || userName == null || userName.trim().isEmpty()
                || userEmail == null || !EMAIL.matcher(userEmail).matches()
                || (!prompt.canModify && !userName.equals(prompt.defaultName))) {
            return ERROR_INVALID;
        }
        prompt.name = userName.trim();
        prompt.email = userEmail;
        return SUCCESS;
    }
}
