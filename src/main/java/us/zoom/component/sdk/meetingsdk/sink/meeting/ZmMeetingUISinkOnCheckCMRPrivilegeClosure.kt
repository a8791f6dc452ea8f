/*
 * Keeps the eight values of one CMR privilege check result so that invoking the closure with a ur0
 * delivers them to OnCheckCMRPrivilege.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

/**
 * No field is checked or converted before it is forwarded, including the two Long dates and the
 * link string.
 */
internal class ZmMeetingUISinkOnCheckCMRPrivilegeClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val result: Int,
    private val hasCMREdit: Boolean,
    private val detailLink: String,
    private val isOverUsed: Boolean,
    private val latestOverusedDate: Long,
    private val gracePeriodDate: Long
) : (ur0) -> Unit {

    override fun invoke(dispatchToObservers: ur0) {
        dispatchToObservers.OnCheckCMRPrivilege(
            confInstType,
            roomID,
            result,
            hasCMREdit,
            detailLink,
            isOverUsed,
            latestOverusedDate,
            gracePeriodDate,
        )
    }
}
