/*
 * Keeps rows in the public data list and, on each bind, routes a row's click and long click to the
 * single listener, read at tap time so it may be set or changed later; a subclass that overrides
 * onBindViewHolder needs to call super to keep this.
 */
package us.zoom.uicommon.widget.recyclerview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter over a list of data, that tells its listener of the taps on its rows.
 */
abstract class BaseRecyclerViewAdapter<T, VH : RecyclerView.ViewHolder>(protected val context: Context?) :
    RecyclerView.Adapter<VH>() {

    interface OnRecyclerViewListener {
        fun onItemClick(view: View?, adapterPosition: Int)
        fun onItemLongClick(view: View?, adapterPosition: Int): Boolean
    }

    val data: MutableList<T> = ArrayList()
    protected var listener: OnRecyclerViewListener? = null

    fun setOnRecyclerViewListener(listener: OnRecyclerViewListener?) {
        this.listener = listener
    }

    fun getItem(position: Int): T? = data.getOrNull(position)

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The position is read when the row is tapped, so it follows moves; it is NO_POSITION (-1)
        // while the row is being removed.
        holder.itemView.setOnClickListener { listener?.onItemClick(it, holder.bindingAdapterPosition) }
        holder.itemView.setOnLongClickListener { listener?.onItemLongClick(it, holder.bindingAdapterPosition) == true }
    }
}
