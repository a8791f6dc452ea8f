package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import us.zoom.zapp.protos.ZappProtos;

/**
 * The zApp core's answers to a sheet: the context of the app (or launcher) to show, and the refreshes of its pages.
 */
public class ZappContextViewModel extends ViewModel implements IZappCallbackUI {

    private final ZappLiveEvent<ZappProtos.ZappContext> contextEvent = new ZappLiveEvent<>();
    private final ZappLiveEvent<ZappRefreshEvent> refreshEvent = new ZappLiveEvent<>();

    @NonNull
    public ZappLiveEvent<ZappProtos.ZappContext> getContextEvent() {
        return contextEvent;
    }

    @NonNull
    public ZappLiveEvent<ZappRefreshEvent> getRefreshEvent() {
        return refreshEvent;
    }

    @Override
    public void onLauncherContext(@NonNull ZappProtos.ZappContext context) {
        contextEvent.setValue(context);
    }

    @Override
    public void onAppContext(@NonNull ZappProtos.ZappContext context) {
        contextEvent.setValue(context);
    }

    /** The app's page loads anew. */
    public void refresh(@NonNull String appId) {
        refreshEvent.setValue(new ZappRefreshEvent(ZappRefreshEvent.ACTION_RELOAD, appId));
    }
}
