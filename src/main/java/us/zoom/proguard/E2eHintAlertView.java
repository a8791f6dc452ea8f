/*
 * An alert row with a fixed end-to-end encryption hint, shown only in chats that the messenger
 * reports as E2E.
 */
package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.threadsview.AlertType;

/**
 * Tells that the chat's messages are end-to-end encrypted.
 */
public class E2eHintAlertView extends TextAlertView {

    public E2eHintAlertView(@NonNull AlertHost host) {
        super(host);
    }

    @Override
    protected void onAttached() {
        // The check runs when the view is attached, keyed by the session model's name.
        showIf(getHost().getMessengerInst().isE2EChat(getHost().getSessionModel().getName()));
    }

    @NonNull
    @Override
    protected CharSequence getText(@NonNull Context context) {
        return context.getString(R.string.zm_mm_lbl_e2e_chat_hint);
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.E2EHintType;
    }
}
