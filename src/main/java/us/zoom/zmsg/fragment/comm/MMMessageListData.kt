/*
 * Pairs a session id and message id with their message item. Its factory loads a message from the
 * messenger and turns it into a display item. It goes from messenger to session to message. A
 * type-16 message is swapped for the message it links to. A forwarded message is built with
 * createItem; any other goes through the item builder. Both paths mark the item as coming from
 * search results.
 */
package us.zoom.zmsg.fragment.comm

import android.content.Context
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.NavContext
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.view.mm.MMMessageItem

/**
 * Holds a resolved message item together with the session id and message id it was loaded for.
 */
open class MMMessageListData(
    val sessionId: String,
    val msgId: String,
    val data: MMMessageItem
) {
    companion object {

        private const val MENTION_ITEM_TAG = "MMMentionItem"

        @JvmStatic
        fun from(
            context: Context,
            inst: MessengerInstance,
            navContext: NavContext,
            sessionId: String,
            msgId: String,
            condition: (ZoomMessage) -> Boolean = { true }
        ): MMMessageItem? {
            // A missing messenger or session makes the factory return null without logging.
            val zoomMessenger = inst.getZoomMessenger() ?: return null
            val sessionById =
                zoomMessenger.getSessionById(sessionId) ?: return null
            // A message that fails condition is handled like a missing one. With the default
            // condition, every message found passes.
            var messageById = sessionById.getMessageById(msgId)?.takeIf(condition)

            if (messageById == null) {
                // Only this failure is logged. The other null returns are silent.
                Logger2.log(MENTION_ITEM_TAG, "can not get message item: $msgId")
                return null
            }
            // a linked message: load the message it points to
            if (messageById.messageType == 16) {
                // The linked message is looked up by its XMPP guid and is not checked against
                // condition. If it is not found, the factory returns null.
                messageById = sessionById.getMessageByXMPPGuid(
                    messageById.linkMsgID
                ) ?: return null
            }
            // Both branches pass the same session, group, star, buddy and self data. The trailing
            // true in createItem stands where the builder path sets fromSearchedResult.
            return if (messageById.isForwardedMessage()) {
                MMMessageItem.createItem(
                    inst,
                    navContext,
                    messageById,
                    sessionId,
                    zoomMessenger,
                    sessionById.isGroup(),
                    inst.getStarMessageManager().isStarMessage(messageById),
                    context,
                    ZmBuddyMetaInfo.fromZoomBuddy(
                        sessionById.sessionBuddy,
                        inst
                    ),
                    inst.getMyselfInfo(),
                    true
                )
            } else {
                MMMessageItem.createItemByBuilder(
                    inst,
                    navContext,
                    context,
                    zoomMessenger,
                    messageById,
                    MMMessageItem.Builder()
                        .setSessionId(sessionId)
                        .setGroup(sessionById.isGroup())
                        .setStar(inst.getStarMessageManager().isStarMessage(messageById))
                        .setSessionBuddy(
                            ZmBuddyMetaInfo.fromZoomBuddy(
                                sessionById.sessionBuddy,
                                inst
                            )
                        )
                        .setMyself(inst.getMyselfInfo())
                        .setFromSearchedResult(true)
                )
            }
        }
    }
}
