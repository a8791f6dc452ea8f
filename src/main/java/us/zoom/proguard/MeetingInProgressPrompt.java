package us.zoom.proguard;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import us.zoom.videomeetings.R;

/** Tells the user that a meeting is in progress, so that no other can be started or joined. */
public final class MeetingInProgressPrompt {

    private MeetingInProgressPrompt() {
    }

    public static void show(Context context) {
        new AlertDialog.Builder(context).setMessage(R.string.zm_msg_conf_in_progress)
                .setPositiveButton(R.string.zm_btn_ok, null).show();
    }
}
