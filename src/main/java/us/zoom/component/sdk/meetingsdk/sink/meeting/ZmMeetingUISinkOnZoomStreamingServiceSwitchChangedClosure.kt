/*
 * Keeps the conference instance type, room ID and new switch flag as a function object that
 * delivers them to OnZoomStreamingServiceSwitchChanged on the observer it is invoked with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ZmMeetingUISinkOnZoomStreamingServiceSwitchChangedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val isNewSwitch: Boolean,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(meetingUIObserver: MeetingUIObserver) {
        meetingUIObserver.OnZoomStreamingServiceSwitchChanged(confInstType, roomID, isNewSwitch)
    }
}
