/*
 * Captures a conference instance type, room ID, document ID string and update action code, then
 * passes them to an observer's OnRecvDocumentUpdateMessage when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnRecvDocumentUpdateMessageClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val docID: String,
    private val updateAction: Int,
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnRecvDocumentUpdateMessage(
            confInstType,
            roomID,
            docID,
            updateAction
        )
    }
}
