/*
 * Shows a brief, toast-like dialog with a status icon and a message, and closes it on a timer. The
 * dialog can chain through a queue of further messages. Each factory method ends in newInstance,
 * which packs the message, queue, finish flag and delay into the argument Bundle. onCreateDialog
 * reads them back, picks the icon and delay, and schedules an automatic dismiss on the handler.
 * onDismiss cancels that timer and shows a new dialog for the head of the queue, passing the rest
 * along. Once the queue is empty, it can finish the host activity.
 */
package com.belrozo.videobox.view.sip;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

import us.zoom.proguard.DialogFactory;
import us.zoom.videomeetings.R;

public class ZmPhoneToastMsgDialog extends us.zoom.uicommon.fragment.BaseDialogFragment {
    private static final String KEY_FINISH_ACTIVITY_ON_DISMISS = "finishActivityOnDismiss";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_EXT_MESSAGES = "extMessages";
    private static final String KEY_INTERVAL = "interval";
    /**
     * Pending messages shown after this one. The list may be replaced in onCreateDialog by the
     * argument or saved-state list, so entries added earlier through addError are kept only if
     * neither list is present.
     */
    private ArrayList<ErrorInfo> messages = new ArrayList<>();
    private boolean finishActivityOnDismiss = false;
    /**
     * Runs the auto-dismiss callback. The no-argument Handler binds to the Looper of the thread
     * that constructs the fragment.
     */
    private final Handler handler = new Handler();

    /**
     * Serializable so that single entries and whole queues can be stored in a Bundle with
     * putSerializable.
     */
    public static class ErrorInfo implements Serializable{

        private static final long serialVersionUID = 1;

        private String message;
        private int errorCode;

        public ErrorInfo(String message,int errorCode){
            this.message = message;
            this.errorCode = errorCode;
        }
        public int getErrorCode() {
            return errorCode;
        }

        public String getMessage() {
            return message;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * A null messages list is stored as is, and the dialog then keeps its own empty list.
     */
    public static ZmPhoneToastMsgDialog newInstance(String msg, int errorCode, ArrayList<ErrorInfo> messages, boolean finishActivityOnDimiss, long interval) {
        ZmPhoneToastMsgDialog dlg = new ZmPhoneToastMsgDialog();
        dlg.setCancelable(true);
        Bundle args = new Bundle();
        args.putSerializable(KEY_MESSAGE, new ErrorInfo(msg,errorCode));
        args.putBoolean(KEY_FINISH_ACTIVITY_ON_DISMISS, finishActivityOnDimiss);
        args.putSerializable(KEY_EXT_MESSAGES, messages);
        args.putLong(KEY_INTERVAL, interval);
        dlg.setArguments(args);
        return dlg;
    }

    public static ZmPhoneToastMsgDialog newInstanceWithMessage(String msg){
        // Error code -1 is non-zero, so this message gets the warning icon.
        return newInstanceWithFinish(msg, -1, false);
    }

    public static ZmPhoneToastMsgDialog newInstanceWithCode(String msg,int errorCode){
        return newInstanceWithFinish(msg, errorCode, false);
    }

    public static ZmPhoneToastMsgDialog newInstanceWithFinish(String msg, int errorCode, boolean finishActivityOnDimiss){
        return newInstanceWithMessages(msg, errorCode, null, finishActivityOnDimiss);
    }

    public static ZmPhoneToastMsgDialog newInstanceWithInterval(String msg, int errorCode, boolean finishActivityOnDimiss, long interval){
        return newInstance(msg, errorCode,null, finishActivityOnDimiss, interval);
    }

    public static ZmPhoneToastMsgDialog newInstanceWithMessages(String msg, int errorCode, ArrayList<ErrorInfo> messages, boolean finishActivityOnDimiss){
        // 5000 ms is the default delay. onCreateDialog still lowers it to 2000 when the queue is
        // not empty, and to 1000 when errorCode is 0.
        return newInstance(msg, errorCode,messages, finishActivityOnDimiss, 5000);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle b = getArguments();
        ErrorInfo info = null;
        long interval = 5000;
        if (null != b) {
            finishActivityOnDismiss = b.getBoolean(KEY_FINISH_ACTIVITY_ON_DISMISS, false);
            info = (ErrorInfo) b.getSerializable(KEY_MESSAGE);
            ArrayList<ErrorInfo> mArrayList = (ArrayList<ErrorInfo>) b.getSerializable(KEY_EXT_MESSAGES);
            if (mArrayList != null) {
                messages = mArrayList;
            }
            interval = b.getLong(KEY_INTERVAL, 5000);
        }

        // A list found in saved state takes precedence over the one from the arguments.
        if(savedInstanceState != null){
            ArrayList<ErrorInfo> sArrayList = (ArrayList<ErrorInfo>) savedInstanceState.getSerializable(KEY_EXT_MESSAGES);
            if (sArrayList != null) {
                messages = sArrayList;
            }
        }

        View view = View.inflate(getActivity(), R.layout.zm_phone_toast_msg_dialog, null);
        TextView txtErrorMsg = (TextView)view.findViewById(R.id.txtErrorMsg);
        ImageView imgErrorIcon = (ImageView)view.findViewById(R.id.imgErrorIcon);

        // A missing ErrorInfo falls back to the generic unknown-error string.
        txtErrorMsg.setText(info == null ?getString(R.string.zm_alert_unknown_error): info.getMessage());
        // errorCode 0 means success: success icon and a fixed 1000 ms delay. Any other code shows
        // the warning triangle. For example, code 3 with two queued messages gets 2000 ms, and
        // code 3 with an empty queue keeps the argument's delay (5000 by default).
        if (info != null && info.getErrorCode() == 0) {
            interval = 1000;
            imgErrorIcon.setImageResource(R.drawable.zm_ic_success_msg_attation);
        } else {
            interval = messages.size() != 0 ? 2000 : interval;
            imgErrorIcon.setImageResource(R.drawable.zm_ic_triangle_warning);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delay can outlive the fragment's attachment, so dismissal happens only while
                // it is still added.
                if(isAdded()){
                    // Allowing state loss lets the timer close the dialog even after the activity
                    // has saved its state.
                    dismissAllowingStateLoss();
                }
            }
        }, interval);


        return new DialogFactory.DialogBuilder(getActivity())
                .setView(view,true)
                .setTheme(R.style.ZMDialog_Material_Transparent_NoDim).create();

    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the pending auto-dismiss so it cannot fire after a manual dismiss.
        handler.removeCallbacksAndMessages(null);
        Activity activity = getActivity();
        if(messages.size()>0){
            // The queue is consumed from the front, and the same list object moves to the next
            // dialog. For example, with [A, B] this dialog shows A with [B], that one shows B with
            // [], and the last one applies the finish rule.
            ErrorInfo rInfo =messages.remove(0);
            ZmPhoneToastMsgDialog.newInstanceWithMessages(rInfo.message, rInfo.errorCode, messages, finishActivityOnDismiss).show(getFragmentManager(), ZmPhoneToastMsgDialog.class.getName());
        }else{
            // The activity is finished only by the last dialog in the chain, and only when the
            // flag was set.
            if (finishActivityOnDismiss && activity != null) {
                activity.finish();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Appends to the queue shown after dismissal.
     */
    public void addError(String msg, int errorCode){
        this.messages.add(new ErrorInfo(msg, errorCode));
    }
}
