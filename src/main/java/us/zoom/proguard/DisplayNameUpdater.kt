package us.zoom.proguard

import us.zoom.zimmsg.module.ZmMessengerHolder

/**
 * Asks the chat core for the names of the call history's peers that it does not know yet: by the peers' JIDs, and
 * by phone number for peers with no JID. The answers come back through the messenger's buddy events.
 */
class DisplayNameUpdater {

    fun requestBuddyInfo(jids: List<String>) {
        val messenger = ZmMessengerHolder.getInstance().getZoomMessenger() ?: return
        for (jid in jids.distinct()) {
            messenger.searchBuddyByKeyV2(jid, false)
        }
    }

    fun requestPhoneNumberInfo(numbers: List<String>) {
        val messenger = ZmMessengerHolder.getInstance().getZoomMessenger() ?: return
        for (number in numbers.distinct()) {
            messenger.searchBuddyByKeyV2(number, false)
        }
    }
}
