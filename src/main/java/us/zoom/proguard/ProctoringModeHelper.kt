package us.zoom.proguard

import com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper

object ProctoringModeHelper {
    /** Whether the meeting I am in is in proctoring mode. */
    fun isInProctoringMode(): Boolean = ZmConfMultiInstHelper.getInstance().isProctoringModeStarted
}
