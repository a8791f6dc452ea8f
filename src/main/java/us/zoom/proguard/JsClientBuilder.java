package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.hybrid.safeweb.ZmJsClient;

/**
 * Builds a page's script bridge ({@link ZmJsClient}).
 */
public final class JsClientBuilder {

    private JsClientBuilder() {
    }

    @NonNull
    public static ZmJsClient.Builder create() {
        return new ZmJsClient.Builder();
    }
}
