/*
 * Shows a dialog with a digit-only field for a meeting ID and, on OK, tries to join that meeting
 * under the signed-in user's display name. If the join does not return RESULT_OK, the user gets a
 * toast.
 */
package com.belrozo.videobox.ptapp;

import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;

import us.zoom.proguard.MeetingNumberParser;
import us.zoom.proguard.ToastUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** Share screen: asks for the meeting to share the screen in, and joins it. */
public class ShareScreenDialogHelper {

    /**
     * Created lazily by the synchronized getInstance; the helper keeps no other state, so callers
     * share this single instance.
     */
    private static ShareScreenDialogHelper instance;

    private ShareScreenDialogHelper() {
    }

    public static synchronized ShareScreenDialogHelper getInstance() {
        if (instance == null) {
            instance = new ShareScreenDialogHelper();
        }
        return instance;
    }

    /** @param fromMeeting whether the user asks from inside a meeting */
    public void showShareScreen(ZMActivity activity, boolean fromMeeting) {
        EditText meetingId = new EditText(activity);
        meetingId.setHint(R.string.zm_hint_meeting_id);
        meetingId.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(activity).setTitle(R.string.zm_lbl_share_screen_title).setView(meetingId)
                .setPositiveButton(R.string.zm_btn_ok, (dialog, which) -> {
                    // The text is read when OK is pressed, not when the dialog is built, so it is
                    // whatever the user typed last.
                    long number = MeetingNumberParser.parse(meetingId.getText().toString());
                    // Joins with an empty password. The name comes from the PT core's user wrapper
                    // at the moment of the click.
                    int result = new ZMJoinById(number, "", ZmPTApp.getInstance().getUserApp().getMyDisplayName())
                            .startConfrence(activity);
                    if (result != ZMJoinById.RESULT_OK) {
                        // A parsed number of 0 shows the invalid-ID message. Any other failure,
                        // such as 123456789 being rejected by the join, shows the generic
                        // join-failed message.
                        ToastUtils.show(activity.getString(number == 0 ? R.string.zm_msg_invalid_meeting_id
                                : R.string.zm_msg_join_meeting_failed), 1, 17, 1500L);
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null).show();
    }
}
