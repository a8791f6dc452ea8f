/*
 * Predicate that reports whether a message item is the fragment's top pinned message by calling
 * isTopPinMessage.
 */
package us.zoom.zmsg.fragment.comm

import us.zoom.zmsg.view.mm.MMMessageItem

internal class MMCommMsgListFragmentInitMenuConfigClosure5(private val receiver: MMCommMsgListFragment) :
    (MMMessageItem) -> Boolean {
    override fun invoke(msgItem: MMMessageItem): Boolean {
        return receiver.isTopPinMessage(msgItem)
    }
}
