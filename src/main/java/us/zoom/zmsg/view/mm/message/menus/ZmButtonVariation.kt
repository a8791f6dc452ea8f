package us.zoom.zmsg.view.mm.message.menus

import us.zoom.proguard.ContextMenuArgs
import us.zoom.proguard.ContextMenuStyle
import us.zoom.proguard.MenuItem
import us.zoom.zmsg.view.mm.MMMessageItem

/**
 * A variation of the items of a message's context menu: it fills in (adds, removes, changes) the items for the
 * message and gives the menu's style.
 */
interface ZmButtonVariation {
    fun fill(list: MutableList<MenuItem>, args: ContextMenuArgs)

    fun getMenuStyle(): ContextMenuStyle

    /** The message whose menu is varied. */
    interface ButtonStyleBase {
        fun getMessageItem(): MMMessageItem
    }
}
