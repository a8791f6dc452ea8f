/*
 * Captures a conference instance type and room ID and hands them to an observer's
 * OnNeedPromptBiometricDisclaimer when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnNeedPromptBiometricDisclaimerClosure(
    private val confInstType: Int,
    private val roomID: Int,
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnNeedPromptBiometricDisclaimer(confInstType, roomID)
    }
}
