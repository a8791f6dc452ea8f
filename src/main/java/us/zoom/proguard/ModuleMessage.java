package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A message from one module to another, sent with {@link ServiceLocator#sendMessage(ModuleMessage)}: the target
 * module (the ordinal of its {@code ZmModules} entry), the message type within that module, and the data.
 */
public class ModuleMessage<T> implements EventMessage<T> {

    private final int moduleType;
    private final int messageType;
    @Nullable
    private final T data;

    public ModuleMessage(int moduleType, int messageType, @Nullable T data) {
        this.moduleType = moduleType;
        this.messageType = messageType;
        this.data = data;
    }

    public int getModuleType() {
        return moduleType;
    }

    public int getMessageType() {
        return messageType;
    }

    @Override
    public int getModuleId() {
        return moduleType;
    }

    @Override
    public int getType() {
        return messageType;
    }

    @Nullable
    @Override
    public T getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{moduleType=" + moduleType + ", messageType=" + messageType
                + ", data=" + data + '}';
    }
}
