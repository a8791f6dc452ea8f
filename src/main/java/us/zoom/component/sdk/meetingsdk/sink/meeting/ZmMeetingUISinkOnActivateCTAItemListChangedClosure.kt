/*
 * Captures the newly activated and newly deactivated CTA item lists as byte arrays. On invoke, it
 * passes both to an observer's OnActivateCTAItemListChanged.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUISinkObserver

/**
 * Sink dispatch: OnActivateCTAItemListChanged
 */
internal class ZmMeetingUISinkOnActivateCTAItemListChangedClosure(private val confInstType: Int, private val roomID: Int, private val newActiveItemsBytes: ByteArray, private val newDeactiveItemsBytes: ByteArray)

    : (MeetingUISinkObserver) -> Unit {

    override fun invoke(it: MeetingUISinkObserver) {

        // Both arrays have the same type, so the compiler does not enforce putting the active list
        // before the deactive one.
        it.OnActivateCTAItemListChanged(confInstType, roomID, newActiveItemsBytes, newDeactiveItemsBytes)
    }
}
