/*
 * Adds a video-call action to the PSI in-call screen. Panel key 7 finds the contact whose SIP
 * phone matches the current call's peer number and starts a video conference with that contact's
 * jid. A missing call, messenger or contact, an empty jid, or a meeting status other than 0 ends
 * the attempt without a message. A non-zero result from startConfrence is logged: 18 shows
 * StartConferenceFailedDialog, and any other code goes to StartConferenceErrorDialog along with
 * that code.
 */
package com.belrozo.videobox.view.sip;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMInviteToVideoCall;
import com.belrozo.videobox.sip.server.CmmAvayaNosManager;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SipCall;

import us.zoom.proguard.Logger2;
import us.zoom.proguard.MeetingStatusHelper;
import us.zoom.proguard.StartConferenceErrorDialog;
import us.zoom.proguard.StartConferenceFailedDialog;
import us.zoom.proguard.StringUtil;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class AvayaInCallActivity extends PSIInCallActivity {

    private final static String TAG = "AvayaInCallActivity";

    private void onClickToMeeting() {
        startVideoCall();
    }

    private void startVideoCall() {
        SipCall call = CmmSIPCallManager.getInstance().getCurrentCall();
        if (call == null) {
            return;
        }

        ZoomMessenger zoomMessenger = ZmMessengerHolder.getInstance().getZoomMessenger();
        if(zoomMessenger == null){
            return;
        }

        ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithSipPhone(call.getPeerNumber());
        if (zoomBuddy == null) {
            return;
        }

        String jid = zoomBuddy.getJid();
        // A meeting status other than 0 stops here, before any conference starts.
        if (MeetingStatusHelper.getMeetingStatus() != 0) {
            return;
        }

        if (StringUtil.isEmptyOrNull(jid)) {
            return;
        }

        ZMInviteToVideoCall inviteToVideoCall = new ZMInviteToVideoCall(jid, 1);
        int ret = inviteToVideoCall.startConfrence(this);
        Logger2.info(TAG, "startVideoCall: ret=%d", ret);
        if (ret != 0) {
            Logger2.error(TAG, "startVideoCall: call contact failed!");
            if (ret == 18) {
                new StartConferenceFailedDialog().show(getSupportFragmentManager(),
                        StartConferenceFailedDialog.class.getName());
            } else {
                StartConferenceErrorDialog.show(getSupportFragmentManager(),
                        StartConferenceErrorDialog.class.getName(), ret);
            }
        }
    }

    @Override
    public void onPanelItemClick(int adapterKeyId) {
        // Key 7 is the only key handled here; every other key keeps the parent's behaviour.
        if (adapterKeyId == 7) {
            onClickToMeeting();
        } else {
            super.onPanelItemClick(adapterKeyId);
        }
    }

    @Override
    public void onResume() {
        // After the parent's resume, each resume asks CmmAvayaNosManager to finish the incoming
        // SIP pop.
        super.onResume();
        CmmAvayaNosManager.getInstance().finishSipIncomePop();
    }
}
