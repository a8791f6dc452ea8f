package us.zoom.zimmsg.ptapp;

/**
 * The messenger's sign-in state as the PT core keeps it; every answer is read from the core through the
 * helper's native handle.
 */
public class IMHelper {
    private static final String TAG = "IMHelper";

    private final long mNativeHandle;

    public IMHelper(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /** Whether the user is signed in to the messenger (team chat). */
    public boolean isIMSignedOn() {
        return isIMSignedOnImpl(mNativeHandle);
    }

    /** Tells the core the user's local sign-in status in the messenger (1 signing in, 0 signed out). */
    public void setIMLocalStatus(int status) {
        setIMLocalStatusImpl(mNativeHandle, status);
    }

    private native boolean isIMSignedOnImpl(long nativeHandle);

    private native void setIMLocalStatusImpl(long nativeHandle, int status);
}
