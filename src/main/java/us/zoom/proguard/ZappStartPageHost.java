package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zapp.data.ZappAppInst;

/**
 * A Zoom Apps page that knows what it was opened with, and the app instance it runs in.
 */
public interface ZappStartPageHost {

    @Nullable
    ZappStartArguments getStartPageInfo();

    @NonNull
    ZappAppInst getZappAppInst();
}
