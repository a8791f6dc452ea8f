/*
 * Provides a RecyclerView that builds its own TableListAdapter and LinearLayoutManager and
 * attaches both at construction. Every public member forwards to that adapter, so items, column
 * types and setup state all live there. The list itself only holds the wiring.
 */
package us.zoom.prism.tablelist

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import us.zoom.proguard.TableCellType
import us.zoom.proguard.TableColumnType
import us.zoom.proguard.TableItem
import us.zoom.proguard.TableListAdapter

class ZMPrismTableList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * The adapter gets a reference back to this list.
     */
    private val adapter: TableListAdapter = TableListAdapter(this)
    private val layoutManager: LinearLayoutManager = LinearLayoutManager(context)

    val tableAdapter : TableListAdapter
        get() {
            return adapter
        }

    /**
     * Reads and writes go straight to the adapter, with no copy held here.
     */
    var itemList: List<TableItem>
        get() = adapter.getItems()
        set(value) {
            adapter.setItems(value)
        }

    init {
        setAdapter(adapter)
        setLayoutManager(layoutManager)
        // Setting the animator to null turns off RecyclerView's default change animations.
        itemAnimator = null //close item animator
    }

    fun submitItems(list: List<TableItem>) {
        adapter.submitItems(list)
    }

    /**
     * Each vararg pair maps a column type to a cell type. The pairs become a list and are handed
     * over with the view's context.
     */
    fun setColumnTypes(vararg types: Pair<TableColumnType, TableCellType>) {
        adapter.setColumnTypes(context, types.toList())
    }

    fun setup() {
        adapter.setup(context)
    }
}
