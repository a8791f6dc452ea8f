package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zapp.data.ZappAppInst;

/**
 * This process's zApp SDK (its common module), and where the core's answers to another part's requests go.
 */
public final class ZappHelper {

    private static final ZappHelper INSTANCE = new ZappHelper();

    private ZappHelper() {
    }

    @NonNull
    public static ZappHelper getInstance() {
        return INSTANCE;
    }

    @Nullable
    public ZappCommonModule getCommonZappModule() {
        return ZappCommonManager.getInstance().getCommonModule();
    }

    /** Where the answers to the app instance's requests are handed to their callback UIs. */
    @NonNull
    public static ZappCallbackManager getNativeCall(@NonNull ZappAppInst appInst) {
        return ZappCallbackManager.getInstance();
    }
}
