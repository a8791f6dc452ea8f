/*
 * Stores the arguments of a video-device run-started event and passes them, in constructor order,
 * to an observer's OnMyVideoDeviceRunStarted each time the closure is invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnMyVideoDeviceRunStartedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val renderInfo: Long,
    private val eRunType: Int,
    private val deviceID: String,
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnMyVideoDeviceRunStarted(
            confInstType,
            roomID,
            renderInfo,
            eRunType,
            deviceID
        )
    }
}
