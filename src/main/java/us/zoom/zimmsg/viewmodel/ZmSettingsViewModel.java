package us.zoom.zimmsg.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The tablet's settings page: a setting page tells it through {@link #refreshSettings()} that a setting changed. */
public class ZmSettingsViewModel extends ViewModel {

    private final MutableLiveData<Boolean> settingsChanged = new MutableLiveData<>();

    public void refreshSettings() {
        settingsChanged.setValue(Boolean.TRUE);
    }

    public LiveData<Boolean> getSettingsChanged() {
        return settingsChanged;
    }
}
