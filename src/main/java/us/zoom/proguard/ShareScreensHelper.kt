package us.zoom.proguard

import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.confapp.ProctoringShareMgr
import com.belrozo.videobox.confapp.meeting.datahelper.ConfMultiInstStorageManager

/** The screens of a multi-screen share, and whether its proctoring panel may show. */
object ShareScreensHelper {
    private const val TAG = "ShareScreensHelper"

    fun getScreensParam(shareSessionId: Long): ConfAppProtos.TScreensParam? {
        val bytes = ProctoringShareMgr.getInstance().getScreensParam(shareSessionId) ?: return null
        return try {
            ConfAppProtos.TScreensParam.parseFrom(bytes)
        } catch (e: Exception) {
            Logger2.e(TAG, "[getScreensParam] $e")
            null
        }
    }

    fun hasScreensParam(shareSessionId: Long): Boolean = getScreensParam(shareSessionId) != null

    fun switchToScreen(shareSessionId: Long, index: Int): Boolean =
        ProctoringShareMgr.getInstance().switchToScreen(shareSessionId, index)

    /** The panel is kept off while the proctoring share is not shown full screen. */
    fun isProctoringPanelBlocked(): Boolean =
        !ConfMultiInstStorageManager.instance().getSharedStorage().isProctoringEnterFullShareScreen
}
