/*
 * A horizontal bar with one centered text view that tells the user the connection failed; it
 * starts hidden. refreshAlert reads the current messenger from ZmMessengerHolder. It shows the bar
 * only when a messenger exists and reports a bad connection. Attaching the view to a window runs
 * that check once.
 */
package us.zoom.zimmsg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * The alert bar shown above the chat lists while the connection to the chat server is down; hidden while it is up
 * (or while no messenger is signed in). Call {@link #refreshAlert()} when the connection may have changed.
 */
public class IMMMConnectAlertView extends LinearLayout {

    private static final int PADDING_DP = 8;

    public IMMMConnectAlertView(Context context) {
        super(context);
        initView(context);
    }

    public IMMMConnectAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IMMMConnectAlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public IMMMConnectAlertView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts dp to pixels. At density 2.0, 8 dp becomes 16 px. The cast drops fractions, so
        // density 2.625 gives 21 rather than 21.0.
        int padding = (int) (PADDING_DP * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TextView txtAlert = new TextView(context);
        txtAlert.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        txtAlert.setText(R.string.zm_msg_disconnected_try_again);
        addView(txtAlert, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts hidden, and refreshAlert is the only place that shows it.
        setVisibility(GONE);
    }

    protected void refreshAlert() {
        ZoomMessenger messenger = ZmMessengerHolder.getZoomMessenger();
        // A missing messenger hides the bar rather than counting as a lost connection.
        setVisibility(messenger != null && !messenger.isConnectionGood() ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshAlert();
    }
}
