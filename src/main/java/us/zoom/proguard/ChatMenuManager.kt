package us.zoom.proguard

import us.zoom.zmsg.view.mm.message.menus.FileMenuActions

/**
 * Builds the menu of a message from the actions offered on it: the items of those that apply to the message now.
 */
class ChatMenuManager(private val params: MenuParams) {
    private val items = ArrayList<MenuItem>()
    private val fileOps = ArrayList<MsgOpItem>()

    fun buildMenu(ops: List<MsgOpItem>): ChatMenuManager {
        for (op in ops) {
            val applies = when (op.action) {
                ChatMenuSupport.ACTION_UNSTAR_SINGLE -> params.msg.isStarred
                else -> true
            }
            if (applies) {
                items.add(MenuItem(params.fragment.getString(op.labelRes), op.action))
            }
        }
        return this
    }

    fun buildFileMenu(action: FileMenuActions.MessageMenuAction): FileMenu {
        fileOps.addAll(action.ops())
        return FileMenu()
    }

    fun get(): ArrayList<MenuItem> = items

    inner class FileMenu {
        fun get(): List<MsgOpItem> = fileOps
    }
}
