package us.zoom.proguard

import com.belrozo.videobox.mainboard.IMainBoard
import us.zoom.core.model.ZmMainboardType

/** What the meeting's mainboard module asks of the app. */
interface MainBoardApi {
    fun createMainBoard(zmMainboardType: ZmMainboardType, mainBoard: IMainBoard): BaseMainBoard
    fun notifyStabilityServiceCrashInfo()
    fun getSdkAuthResult(): Int
}
