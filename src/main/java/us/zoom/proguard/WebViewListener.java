package us.zoom.proguard;

import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * What the owner of a page's web view is told of the page: a link it follows, its loading progress and end, and a
 * crash of its renderer.
 */
public interface WebViewListener {

    /** Whether the owner handles the link itself (the web view then doesn't follow it). */
    default boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /** The same, told the whole request. */
    default boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    default void onProgressChanged(WebView view, int newProgress) {
    }

    default void onPageFinished(WebView view, String url) {
    }

    /** Whether the owner handled the renderer's crash (else the app goes down with it). */
    default boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return false;
    }

    /** Whether the owner picks the files the page asks for (it then hands them to the callback). */
    default boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                      WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }
}
