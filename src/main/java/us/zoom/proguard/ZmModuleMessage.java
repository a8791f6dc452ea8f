package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * A module message, as the sign-in module and the meeting list send and receive it: the same message as
 * {@link ModuleMessage} (target module, message type, data).
 */
public class ZmModuleMessage<T> extends ModuleMessage<T> {

    public ZmModuleMessage(int moduleType, int messageType, @Nullable T data) {
        super(moduleType, messageType, data);
    }
}
