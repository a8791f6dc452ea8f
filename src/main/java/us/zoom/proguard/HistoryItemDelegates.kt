package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import us.zoom.videomeetings.R

/** The call history's row when it has no call logs (the history's name for [EmptyItem]). */
typealias HistoryDividerItem = EmptyItem

/** The call history's row at the top of the trash (the history's name for [TrashPromptItem]). */
typealias HistoryTitleItem = TrashPromptItem

/** The call history's row at the end: loading, or more to load (the history's name for [LoadMoreItem]). */
typealias HistoryFooterItem = LoadMoreItem

private class TextHolder(view: View) : RecyclerView.ViewHolder(view)

private fun inflateText(parent: ViewGroup): RecyclerView.ViewHolder =
    TextHolder(LayoutInflater.from(parent.context).inflate(R.layout.zm_default_empty_view, parent, false))

/** Shows the empty history's message, and its second line under it. */
class HistoryDividerItemDelegate : ItemDelegate<EmptyItem>() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = inflateText(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: EmptyItem, adapter: TypedListAdapter) {
        (holder.itemView as TextView).text =
            listOf(item.primaryText, item.secondaryText).filter { it.isNotEmpty() }.joinToString("\n")
    }
}

/** Shows the trash's prompt. */
class HistoryTitleItemDelegate : ItemDelegate<TrashPromptItem>() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = inflateText(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: TrashPromptItem, adapter: TypedListAdapter) {
        (holder.itemView as TextView).text = item.prompt
    }
}

/** Shows the spinner while a page loads, else "load more". */
class HistoryFooterItemDelegate : ItemDelegate<LoadMoreItem>() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        TextHolder(LayoutInflater.from(parent.context).inflate(R.layout.zm_list_load_more_footer, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: LoadMoreItem, adapter: TypedListAdapter) {
        holder.itemView.requireViewById<View>(R.id.progressBar).visibility =
            if (item.isLoading) View.VISIBLE else View.GONE
        holder.itemView.requireViewById<TextView>(R.id.txtMsg).setText(
            if (item.isLoading) R.string.zm_msg_loading else R.string.zm_btn_view_more
        )
    }
}
