package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * Told when the file of a voice message that is to be played has been downloaded, or could not be.
 */
public interface AudioDownloadCallback {
    void onSuccess(@NonNull MMMessageItem item);

    void onFailure(int code, @Nullable String reason, @NonNull MMMessageItem item);
}
