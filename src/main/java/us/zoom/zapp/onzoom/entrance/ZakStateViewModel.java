/*
 * Receives refresh results as a ZakRefreshManager listener and publishes them as observable values
 * for the entry code to watch.
 */
package us.zoom.zapp.onzoom.entrance;

import androidx.lifecycle.ViewModel;

import us.zoom.proguard.ZakRefreshManager;
import us.zoom.proguard.ZmLiveData;

public class ZakStateViewModel extends ViewModel implements ZakRefreshManager.Listener {

    private final ZmLiveData<Integer> errorCode = new ZmLiveData<>();
    private final ZmLiveData<String> zak = new ZmLiveData<>();

    ZmLiveData<Integer> getErrorCode() {
        return errorCode;
    }

    ZmLiveData<String> getZak() {
        return zak;
    }

    @Override
    public void onFailed(int code) {
        // A failure updates only the error code; the last ZAK value is kept.
        errorCode.setValue(code);
    }

    @Override
    public void onRefreshed(String zak) {
        this.zak.setValue(zak);
    }
}
