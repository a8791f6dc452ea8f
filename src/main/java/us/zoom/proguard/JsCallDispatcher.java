package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Dispatches a call of a page's script (its message) to what handles it.
 */
public interface JsCallDispatcher {

    @NonNull
    JsResponse dispatch(@NonNull String jsCallMessage);
}
