/*
 * Binds one call history row. The name falls back to the number when it is empty, missed calls
 * turn the name red, and the detail line joins the number and status. Edit mode, selection state
 * and clicks all come from the list adapter, which has to be a PhonePBXHistoryNewAdapter. The
 * checkbox, the menu button and the whole row all hand their clicks to that adapter.
 */
package us.zoom.proguard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.sip.server.history.CallHistoryItem
import com.belrozo.videobox.view.sip.history.PhonePBXHistoryNewAdapter
import us.zoom.videomeetings.R

/**
 * The row of a call in the call history: the peer's name (or number), the number and what became of the call, its
 * time; in the edit mode a box to select it, else a button for its menu. Missed calls show in red.
 */
class CallHistoryItemDelegate(private val context: Context) : ItemDelegate<CallHistoryItem>() {

    private class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.txtBuddyName)
        val detail: TextView = view.requireViewById(R.id.txtCallNo)
        val time: TextView = view.requireViewById(R.id.txtDate)
        val check: CheckBox = view.requireViewById(R.id.checkSelectItem)
        val menu: View = view.requireViewById(R.id.showDialog)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.zm_sip_history_item, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: CallHistoryItem, adapter: TypedListAdapter) {
        // Both casts throw ClassCastException if the delegate is bound with another holder type or
        // another adapter.
        val row = holder as Holder
        val historyAdapter = adapter as PhonePBXHistoryNewAdapter
        row.name.text = item.displayName.ifEmpty { item.displayNumber }
        row.name.setTextColor(
            context.resources.getColor(if (item.isMissedCall()) R.color.zm_v2_txt_desctructive else R.color.zm_v2_txt_primary)
        )
        // Empty parts are dropped before joining. For example, number "101" and status "Missed"
        // give "101 · Missed", while an empty status leaves just "101".
        row.detail.text = listOf(item.displayNumber, item.getStatusText(true).orEmpty())
            .filter { it.isNotEmpty() }.joinToString(" · ")
        row.time.text = TimeFormatUtils.formatStyleV4(context, item.startTime)
        val editing = historyAdapter.isEditing
        // Editing shows the checkbox in place of the menu button, so exactly one of the two is
        // visible.
        row.check.visibility = if (editing) View.VISIBLE else View.GONE
        row.menu.visibility = if (editing) View.GONE else View.VISIBLE
        // The check state is looked up by caller number on every bind, so a recycled view never
        // keeps another row's check.
        row.check.isChecked = historyAdapter.hasItemWithKey(item.callerNumber)
        // One listener serves all three views, and each passes the clicked view along with the
        // item.
        val click = View.OnClickListener { v -> historyAdapter.handleDataItemClickEvent(v, item) }
        row.check.setOnClickListener(click)
        row.menu.setOnClickListener(click)
        row.itemView.setOnClickListener(click)
    }
}
