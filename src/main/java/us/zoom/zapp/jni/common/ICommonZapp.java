package us.zoom.zapp.jni.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.IZappCallbackUI;
import us.zoom.zapp.protos.ZappProtos;

/**
 * The zApp core's common API of one app instance: the contexts of the launcher and of the apps to open (answered
 * later, to the callback UI given with the request), and the events to an app's page.
 */
public interface ICommonZapp {

    /** Asks for the launcher's context; returns the request's id. */
    @Nullable
    String getZappLauncherContext(int runningEnv, @NonNull IZappCallbackUI callbackUI);

    /** Asks for the context of the app to open; returns the request's id. */
    @Nullable
    String getOpenAppContext(@NonNull ZappProtos.ZappOpenAppParam param, @NonNull IZappCallbackUI callbackUI);

    /** Tells the app's page that it runs in a page anew (it was opened again from the cache). */
    void triggerJsEventOnRunningContextChange(@NonNull String appId);
}
