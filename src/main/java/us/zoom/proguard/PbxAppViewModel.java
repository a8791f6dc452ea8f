package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * The phone app view model of a phone app's sheet: the core's events for it ("closeModal", ...).
 */
public class PbxAppViewModel extends ZappPhoneAppViewModel {

    @NonNull
    public ZappLiveEvent<ZappPhoneMessage<String>> getAppEvent() {
        return getMessage();
    }
}
