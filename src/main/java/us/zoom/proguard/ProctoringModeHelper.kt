package us.zoom.proguard

import com.belrozo.videobox.confapp.ProctoringShareMgr

object ProctoringModeHelper {
    /** Whether the meeting I am in is in proctoring mode. */
    fun isInProctoringMode(): Boolean =
        ProctoringShareMgr.getInstance().isProctoringModeStarted()
}
