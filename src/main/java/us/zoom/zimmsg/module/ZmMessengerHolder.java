package us.zoom.zimmsg.module;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.MessengerInstance;
import us.zoom.zmsg.ptapp.mgr.MMFileContentMgr;
import us.zoom.zmsg.ptapp.mgr.MMPrivateStickerMgr;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * Holds the team chat's {@link MessengerInstance}: its messenger and file store are the ones of the
 * team chat core.
 */
public final class ZmMessengerHolder {

    private static MessengerInstance instance;

    private ZmMessengerHolder() {
    }

    @NonNull
    public static synchronized MessengerInstance getInstance() {
        if (instance == null) {
            instance = new IMMessengerInstance();
        }
        return instance;
    }

    @NonNull
    public static MessengerInstance getMessengerInstance() {
        return getInstance();
    }

    private static native long getZoomMessengerImpl();

    /** The team chat messenger, null while the chat core is not running. */
    @Nullable
    public static ZoomMessenger getZoomMessenger() {
        long handle = getZoomMessengerImpl();
        if (handle == 0) {
            return null;
        }
        return new ZoomMessenger(handle);
    }

    private static native long getFileContentMgrImpl();

    /** The team chat file store, null while the chat core is not running. */
    @Nullable
    public static MMFileContentMgr getFileContentMgr() {
        long handle = getFileContentMgrImpl();
        if (handle == 0) {
            return null;
        }
        return new MMFileContentMgr(handle);
    }

    private static native long getPrivateStickerMgrImpl();

    private static final class IMMessengerInstance extends MessengerInstance {
        @Nullable
        @Override
        public MMPrivateStickerMgr getPrivateStickerMgr() {
            long handle = getPrivateStickerMgrImpl();
            return handle == 0 ? null : new MMPrivateStickerMgr(handle);
        }

        @Nullable
        @Override
        public ZoomMessenger getZoomMessenger() {
            return ZmMessengerHolder.getZoomMessenger();
        }

        @Nullable
        @Override
        public MMFileContentMgr getFileContentMgr() {
            return ZmMessengerHolder.getFileContentMgr();
        }
    }
}
