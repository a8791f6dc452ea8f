/*
 * Shows a web page under the Zoom Events title bar. onCreateView inflates the layout and adds the
 * title bar's view when one is created. It then fills the web view container with a
 * ZECommonWebView and loads the "url" argument if it is present. The fragment registers itself as
 * the view's listener, so onPageFinished hides the progress bar once a page finishes loading.
 * onDestroyView releases the web view before the superclass tears the view down.
 */
package us.zoom.zapp.onzoom.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import us.zoom.proguard.StringUtil;
import us.zoom.proguard.WebViewListener;
import us.zoom.uicommon.fragment.ZMFragment;
import us.zoom.videomeetings.R;
import us.zoom.zapp.onzoom.titlebar.ZoomEventTitleBar;

/**
 * A Zoom Events page of the client's business (opened with its address, "url"): the page under the Zoom Events
 * title bar.
 */
public class ZEDefaultFragment extends ZMFragment implements WebViewListener {

    @Nullable
    private ZECommonWebView webView;
    @Nullable
    private ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zm_fragment_ze_common_layout, container, false);
        progressBar = root.findViewById(R.id.zm_ze_store_progress);
        FrameLayout titleContainer = root.findViewById(R.id.zapp_common_title_bar);
        ZoomEventTitleBar titleBar = new ZoomEventTitleBar();
        View titleView = titleBar.bindFragment(this).createView();
        // setup runs only after the title view has been added; if createView returns null, the
        // title container stays empty and setup is skipped.
        if (titleView != null) {
            titleContainer.addView(titleView);
            titleBar.setup();
        }
        FrameLayout webViewContainer = root.findViewById(R.id.ze_common_webview_container);
        webView = new ZECommonWebView(webViewContainer.getContext());
        webView.initialize();
        webView.getBuilderParams().setWebViewListener(this);
        webViewContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // With no arguments bundle, or a null or empty "url", nothing is loaded and the web view
        // stays blank.
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (!StringUtil.isEmptyOrNull(url)) {
            webView.loadUrl(url, new HashMap<>());
        }
        return root;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the field after release means a later onDestroyView releases nothing, unless
        // onCreateView has made a new view in between.
        if (webView != null) {
            webView.release();
            webView = null;
        }
        super.onDestroyView();
    }
}
