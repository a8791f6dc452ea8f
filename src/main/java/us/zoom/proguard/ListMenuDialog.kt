/*
 * Shows a list of entries in an AlertDialog. Builder fills the dialog's fields before it is shown,
 * and onCreateDialog reads them: it sets the header as the custom title and passes each picked
 * entry's position to the listener.
 */
package us.zoom.proguard

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ListAdapter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** A menu shown as a dialog: an optional header view above the list of entries; a pick closes it. */
class ListMenuDialog : DialogFragment() {
    private var adapter: ListAdapter? = null
    private var headerView: View? = null
    private var listener: ((ListMenuDialog, Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        // These fields are not kept in the saved state, so a dialog that the fragment manager
        // recreates has no adapter; it then dismisses itself instead of showing an empty list.
        if (adapter == null) {
            dismissAllowingStateLoss()
            return builder.create()
        }
        headerView?.let { builder.setCustomTitle(it) }
        builder.setAdapter(adapter) { _, which -> listener?.invoke(this, which) }
        return builder.create()
    }

    fun show(manager: FragmentManager?) {
        // A null manager shows nothing.
        manager ?: return
        show(manager, TAG)
    }

    class Builder(private val context: Context) {
        private val dialog = ListMenuDialog()

        fun setAdapter(adapter: ListAdapter, listener: (ListMenuDialog, Int) -> Unit) = apply {
            dialog.adapter = adapter
            dialog.listener = listener
        }

        fun setHeaderView(view: View?) = apply { dialog.headerView = view }

        fun build(): ListMenuDialog = dialog
    }

    companion object {
        private const val TAG = "ListMenuDialog"

        @JvmStatic
        fun builder(context: Context): Builder = Builder(context)
    }
}
