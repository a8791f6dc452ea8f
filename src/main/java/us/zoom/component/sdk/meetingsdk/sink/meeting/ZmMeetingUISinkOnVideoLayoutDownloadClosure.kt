/*
 * Captures one video layout download report, with layout ID, XML path, return code and progress,
 * and forwards it to OnVideoLayoutDownload on the ur0 it is invoked with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnVideoLayoutDownloadClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val layoutID: String,
    private val xmlPath: String,
    private val retCode: Int,
    private val progress: Int
) : (ur0) -> Unit {
    override fun invoke(p1: ur0) {
        p1.OnVideoLayoutDownload(confInstType, roomID, layoutID, xmlPath, retCode, progress)
    }

}
