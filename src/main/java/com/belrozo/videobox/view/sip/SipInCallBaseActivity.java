package com.belrozo.videobox.view.sip;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ICallServiceListenerUI;
import com.belrozo.videobox.sip.server.IMeetingIntegrationServiceListenerUI;
import com.belrozo.videobox.sip.server.SipCall;

import java.lang.ref.WeakReference;

import us.zoom.proguard.NetworkUtil;
import us.zoom.proguard.StringUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The in-call screen: the current call's peer and state, the keypad, the panel of call actions (keypad, hold, to a
 * meeting) and the end button. It follows the call service's events; when the peer asks to go on in a meeting it asks
 * the user ({@link JoinMeetingClickListener}), and when a meeting gives the audio back it offers to resume the calls
 * held for it ({@link ResumeCallClickListener}). A subclass is the screen of one kind of phone (third-party SIP, Avaya).
 */
public abstract class SipInCallBaseActivity extends ZMActivity {

    /** The panel's items, as {@link #onPanelItemClick} gets them: 7 is the "to meeting" item (AvayaInCallActivity). */
    public static final int PANEL_KEY_KEYPAD = 1;
    /**
     * Subclasses may pass other keys to onPanelItemClick; an unknown key does nothing there.
     */
    public static final int PANEL_KEY_HOLD = 2;
    public static final int PANEL_KEY_TO_MEETING = 7;

    /**
     * This is how long checkErrorMessageDelayed waits before checking the network again.
     */
    private static final long ERROR_CHECK_DELAY_MS = 3000;

    /**
     * Uses the main looper so the delayed check touches views on the UI thread, whatever thread
     * asks for it.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());

    /** The dialog of the call's context menu while it shows. */
    @Nullable
    protected WeakReference<Dialog> mContextMenuDialog;

    private TextView txtPeerName;
    private TextView txtPeerNumber;
    private TextView txtCallState;
    private TextView txtTopTips;
    private View panelKeybord;
    private Button btnHold;
    private boolean keypadShown;

    /**
     * A single instance, so removeCallbacks can cancel the check that is still pending.
     */
    private final Runnable errorCheck = this::updateTopPanelTips;

    private final ICallServiceListenerUI.ICallServiceListener callListener =
            new ICallServiceListenerUI.ICallServiceListenerAdapter() {
                @Override
                public void OnCallStatusUpdate(@NonNull String callId, int status) {
                    updateUI();
                }

                @Override
                public void OnCallTerminate(@NonNull String callId, int reason) {
                    // Ending one call keeps the screen open while another call is still active.
                    if (CmmSIPCallManager.getInstance().hasActiveCall()) {
                        updateUI();
                    } else {
                        finish();
                    }
                }
            };

    private final IMeetingIntegrationServiceListenerUI.IMeetingIntegrationServiceListener meetingListener =
            new IMeetingIntegrationServiceListenerUI.EmptyIMeetingIntegrationServiceListener() {
                @Override
                public void onReceivedJoinMeetingRequest(@Nullable String callId, long meetingId, @Nullable String pwd,
                                                         int type) {
                    // The id may be null; showJoinMeetingRequest ignores a null or empty one.
                    showJoinMeetingRequest(callId);
                }

                @Override
                public void onMeetingAudioSessionStatus(boolean active) {
                    // Runs only when the meeting's audio ends. Each held call gets its own dialog,
                    // so two held calls give two stacked dialogs.
                    if (!active) {
                        for (String sid : CmmSIPCallManager.getInstance().getCallsHeldForMeeting()) {
                            showResumeCall(sid);
                        }
                    }
                }
            };

