package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Holds the module that runs the phone app's SDK.
 */
public final class ZappPhoneHolder {

    @NonNull
    private final ZappModule module;

    ZappPhoneHolder(@NonNull ZappModule module) {
        this.module = module;
    }

    @NonNull
    public ZappModule getModule() {
        return module;
    }
}
