package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Handles a call of a page's script (its page's address and the call's message).
 */
public interface JsCallHandler {

    @NonNull
    JsResponse handleJsCall(@NonNull String currentUrl, @NonNull String jsCallMessage);
}
