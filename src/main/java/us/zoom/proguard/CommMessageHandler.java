package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * The message handler of the common message screens: they follow one session and the screen's own messages.
 */
public abstract class CommMessageHandler extends MessageHandlerBase implements MessageHandler {

    public CommMessageHandler(@NonNull MessageContext context) {
        super(context);
    }
}
