/*
 * Captures a setting status change so that calling the object forwards the setting option,
 * instance type and room ID to the receiver.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnSettingStatusChangedClosure(
  private val confInstType: Int,
  private val roomID: Int,
  private val settingOption: Int,
) : (ur0) -> Unit {
    override fun invoke(dispatchToObservers: ur0) {
        return dispatchToObservers.OnSettingStatusChanged(confInstType, roomID, settingOption)
    }
}
