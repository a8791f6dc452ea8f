/*
 * Forwards a user's name and email, a cancel, and display-name queries to native code, each with
 * the handle given at construction. The handle is never checked or cleared here, so every call
 * passes it on as is, including 0 and after cancel().
 */
package us.zoom.internal.jni.helper;

public class MeetingInputUserInfoHandlerJNI {
    private long mNativeHandle;

    public MeetingInputUserInfoHandlerJNI(long nativeHandle) {
        this.mNativeHandle = nativeHandle;
    }

    public int inputUserInfo(String userName, String userEmail) {
        return inputUserInfoImpl(this.mNativeHandle, userName, userEmail);
    }

    public void cancel() {
        cancelImpl(this.mNativeHandle);
    }

    public String getDefaultDisplayName() {
        return getDefaultDisplayNameImpl(this.mNativeHandle);
    }

    public boolean canModifyDefaultDisplayName() {
        return canModifyDefaultDisplayNameImpl(this.mNativeHandle);
    }

    private native boolean canModifyDefaultDisplayNameImpl(long nativeHandle);

    private native void cancelImpl(long nativeHandle);

    private native String getDefaultDisplayNameImpl(long nativeHandle);

    private native int inputUserInfoImpl(long nativeHandle, String userName, String userEmail);
}
