package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.hybrid.safeweb.data.ZmJsRequest;

/**
 * Handles the calls of a page's script (given to its {@code ZmJsClient}); the answer goes back to the page.
 */
public interface JsSinkHandler {

    @Nullable
    JsResponse sink(ZmJsRequest jsRequest);
}
