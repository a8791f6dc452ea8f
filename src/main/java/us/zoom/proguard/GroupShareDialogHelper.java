package us.zoom.proguard;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import us.zoom.videomeetings.R;

/**
 * Asks before a note is shared that mentions everyone (@all): every member of the chats it goes to is notified.
 */
public final class GroupShareDialogHelper {

    private static final String MENTION_ALL = "@all";

    private GroupShareDialogHelper() {
    }

    /** Shows the confirmation when the note needs one (then onConfirm shares); false when it can be shared now. */
    public static boolean showConfirmDialogIfNeeded(@NonNull Activity activity, @Nullable String note,
                                                    @NonNull MessengerInstance messenger,
                                                    @NonNull DialogInterface.OnClickListener onConfirm) {
        if (note == null || !note.toLowerCase(LocaleProvider.getLocale()).contains(MENTION_ALL)) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.zm_mm_msg_share_note_mention_all_chatscreens)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_share, onConfirm)
                .show();
        return true;
    }
}
