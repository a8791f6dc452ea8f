package us.zoom.proguard

/** How a context menu lays out its items. */
enum class ContextMenuStyle {
    /** One item a line. */
    LIST
}

/** The styles of the context menus. */
class ContextMenuStyleProvider {
    companion object {
        fun getDefault(): ContextMenuStyle = ContextMenuStyle.LIST
    }
}
