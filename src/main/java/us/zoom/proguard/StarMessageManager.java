/*
 * Answers whether a chat message counts as starred, checking it against the messenger instance
 * given at construction.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;

/**
 * Which messages of a chat core the user starred.
 */
public class StarMessageManager {

    @NonNull
    private final MessengerInstance messengerInst;

    public StarMessageManager(@NonNull MessengerInstance messengerInst) {
        this.messengerInst = messengerInst;
    }

    /**
     * False for a null message or while the instance has no messenger; otherwise the message's own
     * starred flag decides.
     */
    public boolean isStarMessage(@Nullable ZoomMessage message) {
        return message != null && messengerInst.getZoomMessenger() != null && message.isStarred();
    }
}
