/*
 * Runs ZmMeetingService without PT service setup. Destroy leaves the process alive, and task
 * removal never stops the service, because its handler skips super.
 */
package us.zoom.component.businessline.meeting

import android.content.Intent

class ZmSingleProcessMeetingService : ZmMeetingService() {

    companion object {
        private const val TAG = "ZmSingleProcessMeetingService"
    }

    override fun shouldInitPtService(): Boolean {
        return false
    }

    override fun terminateMeetingProcess() {
        // nothing
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // nothing
    }
}
