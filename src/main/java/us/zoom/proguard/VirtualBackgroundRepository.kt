package us.zoom.proguard

/**
 * The virtual backgrounds of the engine: the items, the current selection, and the custom ones the user added.
 */
interface VirtualBackgroundRepository {
    /** Loads the items; called once when the page controller is made. */
    fun initialize()

    fun getItems(): List<VirtualBackgroundItem>

    /** The current selection: its type (0 none, 1 an item, 2 blur) and the id of the selected item. */
    fun getSelection(): Pair<Int, String>

    /** Selects item [id] with selection [type] (0 none, 1 an item, 2 blur). */
    fun select(id: String, type: Int)

    fun canDeleteItem(item: VirtualBackgroundItem): Boolean

    fun deleteItem(item: VirtualBackgroundItem)

    fun hasCustomItems(): Boolean
}
