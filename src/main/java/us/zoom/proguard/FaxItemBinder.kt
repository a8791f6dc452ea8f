/*
 * Fills the fax history row for a FaxItem. createView inflates the row layout, bind writes the
 * name, the state-and-pages line and the time, then bindClicks wires tap and long press. That
 * wiring is done only when the owning adapter is a FaxHistoryAdapter; bindClicks is a file-level
 * function that takes any FaxDisplayItem.
 */
package us.zoom.proguard

import android.content.Context
import android.graphics.Typeface
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belrozo.videobox.view.sip.efax.FaxHistoryAdapter
import us.zoom.videomeetings.R

/**
 * The row of a fax: the other party, what the fax is (received, sent, failed; its pages) and when; an unread fax in
 * bold. A tap and a long press go to the list's [FaxHistoryAdapter.ItemClickListener].
 */
class FaxItemBinder(private val context: Context) : MultiTypeListAdapter.ItemBinder<FaxItem>() {
    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.zm_pbx_fax_history_item, parent, false)

    override fun bind(view: View, item: FaxItem, position: Int) {
        val name = view.requireViewById<TextView>(R.id.txtFaxName)
        name.text = item.getDisplayName()
        // The weight is set on every bind, not only when bold, so a reused view never keeps bold
        // from another row. A sent fax is always normal weight, whatever its read flag.
        name.setTypeface(null, if (item.isIncoming() && !item.isRead) Typeface.BOLD else Typeface.NORMAL)
        // Incoming is tested first; isFailed is already false for incoming faxes, so anything else
        // counts as sent.
        val state = when {
            item.isIncoming() -> R.string.zm_pbx_fax_state_received_769452
            item.isFailed() -> R.string.zm_pbx_fax_state_failed_769452
            else -> R.string.zm_pbx_fax_state_sent_769452
        }
        // pageCount both picks the plural form and fills the second placeholder, after the state's
        // text.
        view.requireViewById<TextView>(R.id.txtFaxInfo).text =
            context.resources.getQuantityString(R.plurals.zm_pbx_fax_pages_769452, item.pageCount,
                context.getString(state), item.pageCount)
        view.requireViewById<TextView>(R.id.txtFaxTime).text = DateUtils.formatDateTime(
            context, item.createTime, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
        )
        bindClicks(adapter, view, position, item)
    }
}

internal fun bindClicks(adapter: MultiTypeListAdapter, view: View, position: Int, item: FaxDisplayItem) {
    // Rows under any other adapter get no click listeners.
    val listAdapter = adapter as? FaxHistoryAdapter ?: return
    view.setOnClickListener { listAdapter.dispatchItemClickAt(it, position, item) }
    // The position captured at bind time goes only to the tap; the long press passes just the view
    // and item.
    view.setOnLongClickListener {
        listAdapter.dispatchItemClick(it, item)
        // Returning true consumes the long press, so no tap is dispatched after it.
        true
    }
}
