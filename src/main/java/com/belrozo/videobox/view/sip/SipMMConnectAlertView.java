/*
 * Connection alert for the SIP phone that only refreshes while CmmSIPCallManager reports the SIP
 * phone enabled. It listens to SipLineManager from attach to detach and refreshes when an update
 * names a line the manager holds.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ISIPLineMgrEventSinkUI;
import com.belrozo.videobox.sip.server.SipLineManager;

import us.zoom.proguard.LineUpdateInfo;
import us.zoom.zimmsg.view.IMMMConnectAlertView;

public class SipMMConnectAlertView extends IMMMConnectAlertView {
    public SipMMConnectAlertView(Context context) {
        super(context);
    }

    public SipMMConnectAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SipMMConnectAlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SipMMConnectAlertView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void refreshAlert() {
        if (CmmSIPCallManager.getInstance().isSipPhoneEnabled()) {
            super.refreshAlert();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SipLineManager.getInstance().addListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before the parent detaches, mirroring the add after the parent attaches in
        // onAttachedToWindow.
        SipLineManager.getInstance().removeListener(listener);
        super.onDetachedFromWindow();
    }

    private ISIPLineMgrEventSinkUI.LineEventListener listener = new ISIPLineMgrEventSinkUI.LineEventAdapter() {
        @Override
        public void onLineUpdated(String bindNumber, LineUpdateInfo lineData) {
            // Updates for numbers that SipLineManager does not hold are ignored.
            if (SipLineManager.getInstance().hasLine(bindNumber)) {
                refreshAlert();
            }
        }
    };
}
