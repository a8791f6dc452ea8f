package us.zoom.zapp.helper

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import us.zoom.videomeetings.R

/**
 * The dialogs of the Zoom Apps pages.
 */
object ZappDialogHelper {

    /** Asks the user to allow (install) the app; onConfirm runs when they do. */
    fun showInstallDialog(fragment: Fragment, title: String, onConfirm: () -> Unit) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.zm_zapp_install_dialog_title, title))
            .setMessage(R.string.zm_zapp_install_dialog_message)
            .setNegativeButton(R.string.zm_btn_cancel, null)
            .setPositiveButton(R.string.zm_zapp_btn_install) { _, _ -> onConfirm() }
            .show()
    }
}
