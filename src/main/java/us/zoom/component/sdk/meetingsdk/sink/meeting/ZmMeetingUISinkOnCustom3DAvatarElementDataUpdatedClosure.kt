/*
 * Carries only conference and room values, and invoking it calls
 * OnCustom3DAvatarElementDataUpdated on the given ur0 with just those two arguments.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnCustom3DAvatarElementDataUpdatedClosure(
    private val confInstType: Int,
    private val roomID: Int
) : (ur0) -> Unit {

    override fun invoke(dispatchToObservers: ur0) {
        dispatchToObservers.OnCustom3DAvatarElementDataUpdated(
            confInstType,
            roomID
        )
    }
}
