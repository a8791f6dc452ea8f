/*
 * Dialog button handler that reports user action 55, then posts the resume of the stored call id
 * to the activity's handler. doResumeCall therefore runs later from that handler, not inside the
 * click.
 */
package com.belrozo.videobox.view.sip;

import android.content.DialogInterface;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;

class ResumeCallClickListener implements DialogInterface.OnClickListener {

    final SipInCallBaseActivity activity;
    final String sid;

    ResumeCallClickListener(SipInCallBaseActivity activity, String sid) {
        this.activity = activity;
        this.sid = sid;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CmmSIPCallManager.getInstance().reportUserAction(55);
        activity.mHandler.post(new ResumeCallRunnable(this));
    }
}
