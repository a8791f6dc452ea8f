package us.zoom.proguard

import com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper

object WhiteBoardHelper {
    /** Whiteboards are not offered while proctoring mode forces a full-screen share. */
    @JvmStatic
    fun isBlockedInSpecialCase(): Boolean = ZmConfMultiInstHelper.getInstance().isProctoringModeStarted
}
