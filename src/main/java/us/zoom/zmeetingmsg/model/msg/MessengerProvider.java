package us.zoom.zmeetingmsg.model.msg;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.MessengerInstance;
import us.zoom.zmsg.ptapp.mgr.MMFileContentMgr;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * Holds the meeting chat's {@link MessengerInstance}: its messenger and file store are the ones of the meeting's
 * chat core.
 */
public final class MessengerProvider {

    private static MessengerInstance instance;

    private MessengerProvider() {
    }

    @NonNull
    public static synchronized MessengerInstance getInstance() {
        if (instance == null) {
            instance = new MeetMessengerInstance();
        }
        return instance;
    }

    private static native long getZoomMessengerImpl();

    /** The meeting chat messenger, null while the meeting's chat core is not running. */
    @Nullable
    private static ZoomMessenger getZoomMessenger() {
        long handle = getZoomMessengerImpl();
        return handle == 0 ? null : new ZoomMessenger(handle);
    }

    private static native long getFileContentMgrImpl();

    /** The meeting chat file store, null while the meeting's chat core is not running. */
    @Nullable
    private static MMFileContentMgr getFileContentMgr() {
        long handle = getFileContentMgrImpl();
        return handle == 0 ? null : new MMFileContentMgr(handle);
    }

    private static final class MeetMessengerInstance extends MessengerInstance {
        @Nullable
        @Override
        public ZoomMessenger getZoomMessenger() {
            return MessengerProvider.getZoomMessenger();
        }

        @Nullable
        @Override
        public MMFileContentMgr getFileContentMgr() {
            return MessengerProvider.getFileContentMgr();
        }
    }
}
