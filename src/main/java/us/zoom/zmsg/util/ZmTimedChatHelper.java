package us.zoom.zmsg.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.TimeFormatUtils;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * The history that the organization's retention removes from a chat.
 */
public final class ZmTimedChatHelper {

    private ZmTimedChatHelper() {
    }

    /** The date before which the session's messages are removed, null if none are. */
    @Nullable
    public static CharSequence getRemoveHistoryText(@NonNull Context context, @Nullable String sessionId,
                                                    @NonNull MessengerInstance messenger) {
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        long eraseTime = zoomMessenger == null || sessionId == null ? 0
                : zoomMessenger.getSessionLocalStorageEraseTime(sessionId);
        return eraseTime <= 0 ? null : TimeFormatUtils.formatDate(context, eraseTime);
    }
}
