/*
 * Edits a message's context-menu list in place according to messenger and message state, then
 * sorts it by action number. The steps run in a fixed order. Reply-restricted sessions lose
 * several actions. Disabled emoji reactions remove action 30. Thread replies lose action 60 and
 * may have action 6 turned into 7. Sub-CMC groups lose a further set. Because the sort comes last,
 * every earlier removal or rewrite is reflected in the final ascending order. The menu style is
 * always the provider's default.
 */
package us.zoom.zmsg.view.mm.message.menus

import us.zoom.proguard.ContextMenuArgs
import us.zoom.proguard.ContextMenuStyle
import us.zoom.proguard.ContextMenuStyleProvider
import us.zoom.proguard.MenuItem

class NeedsUpdateContextMenus(
    private val mZmButtonVariationCallback: ZmButtonVariation.ButtonStyleBase,
) : ZmButtonVariation {

    override fun fill(list: MutableList<MenuItem>, args: ContextMenuArgs) {
        val messengerInst = args.context.messengerInst
        val messageItem = mZmButtonVariationCallback.getMessageItem()
        val sessionId = args.sessionId
        // Removal goes through the iterator so the list can shrink during the walk without a
        // ConcurrentModificationException.
        if (messengerInst.isReplyRestricted(sessionId) && !messengerInst.isReplyRestrictionBypassed()) {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val menuItem = iterator.next()
                if (menuItem.action == 6 || menuItem.action == 72 || menuItem.action == 22 || menuItem.action == 39 || menuItem.action == 42) {
                    iterator.remove()
                }
            }
        }
        // The loop stops after the first action 30 it removes, so a second item with action 30
        // would stay.
        if (!messengerInst.isEmojiReactionEnabled() || messengerInst.zoomMessenger?.isSelectedChatEmojiEnabled != true) {
            val iterator2 = list.iterator()
            while (true) {
                if (!iterator2.hasNext()) {
                    break
                } else if (iterator2.next().action == 30) {
                    iterator2.remove()
                    break
                }
            }
        }
        if (messageItem.isThreadReply) {
            val iterator3 = list.iterator()
            while (iterator3.hasNext()) {
                val menuItem2 = iterator3.next()
                if (menuItem2.action == 60 || menuItem2.action == 60) {
                    iterator3.remove()
                }
            }
            val zoomMessenger = messengerInst.zoomMessenger
            if (zoomMessenger != null && zoomMessenger.isQuoteReplyPatternEnabled()) {
                var z = false
                for (menuItem3 in list) {
                    if (menuItem3.action == 22) {
                        z = true
                    }
                }
                // The rewrite needs action 22 to survive the earlier pruning. In a restricted,
                // unbypassed session 22 and 6 are both already gone, so nothing changes.
                if (z) {
                    val it2 = list.iterator()
                    while (it2.hasNext()) {
                        val next2 = it2.next()
                        if (next2.action == 6) {
                            // This changes the action on the existing MenuItem object rather than
                            // replacing it, and only the first item with action 6 is affected.
                            next2.action = 7
                            break
                        }
                    }
                }
            }
        }
        if (messengerInst.isSubCmcGroup(sessionId)) {
            val iterator5 = list.iterator()
            while (iterator5.hasNext()) {
                val next3 = iterator5.next()
                // Twelve action codes are stripped here, including 39 and 42, which the
                // reply-restriction step may already have removed.
                if (next3.action == 33 || next3.action == 36 || next3.action == 39 || next3.action == 42 || next3.action == 45 || next3.action == 48 || next3.action == 51 || next3.action == 54 || next3.action == 60 || next3.action == 63 || next3.action == 78 || next3.action == 3) {
                    iterator5.remove()
                }
            }
        }
        // Subtracting actions gives ascending order; for example, items 7, 3, 30 end up as 3, 7,
        // 30.
        list.sortWith(Comparator { o1, o2 -> o1.action - o2.action })
    }

    override fun getMenuStyle(): ContextMenuStyle {
        return ContextMenuStyleProvider.Companion.getDefault()
    }
}
