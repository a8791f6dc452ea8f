/*
 * Shows a single-choice dialog of hosts whose meetings the list can be filtered to. loadHosts
 * builds the rows in order: Everyone with an empty id, the user when a profile exists, then each
 * non-null alternative host under its e-mail. onCreateDialog checks the row whose id equals the
 * hostId argument. A tap hands that row's HostItem to the listener and dismisses the dialog.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/** Picks whose meetings the list shows: everyone's, the user's own, or an alternative host's. */
public class HostByFilterDialog extends ZMDialogFragment {

    private static final String TAG = "HostByFilterDialog";
    /**
     * Argument key for the currently selected host id.
     */
    private static final String ARG_HOST_ID = "hostId";

    @Nullable
    private OnHostSelectedListener listener;

    public static void show(FragmentManager fragmentManager, String hostId, OnHostSelectedListener listener) {
        HostByFilterDialog dialog = new HostByFilterDialog();
        Bundle args = new Bundle();
        args.putString(ARG_HOST_ID, hostId);
        dialog.setArguments(args);
        // The listener is kept only on this instance, not in the arguments. A dialog the system
        // re-creates has a null listener, so a pick there only dismisses it.
        dialog.listener = listener;
        dialog.show(fragmentManager, TAG);
    }

    private List<HostItem> loadHosts() {
        List<HostItem> hosts = new ArrayList<>();
        // Everyone comes first with an empty id, which also matches the empty selectedId used when
        // no host is given.
        hosts.add(new HostItem("", getString(R.string.zm_lbl_everyone)));
        PTUserProfile profile = PTUserProfileProvider.getProfile();
        // With no profile, the user has no row of their own.
        if (profile != null) {
            hosts.add(new HostItem(profile.getUserID(), ZmPTApp.getInstance().getUserApp().getMyDisplayName()));
        }
        int count = ZmPTApp.getInstance().getConfApp().getAltHostCount();
        for (int i = 0; i < count; i++) {
            MeetingInfoProtos.AlterHost host = ZmPTApp.getInstance().getConfApp().getAltHostAt(i);
            // Null alternative hosts are skipped, so a row index need not equal the core's
            // alternative-host index.
            if (host != null) {
                hosts.add(new HostItem(host.getHostID(), host.getEmail()));
            }
        }
        return hosts;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        List<HostItem> hosts = loadHosts();
        // Missing arguments or a null id both fall back to "", which checks Everyone.
        String selectedId = getArguments() == null ? "" : StringUtil.safeString(getArguments().getString(ARG_HOST_ID));
        String[] labels = new String[hosts.size()];
        // Row 0 is checked when nothing matches, and the last matching row wins. For rows ["",
        // "u1", "a1"] with selectedId "a1", checked is 2.
        int checked = 0;
        for (int i = 0; i < hosts.size(); i++) {
            labels[i] = hosts.get(i).getLabel();
            if (hosts.get(i).getPersonId().equals(selectedId)) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    if (listener != null) {
                        // which indexes the same hosts list that produced labels, so the tapped
                        // label and the reported item line up.
                        listener.onHostSelected(hosts.get(which));
                    }
                    dialog.dismiss();
                })
                .create();
    }

    /** A host to filter by: its id (empty for everyone) and its name. */
    public static class HostItem {
        private final String personId;
        private final String label;

        public HostItem(String personId, String label) {
            // A null id is stored as "", so the equals check in onCreateDialog always has a
            // non-null receiver.
            this.personId = personId == null ? "" : personId;
            this.label = label;
        }

        public String getPersonId() {
            return personId;
        }

        public String getLabel() {
            return label;
        }
    }

    public interface OnHostSelectedListener {
        void onHostSelected(HostItem info);
    }
}
