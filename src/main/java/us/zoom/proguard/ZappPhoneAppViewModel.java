package us.zoom.proguard;

import androidx.lifecycle.ViewModel;

// What the zApp core's phone app callbacks hand to the phone app's page.
public class ZappPhoneAppViewModel extends ViewModel {
    private final ZappLiveEvent<ZappPhoneMessage<String>> message = new ZappLiveEvent<>();

    /** The core's messages for the phone app's page ("closeModal", ...). */
    public ZappLiveEvent<ZappPhoneMessage<String>> getMessage() {
        return message;
    }

    public void postMessage(ZappPhoneMessage<String> zappMsg) {
        message.postValue(zappMsg);
    }
}
