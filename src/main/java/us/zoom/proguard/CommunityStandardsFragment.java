/*
 * Full-screen fragment that shows a web page in a pooled web view, with a progress bar and a back
 * button that closes it. onCreateView inflates the layout, takes the web view from its pooled
 * parent, enables JavaScript, zoom and automatic image loading, and wires page and progress
 * callbacks to the bar. If inflation fails or no web view is available, it shows an error toast,
 * dismisses itself and returns null. onResume loads the URL from UrlConfig, and the static show
 * method opens the fragment through SimpleActivity.
 */
package us.zoom.proguard;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.hybrid.safeweb.core.PooledWebviewParent;
import us.zoom.uicommon.fragment.BaseFragment;
import us.zoom.videomeetings.R;

/**
 * This fragment displays Community Standards
 */
public class CommunityStandardsFragment extends BaseFragment
        implements View.OnClickListener {

    private View backButton;
    /**
     * Null until onCreateView succeeds; onResume checks it before loading.
     */
    private WebView webView;
    private ProgressBar progressBar;

    public CommunityStandardsFragment() {
        super();
    }

    @Override
    public void dismiss() {
        // The back button and closeFragment both end up here.
        finishFragment(true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnBack) {
            closeFragment();
        }
    }

    private void closeFragment() {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = null;
        // Inflation failures are caught and logged; the null check below then handles them.
        try {
            rootView = inflater.inflate(R.layout.zm_community_standards, null);
        } catch (Exception e) {
            Logger2.error(TAG, StringFormatUtil2.format("inflate fail may do not have webview e:", e));
        }
        if (rootView == null) {
            ToastUtils.show(R.string.zm_alert_unknown_error);
            dismiss();
            return null;
        }
        PooledWebviewParent webviewParent = rootView.findViewById(R.id.webviewPage);
        webView = webviewParent.getSafeWebview();
        if (webView == null) {
            ToastUtils.show(R.string.zm_alert_unknown_error);
            dismiss();
            return null;
        }
        // Ties the pooled web view's parent to the view lifecycle owner rather than to the
        // fragment.
        webviewParent.setLifecyceOwner(getViewLifecycleOwner());
        backButton = rootView.findViewById(R.id.btnBack);
        progressBar = rootView.findViewById(R.id.webLoadingProgress);
        backButton.setOnClickListener(this);
        // The bar starts hidden and appears only once a page begins loading.
        progressBar.setVisibility(View.GONE);
        // Web settings are not applied in layout-editor previews.
        if (!rootView.isInEditMode()) {
            final WebSettings webSettings = WebSettingsHelper.apply(webView.getSettings());
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setLoadsImagesAutomatically(true);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                updateProgress(view, progress);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Runs on every resume, so coming back to the fragment issues a fresh load of the URL.
            webView.loadUrl(UrlConfig.getUrl());
        }
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    private void updateProgress(WebView view, int progress) {
        // Only values strictly between 0 and 100 are shown; 0 and 100 reset the bar to 0. For
        // example, 45 shows 45 while 100 shows 0, and onPageFinished then hides the bar.
        if (progress < 100 && progress > 0) {
            progressBar.setProgress(progress);
        }else {
            progressBar.setProgress(0);
        }
    }

    private static final String TAG = "CommunityStandardsFragment";

    /**
     * open this fragment
     *
     * @param fragment caller fragment; nothing happens when it is null
     */
    public static void show(Fragment fragment) {
        // A null caller is ignored and nothing is opened.
        if (fragment == null) {
            return;
        }
        Bundle args = new Bundle();
        SimpleActivity.show(fragment, CommunityStandardsFragment.class.getName(), args, 0, 3, 0);
    }

}
