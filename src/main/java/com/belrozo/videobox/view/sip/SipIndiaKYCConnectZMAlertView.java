/*
 * Alert bar that shows an error text and, when given a link, a try button that opens it. showAlert
 * fills in and shows the bar. dismissAlert restores the network-unavailable text, hides the
 * button, clears the link and hides the bar.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.LinkOpenHelper;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringUtil;
import us.zoom.videomeetings.R;

public class SipIndiaKYCConnectZMAlertView extends FrameLayout {
    private final static String TAG = "SipIndiaKYCConnectZMAlertView";

    private TextView tryButton;

    private TextView alertTextView;

    private String linkUrl;

    public SipIndiaKYCConnectZMAlertView(@NonNull Context context) {
        this(context, null);
    }

    public SipIndiaKYCConnectZMAlertView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SipIndiaKYCConnectZMAlertView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends here, so the layout is always inflated into this view.
     */
    public SipIndiaKYCConnectZMAlertView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        View contentView = View.inflate(getContext(), R.layout.layout_zm_phone_india_kyc, this);
        if (contentView == null) {
            return;
        }

        alertTextView = contentView.findViewById(R.id.txtAlert);
        tryButton = contentView.findViewById(R.id.txt_try);
        bindTryAction();
    }

    private void bindTryAction() {
        if (tryButton == null) {
            return;
        }
        // The try button starts hidden; only showAlert with a non-empty url shows it.
        tryButton.setVisibility(View.GONE);
        tryButton.setOnClickListener(view -> onTryClicked());
    }

    /**
     * Does nothing without a stored link; a failed open is only logged.
     */
    private void onTryClicked() {
        Logger2.info(TAG, "onClickTry");
        if (StringUtil.isEmptyOrNull(linkUrl)) {
            return;
        }
        if (!LinkOpenHelper.openUrl(getContext(), linkUrl, true)) {
            Logger2.error(TAG,"onClickTry: openURL fail");
        }
    }

    /**
     * An empty message dismisses the bar instead. While the bar is visible the call changes
     * nothing, so a new message needs a dismiss first. An empty url leaves the button as it was
     * and keeps any earlier link.
     */
    public void showAlert(String errorMessage, String url) {
        if (StringUtil.isEmptyOrNull(errorMessage)) {
            dismissAlert();
            return;
        }
        Logger2.debug(TAG, "show: errorMessage:%s, link:%s", errorMessage, url);
        if (getVisibility() == VISIBLE) {
            return;
        }
        if (alertTextView != null) {
            alertTextView.setText(errorMessage);
        }
        if (!StringUtil.isEmptyOrNull(url)
                && tryButton != null) {
            linkUrl = url;
            tryButton.setVisibility(View.VISIBLE);
        }
        setVisibility(VISIBLE);
    }

    public void dismissAlert() {
        Logger2.debug(TAG, "dismiss: ");
        if (alertTextView == null || tryButton == null) {
            return;
        }
        // A bar that is already hidden has nothing to reset.
        if (getVisibility() == View.GONE) {
            return;
        }
        // reset
        alertTextView.setText(R.string.zm_sip_error_network_unavailable_99728);
        tryButton.setVisibility(GONE);
        linkUrl = "";

        setVisibility(GONE);
    }
}
