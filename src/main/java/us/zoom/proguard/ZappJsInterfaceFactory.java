/*
 * Delegates to the provider, so each script object gets this process's app instance.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Same as {@link ZappJsInterfaceProvider}.
 */
public final class ZappJsInterfaceFactory {

    private ZappJsInterfaceFactory() {
    }

    @NonNull
    public static ZappJsInterface create() {
        return ZappJsInterfaceProvider.create();
    }
}
