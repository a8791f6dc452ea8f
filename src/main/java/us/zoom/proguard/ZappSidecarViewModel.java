/*
 * Sidecar callbacks push data into three LiveData holders. Each setter uses postValue, so it may
 * be called from any thread and observers get the value on the main thread. If several posts
 * arrive before delivery, only the latest value is kept.
 */
package us.zoom.proguard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import us.zoom.zapp.protos.ZappProtos;

// What the zApp core's sidecar callbacks hand to the sidecar panel: messages, CTA states and confirm dialogs.
public class ZappSidecarViewModel extends ViewModel {
    private final MutableLiveData<ZappMessage<String>> message = new MutableLiveData<>();
    private final MutableLiveData<ZappMessage<ZappProtos.CTAStatusList>> ctaStatus = new MutableLiveData<>();
    private final MutableLiveData<ZappProtos.ZappSidecarConfirmInfo> userConfirm = new MutableLiveData<>();

    public void postMessage(ZappMessage<String> zappMsg) {
        message.postValue(zappMsg);
    }

    public void updateCTAStatus(ZappMessage<ZappProtos.CTAStatusList> ctaList) {
        ctaStatus.postValue(ctaList);
    }

    public void showUserConfirmDialog(ZappProtos.ZappSidecarConfirmInfo confirmInfo) {
        userConfirm.postValue(confirmInfo);
    }
}
