package us.zoom.proguard

import android.content.res.Configuration
import com.galsalin.pip.utils.WindowRatioEnum

/** The running meeting as its picture-in-picture window reads it: my audio and video, and the screen's shape. */
class ConfPipDataSource : PipDataSource {
    private val controls get() = MeetingHost.meetingSdk().controlsContainer

    override fun isAudioOn(): Boolean = controls.audioCtrl.isMyAudioOn()

    override fun isVideoOn(): Boolean = controls.videoCtrl.isMyVideoOn()

    override fun getWindowRatio(): WindowRatioEnum =
        if (MeetingHost.appContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowRatioEnum.LANDSCAPE
        } else {
            WindowRatioEnum.PORTRAIT
        }
}
