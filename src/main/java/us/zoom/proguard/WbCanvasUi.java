/*
 * Extends the base whiteboard page screen with two things: it passes resume and release on to the
 * web view, and it shows an error panel over the page. showLoadFail reuses the error panel already
 * in root, or inflates and adds one, so repeated failures update a single panel. The base class's
 * hideLoadFail hides that same panel again. release drops both the web view and root, so a later
 * showLoadFail does nothing.
 */
package us.zoom.proguard;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import us.zoom.videomeetings.R;

/** The whiteboard canvas's screen: its page, the page's load failure (with retry) and the classic whiteboard tip. */
public class WbCanvasUi extends WebWbUi {

    public WbCanvasUi(@NonNull WebWbViewHost host) {
        super(host);
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void release() {
        if (webView != null) {
            webView.release();
            webView = null;
        }
        root = null;
    }

    public void showBackClassicWbTip() {
        ToastUtils.show(R.string.zm_wb_back_classic_tip, Toast.LENGTH_LONG);
    }

    /** Shows that the page failed (with the error); retry is offered when {@code actionEnabled}. */
    public void showLoadFail(boolean actionEnabled, String errorType, @NonNull View.OnClickListener onRetry) {
        // Before createView runs, or after release, there is no root to hold the panel, so the
        // failure is not shown.
        if (root == null) {
            return;
        }
        View fail = root.findViewById(R.id.zm_unite_error_tips_cl);
        if (fail == null) {
            fail = LayoutInflater.from(root.getContext()).inflate(R.layout.zm_unite_error_tip_layout, root, false);
            root.addView(fail);
        }
        fail.setVisibility(View.VISIBLE);
        ((TextView) fail.findViewById(R.id.zm_unite_tv_error_tip))
                .setText(root.getContext().getString(R.string.zm_wb_load_fail, errorType));
        // The button is set up again on each call, so the newest listener and enabled state
        // replace any earlier ones.
        Button retry = fail.findViewById(R.id.zm_unite_btn_refresh);
        retry.setText(R.string.zm_btn_retry);
        retry.setEnabled(actionEnabled);
        retry.setOnClickListener(onRetry);
    }
}
