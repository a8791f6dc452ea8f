package us.zoom.proguard;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.NonNull;

/** The listener of a whiteboard page's web view: it may handle an address the page goes to itself. */
public abstract class WebClientHandler implements WebViewListener {

    /** Whether the address was handled here (the web view then doesn't go there). */
    public abstract boolean handleUrlLoading(@NonNull WebView view, @NonNull WebResourceRequest request);

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrlLoading(view, request);
    }
}
