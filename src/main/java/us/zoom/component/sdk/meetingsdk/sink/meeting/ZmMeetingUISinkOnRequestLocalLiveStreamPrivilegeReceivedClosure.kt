/*
 * Stores a local live stream privilege notification for later delivery through invoke.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnRequestLocalLiveStreamPrivilegeReceivedClosure(
  private val confInstType: Int,
  private val roomID: Int,
  private val paramBytes: ByteArray,
) : (ur0) -> Unit {
    /**
     * The byte array is kept by reference, so changes the caller makes before invoke are seen by
     * the receiver.
     */
    override fun invoke(dispatchToObservers: ur0) {
        return dispatchToObservers.OnRequestLocalLiveStreamPrivilegeReceived(confInstType, roomID,
                paramBytes)
    }
}
