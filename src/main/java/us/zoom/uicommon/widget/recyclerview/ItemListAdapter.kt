package us.zoom.uicommon.widget.recyclerview

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter that holds its list of items and changes it by position: each change is applied at once and told to
 * the list view, or gathered in an [UpdateBatch] whose result is diffed against the shown list (with the item
 * callback) and told in one go.
 */
abstract class ItemListAdapter<T, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {

    private var items = RangeRemoveList<T>()

    override fun getItemCount(): Int = items.size

    fun getListItemAt(position: Int): T? = items.getOrNull(position)

    fun insertItems(position: Int, item: T) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    fun insertItemList(position: Int, list: List<T>) {
        items.addAll(position, list)
        notifyItemRangeInserted(position, list.size)
    }

    fun removeItems(start: Int, count: Int) {
        items.removeRange(start, start + count)
        notifyItemRangeRemoved(start, count)
    }

    fun moveItem(fromPosition: Int, toPosition: Int) {
        items.add(toPosition, items.removeAt(fromPosition))
        notifyItemMoved(fromPosition, toPosition)
    }

    fun createBatch(): UpdateBatch<T> = UpdateBatch(this)

    /** Changes made on a copy of the list; [dispatch] puts the copy in place and tells the list view the difference. */
    class UpdateBatch<T>(private val owner: ItemListAdapter<T, *>) {

        private val items = RangeRemoveList<T>().apply { addAll(owner.items) }

        fun insert(position: Int, item: T) {
            items.add(position, item)
        }

        fun insertAll(position: Int, list: List<T>) {
            items.addAll(position, list)
        }

        fun remove(start: Int, count: Int) {
            items.removeRange(start, start + count)
        }

        fun move(fromPosition: Int, toPosition: Int) {
            items.add(toPosition, items.removeAt(fromPosition))
        }

        fun dispatch() {
            dispatch(null, true)
        }

        fun dispatch(commitCallback: Runnable?, detectMoves: Boolean) {
            val old: List<T> = owner.items
            val new: List<T> = items
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = old.size
                override fun getNewListSize() = new.size
                override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                    owner.diffCallback.areItemsTheSame(old[oldPosition]!!, new[newPosition]!!)
                override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                    owner.diffCallback.areContentsTheSame(old[oldPosition]!!, new[newPosition]!!)
                override fun getChangePayload(oldPosition: Int, newPosition: Int) =
                    owner.diffCallback.getChangePayload(old[oldPosition]!!, new[newPosition]!!)
            }, detectMoves)
            owner.items = items
            result.dispatchUpdatesTo(owner)
            commitCallback?.run()
        }
    }
}
