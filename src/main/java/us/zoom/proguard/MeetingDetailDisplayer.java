package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.uicommon.fragment.ZMDialogFragment;

/** The details of a meeting on a tablet: a dialog with its topic, time, link and meeting ID. */
public final class MeetingDetailDisplayer {

    private static final String TAG = "MeetingDetailDisplayer";

    private MeetingDetailDisplayer() {
    }

    /** @param fromPush whether a push (a reminder) opened the details */
    public static void showMeetingDetail(FragmentManager fragmentManager, ScheduledMeetingItem item,
                                         boolean fromPush) {
        if (fragmentManager == null) {
            return;
        }
        DetailDialog dialog = new DetailDialog();
        dialog.item = item;
        dialog.show(fragmentManager, TAG);
    }

    public static class DetailDialog extends ZMDialogFragment {
        ScheduledMeetingItem item;

        @androidx.annotation.NonNull
        @Override
        public android.app.Dialog onCreateDialog(@androidx.annotation.Nullable android.os.Bundle savedInstanceState) {
            if (item == null) {
                dismissAllowingStateLoss();
                return super.onCreateDialog(savedInstanceState);
            }
            return new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                    .setMessage(InvitationContentBuilder.buildEmailContent(requireContext(), item, true))
                    .create();
        }
    }
}
