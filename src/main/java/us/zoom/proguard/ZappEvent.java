package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * An event from the zApp core to an app's page, with its content (for instance "closeModal").
 */
public class ZappEvent<T> {

    @Nullable
    protected T content;

    @Nullable
    public T getContent() {
        return content;
    }
}
