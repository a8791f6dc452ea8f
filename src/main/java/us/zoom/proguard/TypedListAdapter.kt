package us.zoom.proguard

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose items are of several classes: each class is registered with the [ItemDelegate] that makes
 * and binds its rows. The items are the list the owner keeps and edits; it tells the adapter each change.
 */
abstract class TypedListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val classes = ArrayList<Class<*>>()
    private val delegates = ArrayList<ItemDelegate<Any>>()

    var items: List<Any> = emptyList()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> register(itemClass: Class<T>, delegate: ItemDelegate<T>) {
        classes.add(itemClass)
        delegates.add(delegate as ItemDelegate<Any>)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val type = classes.indexOfFirst { it.isInstance(item) }
        check(type >= 0) { "no delegate for " + item.javaClass.name }
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegates[viewType].onCreateViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegates[holder.itemViewType].onBindViewHolder(holder, items[position], this)
    }
}

/** Makes and binds the rows of one class of a [TypedListAdapter]'s items. */
abstract class ItemDelegate<T> {

    abstract fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T, adapter: TypedListAdapter)
}
