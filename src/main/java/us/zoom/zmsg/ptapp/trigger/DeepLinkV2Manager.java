package us.zoom.zmsg.ptapp.trigger;

/**
 * The chat core's maker of deep links. The link it makes comes back through {@code DeepLinkV2ManagerUI}.
 */
public class DeepLinkV2Manager {

    private final long mNativeHandle;

    public DeepLinkV2Manager(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    private native boolean make1to1LinkImpl(long handle);

    /** Asks the core for the link to a direct chat with me; false if it refused to make one. */
    public boolean make1to1Link() {
        if (mNativeHandle == 0) {
            return false;
        }
        return make1to1LinkImpl(mNativeHandle);
    }
}
