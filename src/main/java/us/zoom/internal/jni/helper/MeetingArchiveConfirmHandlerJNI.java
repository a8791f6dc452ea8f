/*
 * Wraps the native handle of one pending archive-confirmation prompt: getArchiveConfirmTip reads
 * its text and joinMeeting answers it once. A conference listener, registered in the constructor,
 * clears the handle when status 1 arrives and then unregisters itself. Once the handle is 0, both
 * methods log an error and return their failure values, 2 and null.
 */
package us.zoom.internal.jni.helper;

import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MainThreadHandler;

public class MeetingArchiveConfirmHandlerJNI {
    private static final String TAG = "MeetingArchiveConfirmHandlerJNI";
    private final SDKConfUIEventHandler.SimpleSDKConfUIListener mConfListener = new SDKConfUIEventHandler.SimpleSDKConfUIListener() {
        public boolean onConfStatusChanged2(int status, long extra) {
            if (status == 1) {
                MeetingArchiveConfirmHandlerJNI.this.mNativeHandle = 0;
                // Removal is posted to the main thread instead of done inline, so it runs after
                // this callback has returned.
                MainThreadHandler.getHandler().post(new Runnable() {
                    public void run() {
                        SDKConfUIEventHandler.getInstance().removeListener(MeetingArchiveConfirmHandlerJNI.this.mConfListener);
                    }
                });
            }
            // Returns true for every status, not only 1.
            return true;
        }
    };
    private long mNativeHandle = 0;

    public MeetingArchiveConfirmHandlerJNI(long nativeHandle) {
        this.mNativeHandle = nativeHandle;
        SDKConfUIEventHandler.getInstance().addListener(this.mConfListener);
    }

    public int joinMeeting(boolean confirmed) {
        long handle = this.mNativeHandle;
        if (handle != 0) {
            int joinMeetingImpl = joinMeetingImpl(handle, confirmed);
            // One answer spends the handle; a second joinMeeting call takes the failure branch and
            // returns 2.
            this.mNativeHandle = 0;
            return joinMeetingImpl;
        }
        Logger2.error(TAG, "joinMeeting fail for has destroyed");
        return 2;
    }

    /**
     * Does not clear the handle, so the tip can be read any number of times before joinMeeting.
     */
    public String getArchiveConfirmTip() {
        long handle = this.mNativeHandle;
        if (handle != 0) {
            return getArchiveConfirmTipImpl(handle);
        }
        Logger2.error(TAG, "getArchiveConfirmTip fail for has destroyed");
        return null;
    }

    private native String getArchiveConfirmTipImpl(long nativeHandle);

    private native int joinMeetingImpl(long nativeHandle, boolean confirmed);
}
