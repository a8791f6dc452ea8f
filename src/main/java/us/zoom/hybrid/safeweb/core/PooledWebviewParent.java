package us.zoom.hybrid.safeweb.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayDeque;

/**
 * The place of a page's web view in a layout: the web view is taken from the app's pool of idle web views (or made
 * when the pool is empty) and goes back to the pool, blank, when the page's owner is destroyed.
 */
public class PooledWebviewParent extends FrameLayout {

    private static final ArrayDeque<ZmSafeWebView> pool = new ArrayDeque<>();

    @Nullable
    private ZmSafeWebView webView;

    public PooledWebviewParent(@NonNull Context context) {
        super(context);
    }

    public PooledWebviewParent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page's web view, taken from the pool the first time. */
    @Nullable
    public ZmSafeWebView getSafeWebview() {
        if (webView == null) {
            ZmSafeWebView pooled = pool.poll();
            webView = pooled != null ? pooled : new ZmSafeWebView(getContext().getApplicationContext());
            addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return webView;
    }

    /** The web view goes back to the pool when the owner is destroyed. */
    public void setLifecyceOwner(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                recycle();
            }
        });
    }

    private void recycle() {
        ZmSafeWebView view = webView;
        if (view == null) {
            return;
        }
        webView = null;
        removeView(view);
        view.stopLoading();
        view.loadUrl("about:blank");
        view.clearHistory();
        pool.offer(view);
    }
}
