/*
 * SIP in-call screen that adds network handling and its own end-call rules to the base activity. A
 * network listener is registered with CmmSIPCallManager in onCreate and removed in onDestroy. Each
 * network change refreshes the panels through updateUI, schedules the error check and closes an
 * open context menu.
 */
package com.belrozo.videobox.view.sip;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SipCall;
import com.belrozo.videobox.sip.server.SipCallReporter;

import us.zoom.libtools.receiver.NetworkStatusReceiver;
import us.zoom.proguard.StringUtil;
import us.zoom.videomeetings.R;

public class PSIInCallActivity extends SipInCallBaseActivity {

    private final static String TAG = "PSIInCallActivity";

    /**
     * True only for an outgoing current call whose callee status is 0 or 1; an incoming call or no
     * call gives false.
     */
    @Override
    public boolean isCurrentCallInRinging() {
        SipCall call = CmmSIPCallManager.getInstance().getCurrentCall();
        if (call != null) {
            if (call.isOutgoingCall()) {
                int calleeStatus = call.getCalleeStatus();
                return calleeStatus == 0 || calleeStatus == 1;
            } else {
                return false;
            }
        }
        return false;
    }


    @Override
    protected boolean onClickEndCall(String sid, int endReason) {
        if (StringUtil.isEmptyOrBlank(sid)) {
            return false;
        }
        CmmSIPCallManager sipCallManager = CmmSIPCallManager.getInstance();
        SipCall call = sipCallManager.getCallById(sid);
        if (call != null) {
            // For a conference with role 0, each participant call is ended by index, and then the
            // call itself is ended below.
            if (call.isConference()
                    && call.getConferenceRole() == 0) {
                int callCount = call.getConferenceParticipantCount();
                for (int i = 0; i < callCount; i++) {
                    sipCallManager.endCall(call.getConferenceParticipantCallId(i), endReason);
                }
            } else {
                // Third-party calls are ended here and the outcome reported with action 4, with
                // the failure message attached only when ending failed. The return skips the
                // common end-call path.
                if (call.isThirdPartyCall()) {
                    boolean ret = sipCallManager.endCall(sid, endReason);
                    SipCallReporter.Reporter.report(
                            sid,
                            4,
                            ret,
                            ret ? "" : VideoBoxApplication.getNonNullInstance().
                                    getString(R.string.zm_third_party_res_endCall_failed_410246));
                    return ret;
                }
            }
            return sipCallManager.endCall(sid, endReason);
        }

        return false;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CmmSIPCallManager.getInstance().addNetworkListener(mNetworkStatusListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CmmSIPCallManager.getInstance().removeNetworkListener(mNetworkStatusListener);
    }

    private NetworkStatusReceiver.SimpleNetworkStatusListener mNetworkStatusListener =
            new NetworkStatusReceiver.SimpleNetworkStatusListener() {
                @Override
                public void onNetworkStateChanged(boolean available, int status, String relativeHost, boolean active, int tunnelMode, String wifiSsid) {
                    super.onNetworkStateChanged(available, status, relativeHost, active, tunnelMode, wifiSsid);
                    updateUI();
                    checkErrorMessageDelayed();
                    // Dismisses the context menu only while its holder still references a dialog.
                    if (mContextMenuDialog != null && mContextMenuDialog.get() != null) {
                        mContextMenuDialog.get().dismiss();
                    }
                }
            };

    /**
     * Refreshes the keypad, buddy info, call buttons, in-call panel and top tips, in that order.
     */
    @Override
    public void updateUI() {
        updatePanelKeybord();
        updatePanelBuddyInfo();
        updatePanelCallBtns();
        updatePanelInCall(true);
        updateTopPanelTips();
    }
}
