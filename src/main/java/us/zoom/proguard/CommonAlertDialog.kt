/*
 * Wraps a platform AlertDialog behind a small builder. Each setter forwards to AlertDialog.Builder
 * and returns the builder for chaining, and create builds the dialog and wraps it for show,
 * dismiss and isShowing.
 */
package us.zoom.proguard

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes

/** A plain alert: a title, a message and buttons. */
class CommonAlertDialog private constructor(private val dialog: AlertDialog) {

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    fun isShowing(): Boolean = dialog.isShowing

    class Builder(context: Context) {
        private val builder = AlertDialog.Builder(context)

        fun setCancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }

        fun setTitle(@StringRes title: Int) = apply { builder.setTitle(title) }

        fun setMessage(message: CharSequence?) = apply { builder.setMessage(message) }

        fun setPositiveButton(@StringRes text: Int, listener: DialogInterface.OnClickListener?) =
            apply { builder.setPositiveButton(text, listener) }

        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) =
            apply { builder.setOnDismissListener(listener) }

        /**
         * Each call builds a new dialog from the builder's current settings; nothing appears until
         * show is called.
         */
        fun create(): CommonAlertDialog = CommonAlertDialog(builder.create())
    }
}
