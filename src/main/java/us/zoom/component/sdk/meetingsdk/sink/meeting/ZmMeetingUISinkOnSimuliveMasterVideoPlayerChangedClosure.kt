/*
 * Holds the previous and current join index of the Simulive master video player and forwards both,
 * in that order, when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnSimuliveMasterVideoPlayerChangedClosure(
  private val confInstType: Int,
  private val roomID: Int,
  private val oriJoinIndex: Int,
  private val nowJoinIndex: Int,
) : (ur0) -> Unit {
    override fun invoke(dispatchToObservers: ur0) {
        return dispatchToObservers.OnSimuliveMasterVideoPlayerChanged(confInstType, roomID,
                oriJoinIndex, nowJoinIndex)
    }
}
