/*
 * Hosts one safe web view and an error overlay in a single layout. loadUrl builds a web view
 * through the factory; on success it replaces every child with that view, and on failure it shows
 * a toast and asks the error listener to close. showErrorTips inflates the overlay on first use,
 * reuses it while it is still a child, and wires its refresh button to onRetry; hideErrorTips only
 * hides it. A string-keyed extras map lets callers attach values to the layout, and release resets
 * the layout and drops the listener.
 */
package us.zoom.unite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import us.zoom.hybrid.safeweb.core.SafeWebViewFactory;
import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.libtools.screenshot.ZmShotLayout;
import us.zoom.proguard.ToastUtils;
import us.zoom.videomeetings.R;

public class ZmUniteWebLayout extends ZmShotLayout {

    private static final String TAG = "ZmUniteWebLayout";

    public interface ErrorListener {
        void onRetry();
        void onClose();
    }


    private ZmSafeWebView webView;

    /**
     * Putting a key a second time replaces its old value. getExtra returns null for a key that was
     * never put.
     */
    private final Map<String, Object> extras = new HashMap<>();

    private ErrorListener errorListener;

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    public void showErrorTips(String tip) {
        // The overlay is looked up by id first, so repeated calls reuse one overlay instead of
        // stacking copies. It is found only while it is still a child: after loadUrl clears the
        // children, the next call inflates a new one.
        View errorTips = findViewById(R.id.zm_unite_error_tips_cl);
        if (errorTips == null) {
            errorTips = LayoutInflater.from(getContext()).inflate(R.layout.zm_unite_error_tip_layout, this, false);
            if (errorTips != null) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addView(errorTips, layoutParams);
                // The listener field is read at click time, so the button uses whatever listener
                // is set then. After release nothing is called.
                errorTips.findViewById(R.id.zm_unite_btn_refresh).setOnClickListener(v -> {
                    if (errorListener != null) {
                        errorListener.onRetry();
                    }
                });
            }

        }


        if (errorTips != null) {
            errorTips.setVisibility(VISIBLE);
            TextView textView = errorTips.findViewById(R.id.zm_unite_tv_error_tip);
            // The same text is set as the content description so that accessibility services read
            // the message aloud.
            textView.setText(tip);
            textView.setContentDescription(tip);
        }

    }

    public ZmSafeWebView getSafeWebView() {
        return webView;
    }

    public ZmSafeWebView loadUrl(String url) {
        // The factory may return null. The field is overwritten either way, so getSafeWebView
        // returns null after a failed load.
        ZmSafeWebView safeWebView = SafeWebViewFactory.getInstance().createWebView(getContext(), url);
        this.webView = safeWebView;
        if (webView != null) {
            // Removing all children drops the previous web view and any error overlay, so after a
            // successful load the new web view is the only child.
            removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(webView, layoutParams);
        } else {
            // With no view to show, the layout shows a toast and leaves closing the page to the
            // listener, if one is set.
            ToastUtils.show(R.string.zm_alert_unknown_error, Toast.LENGTH_LONG);
            if (errorListener != null){
                errorListener.onClose();
            }
        }
        return webView;
    }

    public void hideErrorTips() {
        View errorTips = findViewById(R.id.zm_unite_error_tips_cl);
        if (errorTips != null) {
            errorTips.setVisibility(GONE);
        }
    }


    public ZmUniteWebLayout(Context context) {
        super(context);
    }

    public ZmUniteWebLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmUniteWebLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZmUniteWebLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void release() {
        resetLayout();
        // Clearing the listener after the reset means later retry or close events reach no one.
        this.errorListener = null;
    }
}
