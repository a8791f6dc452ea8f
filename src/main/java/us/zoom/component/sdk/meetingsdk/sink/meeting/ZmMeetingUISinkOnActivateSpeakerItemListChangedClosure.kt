/*
 * Captures the active speaker item list as bytes and forwards it to an observer's
 * OnActivateSpeakerItemListChanged when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUISinkObserver

/**
 * Sink dispatch: OnActivateSpeakerItemListChanged
 */
internal class ZmMeetingUISinkOnActivateSpeakerItemListChangedClosure(private val confInstType: Int, private val roomID: Int, private val activeItemsBytes: ByteArray)

    : (MeetingUISinkObserver) -> Unit {

    override fun invoke(it: MeetingUISinkObserver) {

        // The array is not copied, so every observer sees the same object.
        it.OnActivateSpeakerItemListChanged(confInstType, roomID, activeItemsBytes)
    }
}
