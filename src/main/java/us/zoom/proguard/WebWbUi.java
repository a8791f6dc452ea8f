/*
 * Holds the page's web view inside a FrameLayout root that createView builds, so other views, such
 * as the failure panel, can be stacked over the page. root and webView stay null until createView
 * runs, and subclasses read and clear them.
 */
package us.zoom.proguard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.videomeetings.R;

/** The screen of a whiteboard page: its web view filling the host, and its load failure hidden. */
public class WebWbUi {

    @NonNull
    protected final WebWbViewHost host;
    @Nullable
    protected FrameLayout root;
    @Nullable
    protected ZmSafeWebView webView;

    public WebWbUi(@NonNull WebWbViewHost host) {
        this.host = host;
    }

    @NonNull
    public View createView(@NonNull ZmSafeWebView webView) {
        this.webView = webView;
        root = new FrameLayout(webView.getContext());
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    public void hideLoadFail() {
        // Copes with a missing root, or with an error panel that was never added: in either case
        // there is nothing to hide.
        View fail = root == null ? null : root.findViewById(R.id.zm_unite_error_tips_cl);
        if (fail != null) {
            fail.setVisibility(View.GONE);
        }
    }
}
