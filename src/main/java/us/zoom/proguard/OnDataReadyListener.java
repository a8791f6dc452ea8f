package us.zoom.proguard;

import androidx.annotation.Nullable;

/** Told when a contacts data source has published its rows for the search keyword. */
public interface OnDataReadyListener {
    void onDataReady(@Nullable String keyword);
}
