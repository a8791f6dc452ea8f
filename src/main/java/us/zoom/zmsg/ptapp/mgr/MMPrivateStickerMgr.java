package us.zoom.zmsg.ptapp.mgr;

/** The chat core's store of the user's own stickers. */
public class MMPrivateStickerMgr {

    private final long mNativeHandle;

    public MMPrivateStickerMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    private native void syncStickerListImpl(long handle);

    /** Asks the core to bring the list of stickers up to date; it tells PrivateStickerUICallBack when it has. */
    public void syncStickerList() {
        if (mNativeHandle != 0) {
            syncStickerListImpl(mNativeHandle);
        }
    }
}
