package us.zoom.proguard

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list of items of several classes: each class is [register]ed with the
 * [ItemBinder] that makes and fills its rows.
 */
open class MultiTypeListAdapter : RecyclerView.Adapter<MultiTypeListAdapter.Holder>() {

    /** Makes the row of one class of items and shows an item in it. */
    abstract class ItemBinder<T> {
        lateinit var adapter: MultiTypeListAdapter
            internal set

        abstract fun createView(parent: ViewGroup): View

        abstract fun bind(view: View, item: T, position: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private val classes = ArrayList<Class<*>>()
    private val binders = ArrayList<ItemBinder<*>>()
    private var items: List<Any> = emptyList()

    fun <T> register(type: Class<T>, binder: ItemBinder<T>) {
        binder.adapter = this
        classes.add(type)
        binders.add(binder)
    }

    fun getItems(): List<Any> = items

    /** Shows [list] (the adapter reads it as it is, so changes to it show after a notify). */
    fun setItems(list: List<Any>) {
        items = list
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val type = classes.indexOfFirst { it.isInstance(item) }
        check(type >= 0) { "no binder for ${item.javaClass.name}" }
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(binders[viewType].createView(parent))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val binder = binders[holder.itemViewType] as ItemBinder<Any>
        binder.bind(holder.itemView, items[position], position)
    }
}
