/*
 * A text alert that appears in a chat only when the session is the user's own, and whose text
 * carries the user's screen name.
 */
package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.view.threadsview.AlertType;

/**
 * Tells that the chat with myself is my notes.
 */
public class MyNotesAlertView extends TextAlertView {

    public MyNotesAlertView(@NonNull AlertHost host) {
        super(host);
    }

    @Override
    protected void onAttached() {
        // Shown or hidden once, when attached, depending on whether the session name marks a
        // session with self.
        showIf(MessageUtil.isSessionWithSelf(getHost().getSessionModel().getName(), getHost().getMessengerInst()));
    }

    @NonNull
    @Override
    protected CharSequence getText(@NonNull Context context) {
        // With no info about the user, the screen name falls back to an empty string, so the text
        // can still be formatted.
        ZmBuddyMetaInfo myself = getHost().getMessengerInst().getMyselfInfo();
        return context.getString(R.string.zm_mm_lbl_my_notes_chatscreens,
                myself == null ? "" : myself.getScreenName());
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.MyNotesAlert;
    }
}
