package us.zoom.proguard;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import us.zoom.hybrid.protos.ZmHybridProtos;

/**
 * The page's web view events, told to the native hybrid core through the page's link (its sink): an address the
 * page goes to (followed only if the core allows it), a page loaded, the renderer gone.
 */
public class ZmWebClient implements WebViewListener {

    /** The core's allowState for an address the page may go to. */
    public static final int ALLOW_STATE_ALLOWED = 0;

    @Nullable
    private final WebBrowserCallback sink;

    public ZmWebClient(@Nullable WebBrowserCallback sink) {
        this.sink = sink;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (sink == null) {
            return false;
        }
        ZmHybridProtos.OverrideLoadParam param = sink.onNavigateStart(url);
        return param.getAllowState() != ALLOW_STATE_ALLOWED;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (sink != null) {
            sink.onNavigateFinished(url, 0, 200);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return sink != null && sink.onBrowserCrashed(detail.didCrash() ? 1 : 0, "render process gone");
    }
}
