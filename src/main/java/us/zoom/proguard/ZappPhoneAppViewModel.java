package us.zoom.proguard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

// What the zApp core's phone app callbacks hand to the phone app's page.
public class ZappPhoneAppViewModel extends ViewModel {
    private final MutableLiveData<ZappPhoneMessage<String>> message = new MutableLiveData<>();

    public void postMessage(ZappPhoneMessage<String> zappMsg) {
        message.postValue(zappMsg);
    }
}
