/*
 * Shows a bottom sheet with a title, a list and a close button, and reports user actions to one
 * optional callback. Tapping a row reports its position, and the close button reports a confirm;
 * both then dismiss the sheet. Cancelling the sheet reports cancel instead. Listeners read the
 * callback when the event fires, so it can be set after construction.
 */
package com.belrozo.videobox.view.sip.efax

import android.content.Context
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import com.belrozo.videobox.view.ZMListAdapter
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDialog
import us.zoom.proguard.BottomSheetListBinding
import us.zoom.proguard.ListItem

class ListBottomSheetDialog(context: Context) : ZMPrismBottomSheetDialog(context) {

    interface ItemSelectCallback {
        fun onConfirm()
        fun onItemSelected(position: Int)
        fun onCancel()
    }

    /**
     * No-op defaults, so a subclass overrides only the events it cares about.
     */
    open class EmptyItemSelectCallback : ItemSelectCallback {

        override fun onConfirm() {}

        override fun onItemSelected(position: Int) {}

        override fun onCancel() {}
    }

    private val titleView: TextView

    private val closeView: TextView

    private val listView: ListView

    private var callback: ItemSelectCallback? = null

    init {
        val binding = BottomSheetListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        listView = binding.listView
        listView.setOnItemClickListener { parent, view, position, id ->
            callback?.onItemSelected(
                position
            )
            // dismiss() does not fire the cancel listener, so a row tap never also reports
            // onCancel.
            dismiss()
        }

        titleView = binding.tvTitle
        closeView = binding.tvClose
        closeView.setOnClickListener {
            callback?.onConfirm()
            dismiss()
        }

        setOnCancelListener {
            callback?.onCancel()
        }
    }

    /**
     * Returns whatever adapter setAdapter last put on the list view.
     */
    fun getAdapter(): ListAdapter {
        return listView.adapter
    }

    fun setAdapter(adapter: ZMListAdapter<out ListItem>) {
        listView.adapter = adapter
    }

    fun setTitleText(title: String) {
        titleView.text = title
    }

    fun setCallback(
        callback: ItemSelectCallback
    ) {
        this.callback = callback
    }
}
