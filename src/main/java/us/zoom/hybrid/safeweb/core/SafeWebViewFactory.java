package us.zoom.hybrid.safeweb.core;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Makes the web views of the app's pages: one for a web address (https or http) or the app's own files; none for
 * any other address, which no page of the app shows.
 */
public final class SafeWebViewFactory {

    private static final SafeWebViewFactory INSTANCE = new SafeWebViewFactory();

    private SafeWebViewFactory() {
    }

    @NonNull
    public static SafeWebViewFactory getInstance() {
        return INSTANCE;
    }

    @Nullable
    public ZmSafeWebView createWebView(@NonNull Context context, @Nullable String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme) && !"file".equalsIgnoreCase(scheme)) {
            return null;
        }
        return new ZmSafeWebView(context);
    }
}
