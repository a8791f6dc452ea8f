/*
 * Shows the personal meeting as one padded text view: the personal-meeting-ID label, then, when a
 * PMI item is available, the invitation text built for it on the next line.
 */
package us.zoom.proguard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/** The user's personal meeting (PMI), opened from its card in the meeting list: its ID and its link. */
public class PmiEditFragment extends ZMDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView details = new TextView(requireContext());
        // 16dp in pixels, e.g. 32px at density 2.0; the cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        details.setPadding(padding, padding, padding, padding);
        // Null when there is no PMI item; the view then shows the label alone.
        ScheduledMeetingItem pmi = MeetingItemProvider.getTabletPmiItem();
        details.setText(pmi == null ? getString(R.string.zm_lbl_personal_meeting_id)
                : getString(R.string.zm_lbl_personal_meeting_id) + "\n"
                + InvitationContentBuilder.buildEmailContent(requireContext(), pmi, false));
        return details;
    }
}
