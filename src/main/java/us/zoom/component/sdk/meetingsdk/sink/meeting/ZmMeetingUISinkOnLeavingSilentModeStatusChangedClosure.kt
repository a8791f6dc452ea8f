/*
 * Holds one user's silent-mode flag with the conference and room ids and hands all four values to
 * the observer when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnLeavingSilentModeStatusChangedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val userID: Long,
    private val isLeavingSilentMode: Boolean
) : (ur0) -> Unit {
    /**
     * All fields are read-only vals, so invoking this for several observers delivers identical
     * values to each.
     */
    override fun invoke(observer: ur0) {
        observer.OnLeavingSilentModeStatusChanged(
            confInstType,
            roomID,
            userID,
            isLeavingSilentMode
        )
    }
}
