package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * A module message as a module's service takes it: the target module, the message type and the data.
 */
public interface EventMessage<T> {

    int getModuleId();

    int getType();

    @Nullable
    T getData();
}