    /** Opens the in-call screen of the phone the calls go through (Avaya, else the SIP phone). */
    public static void show(@NonNull Context context) {
        Class<?> screen = CmmSIPCallManager.getInstance().isAvayaEnabled() ? AvayaInCallActivity.class
                : PSIInCallActivity.class;
        Intent intent = new Intent(context, screen);
        // NEW_TASK lets a non-activity context start the screen. SINGLE_TOP reuses the screen when
        // it is already on top, instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /** Whether the current call still rings (at the peer's side for an outgoing call). */
    public abstract boolean isCurrentCallInRinging();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_sip_in_call);
        txtPeerName = findViewById(R.id.txtBuddyName);
        txtPeerNumber = findViewById(R.id.txtCallNo);
        txtCallState = findViewById(R.id.txtCallState);
        txtTopTips = findViewById(R.id.txtTopTips);
        panelKeybord = findViewById(R.id.panelKeybord);
        btnHold = findViewById(R.id.btnHold);
        findViewById(R.id.btnKeypad).setOnClickListener(v -> onPanelItemClick(PANEL_KEY_KEYPAD));
        btnHold.setOnClickListener(v -> onPanelItemClick(PANEL_KEY_HOLD));
        findViewById(R.id.btnToMeeting).setOnClickListener(v -> onPanelItemClick(PANEL_KEY_TO_MEETING));
        // The call id read at tap time may be null; 0 is the end reason given for a tap.
        findViewById(R.id.btnEndCall).setOnClickListener(v -> onClickEndCall(getCurrentCallId(), 0));
        // Registered here and removed in onDestroy; the two places must stay paired or the
        // listeners outlive the screen.
        ICallServiceListenerUI.getInstance().addListener(callListener);
        IMeetingIntegrationServiceListenerUI.getInstance().addListener(meetingListener);
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending network check so it can't run after the screen is gone.
        mHandler.removeCallbacks(errorCheck);
        ICallServiceListenerUI.getInstance().removeListener(callListener);
        IMeetingIntegrationServiceListenerUI.getInstance().removeListener(meetingListener);
    }

    @Nullable
    protected String getCurrentCallId() {
        return CmmSIPCallManager.getInstance().getCurrentCallId();
    }

    /** Ends the call; a subclass ends it the way its phone does. */
    protected boolean onClickEndCall(String sid, int endReason) {
        return CmmSIPCallManager.getInstance().endCall(sid, endReason);
    }

    public void onPanelItemClick(int adapterKeyId) {
        // Read once per tap. Hold and to-meeting need a current call, but the keypad toggle does
        // not.
        String sid = getCurrentCallId();
        if (adapterKeyId == PANEL_KEY_KEYPAD) {
            keypadShown = !keypadShown;
            updatePanelKeybord();
        } else if (adapterKeyId == PANEL_KEY_HOLD && sid != null) {
            CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
            if (manager.isCallHeld(sid)) {
                manager.resumeCall(sid);
            } else {
                manager.holdCall(sid);
            }
            // Only the hold button is refreshed here; the state line waits for the next updateUI.
            updatePanelCallBtns();
        } else if (adapterKeyId == PANEL_KEY_TO_MEETING && sid != null
                && CmmSIPCallManager.getInstance().getJoinMeetingRequest(sid) != null) {
            confirmJoinMeeting(sid);
        }
    }

    public void updateUI() {
        updatePanelKeybord();
        updatePanelBuddyInfo();
        updatePanelCallBtns();
        // Always called with true here, so the state line is shown whenever there is a call.
        updatePanelInCall(true);
        updateTopPanelTips();
    }

    protected void updatePanelKeybord() {
        panelKeybord.setVisibility(keypadShown ? View.VISIBLE : View.GONE);
    }

    protected void updatePanelBuddyInfo() {
        SipCall call = CmmSIPCallManager.getInstance().getCurrentCall();
        // With no current call, the last name and number stay on screen.
        if (call == null) {
            return;
        }
        // The number is never null. An empty or missing name falls back to the number, so both
        // lines may show the same text.
        String number = StringUtil.safeString(call.getPeerNumber());
        String name = call.getPeerName();
        txtPeerName.setText(StringUtil.isEmptyOrNull(name) ? number : name);
        txtPeerNumber.setText(number);
    }

    protected void updatePanelCallBtns() {
        String sid = getCurrentCallId();
        // Hold is off with no call, and while the call still rings.
        btnHold.setEnabled(sid != null && !isCurrentCallInRinging());
        btnHold.setText(sid != null && CmmSIPCallManager.getInstance().isCallHeld(sid) ? R.string.zm_sip_btn_resume
                : R.string.zm_sip_btn_hold);
    }

    /** Shows what the call is doing: ringing, held or going on. */
    protected void updatePanelInCall(boolean visible) {
        String sid = getCurrentCallId();
        if (!visible || sid == null) {
            txtCallState.setText("");
            return;
        }
        // Ringing wins over held: a ringing call shows "calling" even if it is also held.
        int state = isCurrentCallInRinging() ? R.string.zm_sip_call_state_calling
                : CmmSIPCallManager.getInstance().isCallHeld(sid) ? R.string.zm_sip_call_state_on_hold
                : R.string.zm_sip_call_state_in_call;
        txtCallState.setText(state);
    }

    /** Shows, at the top, that the network is gone while it is. */
    protected void updateTopPanelTips() {
        boolean connected = NetworkUtil.isNetworkConnected(this);
        txtTopTips.setVisibility(connected ? View.GONE : View.VISIBLE);
    }

    /** Checks again, a moment later, whether an error (no network) is to be shown. */
    protected void checkErrorMessageDelayed() {
        // Removing first restarts the wait instead of queueing more checks. Calls at 0 s and 2 s
        // give a single check at 5 s.
        mHandler.removeCallbacks(errorCheck);
        mHandler.postDelayed(errorCheck, ERROR_CHECK_DELAY_MS);
    }

    private void showJoinMeetingRequest(@Nullable String sid) {
        // No dialog is shown over a screen that is closing.
        if (StringUtil.isEmptyOrNull(sid) || isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.zm_sip_join_meeting_request)
                .setPositiveButton(R.string.zm_sip_btn_join_meeting, new JoinMeetingClickListener(this, sid))
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .show();
        // Only the join dialog is kept here, and only weakly, so a dismissed dialog can be
        // collected; resume dialogs are not tracked.
        mContextMenuDialog = new WeakReference<>(dialog);
    }

    private void showResumeCall(@NonNull String sid) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.zm_sip_resume_call_after_meeting)
                .setPositiveButton(R.string.zm_sip_btn_resume, new ResumeCallClickListener(this, sid))
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .show();
    }

    /** The user takes the peer's request: the call goes on in the meeting. */
    void confirmJoinMeeting(String sid) {
        CmmSIPCallManager.getInstance().joinMeetingOfRequest(sid);
    }

    /** The user takes the call held for a meeting back. */
    void doResumeCall(String sid) {
        CmmSIPCallManager.getInstance().resumeCall(sid);
        updateUI();
    }
}
