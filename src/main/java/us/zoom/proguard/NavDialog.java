/*
 * Shows the links as a list dialog: tapping one opens it, and Cancel closes the dialog without
 * opening anything.
 */
package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Lets the user pick one of the links of a message to open it.
 */
public class NavDialog {

    public void show(@NonNull Context context, @NonNull List<String> links) {
        // The ArrayAdapter shows the links in list order, so the tapped index, which, picks the
        // same entry from links.
        new DialogFactory.DialogBuilder(context)
                .setTitle(us.zoom.videomeetings.R.string.zm_mm_lbl_open_link_114679)
                .setAdapter(new android.widget.ArrayAdapter<>(context, android.R.layout.simple_list_item_1, links),
                        (dialog, which) -> LinkOpenHelper.openUrl(context, links.get(which)))
                .setNegativeButton(us.zoom.videomeetings.R.string.zm_btn_cancel, null)
                .create()
                .show();
    }
}
