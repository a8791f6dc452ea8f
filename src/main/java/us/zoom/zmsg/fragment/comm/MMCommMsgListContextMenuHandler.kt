/*
 * Builds and shows a message's context menu. It asks createMenuItems for candidate items, filters
 * them by the host's menu configuration or by the chat menu support's action map, then appends
 * extra items from the configuration's creators. It sorts the items by action and shows them in a
 * dialog whose clicks go to onMenuItemClick. The dialog is kept in menuDialog. The other listener
 * callbacks do nothing here.
 */
package us.zoom.zmsg.fragment.comm

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.FragmentActivity
import us.zoom.proguard.AvatarDataFactory
import us.zoom.proguard.BaseContextMenuHandler
import us.zoom.proguard.ChatMenuSupport
import us.zoom.proguard.ContextMenuBuilderFactory
import us.zoom.proguard.ContextMenuListener
import us.zoom.proguard.MenuHost
import us.zoom.proguard.MenuItem
import us.zoom.proguard.MessageContext
import us.zoom.proguard.ZmBaseMenuAdapter
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.zmsg.view.mm.MMMessageItem

open class MMCommMsgListContextMenuHandler(
    msgContext: MessageContext,
    chatMenuSupport: ChatMenuSupport?,
    private val policy: MenuHost
) : BaseContextMenuHandler(msgContext, chatMenuSupport), ContextMenuListener {

    /**
     * Returning null makes onShowContextMenu return false and show nothing, unless a subclass
     * supplies the items.
     */
    override fun createMenuItems(activity: FragmentActivity, mmMessageItem: MMMessageItem?): ArrayList<MenuItem>? = null

    override fun onShowContextMenu(msgItem: MMMessageItem?): Boolean {
        // The previous menu is dismissed even when this call then returns false without showing a
        // new one.
        dismissMenu()

        if (msgItem == null) {
            return false
        }

        val activity = getZMActivity() ?: return false

        val menuItems = createMenuItems(activity, msgItem) ?: return false

        // confirm policy
        val listPolicy = policy.menuConfig()
        // With a custom configuration, an item survives if its action is a common action or is
        // listed for this message's type. A type absent from the map counts as an empty list.
        if (listPolicy.isCustom()) {
            menuItems.retainAll { item ->
                listPolicy.commonActions().contains(item.action) || (listPolicy.messageTypeActions()[msgItem.messageType] ?: emptyList()).contains(item.action)
            }
        } else {
            // If menuSupport or its action map is null, the filter is null and every item is
            // removed.
            val filter = menuSupport?.menuActions()?.keys
            menuItems.retainAll { filter?.contains(it.action) ?: false }
        }

        // Extra items are added after filtering, so they skip the policy check; a creator
        // returning null adds nothing.
        listPolicy.extraItemCreators().forEach { getter ->
            getter.invoke(msgItem)?.apply {
                menuItems.add(this)
            }
        }

        val adapter = ContextMenuAdapter(activity, this)
        // Sorting is ascending by action, so actions 9, 2 and 5 show as 2, 5, 9, with the extra
        // items mixed in.
        menuItems.sortWith { first, second -> first.action - second.action }
        adapter.addAll(menuItems)
        ContextMenuBuilderFactory.builder(activity)
            .setAdapter(adapter) { view, position ->
                adapter.getItem(position)?.let {
                    onMenuItemClick(it, msgItem)
                }
            }.build().apply {
                show(activity.supportFragmentManager)
                // The shown dialog is kept in menuDialog.
                menuDialog = this
            }
        return true
    }

    override fun onShowFileContextMenu(view: View?, adapterPosition: Int, msgItem: MMMessageItem, filePath: String?, captionText: CharSequence?) {

    }

    override fun onShowContextMenuForView(view: View?, msgItem: MMMessageItem?) {

    }

    override fun handleAction(msgItem: MMMessageItem?, type: Int) {

    }

    override fun getMessageRect(msgItem: MMMessageItem?): Rect? = null

    /**
     * Adapter for the menu list. It resolves shortcut pictures through the owning handler's
     * messenger instance.
     */
    class ContextMenuAdapter(
        activity: ZMActivity,
        private val handler: MMCommMsgListContextMenuHandler
    ) : ZmBaseMenuAdapter<MenuItem>(activity) {
        override fun getChatAppShortCutPicture(sessionID: Any?): String {
            return AvatarDataFactory.getChatAppShortCutPicture(handler.getMessengerInst(), sessionID)
        }
    }
}
