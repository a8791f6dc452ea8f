package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.zapp.protos.ZappProtos;

/**
 * Where the zApp core's answer to a context request arrives (the request's id is kept with it until the answer comes):
 * the launcher's context, or the context of an app to open.
 */
public interface IZappCallbackUI {

    void onLauncherContext(@NonNull ZappProtos.ZappContext context);

    void onAppContext(@NonNull ZappProtos.ZappContext context);
}
