package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.module.data.model.ZmChatAppModel;
import us.zoom.zapp.data.ZappAppInst;

/**
 * The chat apps' requests to the core.
 */
public final class ChatAppUtils {

    private ChatAppUtils() {
    }

    /** Asks the core for the chat app's context; the answer comes under the returned request id. */
    @Nullable
    public static String getPendingCallbackKey(@NonNull ZappAppInst appInst, @NonNull ZmChatAppModel.Data data) {
        ZappModule module = ZappModuleManager.getZappModule();
        if (!(module instanceof ZappModuleImpl)) {
            return null;
        }
        return ((ZappModuleImpl) module).getChatApp().getOpenChatAppContext(data);
    }
}
