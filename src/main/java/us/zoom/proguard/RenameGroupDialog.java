/*
 * Shows a dialog whose text field starts with a sub-chat group's current name and, on OK, passes
 * the trimmed new name to SubChatMgr to rename the group. show() stores the group id and name in
 * the fragment arguments, and onCreateDialog reads them back from there, so both values survive
 * the fragment being recreated.
 */
package us.zoom.proguard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/** Asks for a new name of a meeting sub-chat group and renames the group to it (a blank name renames nothing). */
public class RenameGroupDialog extends ZMDialogFragment {

    private static final String ARG_GROUP_ID = "groupId";
    private static final String ARG_GROUP_NAME = "groupName";

    public static void show(FragmentManager fm, String groupId, String groupName) {
        RenameGroupDialog dialog = new RenameGroupDialog();
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_ID, groupId);
        args.putString(ARG_GROUP_NAME, groupName);
        dialog.setArguments(args);
        dialog.show(fm, RenameGroupDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws when the dialog has no arguments; show() is where this code sets
        // them, so open the dialog through show().
        Bundle args = requireArguments();
        EditText name = new EditText(requireContext());
        name.setText(args.getString(ARG_GROUP_NAME));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.zm_subgroup_rename_649291)
                .setView(name)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_ok, (d, which) -> {
                    // Trimming comes first, so a name of only spaces counts as blank and nothing
                    // is renamed; Cancel and a blank name both just close the dialog.
                    String newName = name.getText().toString().trim();
                    if (!newName.isEmpty()) {
                        SubChatMgr.getInstance().modifySubChatGroupName(args.getString(ARG_GROUP_ID), newName);
                    }
                })
                .create();
    }
}
