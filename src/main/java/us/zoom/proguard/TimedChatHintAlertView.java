/*
 * Shows a text alert when attached, but only if the timed-chat helper returns a removal text for
 * this chat in its context. The alert always shows a fixed string, not the text the helper
 * returned.
 */
package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.util.ZmTimedChatHelper;
import us.zoom.zmsg.view.threadsview.AlertType;

/**
 * Tells that the organization removes the chat's messages after a time.
 */
public class TimedChatHintAlertView extends TextAlertView {

    public TimedChatHintAlertView(@NonNull AlertHost host) {
        super(host);
    }

    @Override
    protected void onAttached() {
        // The helper's text is only tested for null here.
        showIf(ZmTimedChatHelper.getRemoveHistoryText(getHost().getContainer().getContext(),
                getHost().getSessionModel().getName(), getHost().getMessengerInst()) != null);
    }

    @NonNull
    @Override
    protected CharSequence getText(@NonNull Context context) {
        return context.getString(R.string.zm_mm_msg_timed_chat3_33479);
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.TimedChatHint;
    }
}
