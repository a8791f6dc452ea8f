package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;

/**
 * Questions about a chat core's messages: whether the user sent one.
 */
public class MessageChecker {
    @NonNull
    private final MessengerInstance messenger;

    public MessageChecker(@NonNull MessengerInstance messenger) {
        this.messenger = messenger;
    }

    public boolean isMyMessage(@Nullable ZoomMessage message) {
        return message != null && messenger.isMyself(message.getSenderID());
    }
}
