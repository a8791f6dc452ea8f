/*
 * Builds a new alert dialog on each call from the given context, with the remote control help
 * title and message and an OK button that only dismisses it.
 */
package us.zoom.meeting.remotecontrol.view

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import us.zoom.videomeetings.R

/** Makes the help dialog of the remote control floater ("?" button). */
internal class RemoteControlFloaterContainerViewHelperDialogClosure2(private val context: Context) : () -> Dialog {
    override fun invoke(): Dialog = AlertDialog.Builder(context)
        .setTitle(R.string.zm_rc_help_title_468)
        .setMessage(R.string.zm_rc_help_message_468)
        .setPositiveButton(R.string.zm_btn_ok, null)
        .create()
}
