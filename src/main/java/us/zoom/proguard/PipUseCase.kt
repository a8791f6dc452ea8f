package us.zoom.proguard

import com.galsalin.pip.utils.ZmPipEntrance

/** Turns my audio or video on or off in the meeting, and tells the floating window how it now stands; or goes back to the meeting's screen. */
class PipUseCase(
    private val actionController: PipActionController,
    private val dataSource: PipDataSource,
) {
    fun turnOnAudio() {
        actionController.turnOnAudio()
        notifyAudio()
    }

    fun turnOffAudio() {
        actionController.turnOffAudio()
        notifyAudio()
    }

    fun turnOnVideo() {
        actionController.turnOnVideo()
        notifyVideo()
    }

    fun turnOffVideo() {
        actionController.turnOffVideo()
        notifyVideo()
    }

    fun backToMeeting() {
        actionController.backToMeeting()
    }

    private fun notifyAudio() {
        if (dataSource.isAudioOn()) ZmPipEntrance.onAudioOn() else ZmPipEntrance.onAudioOff()
    }

    private fun notifyVideo() {
        if (dataSource.isVideoOn()) ZmPipEntrance.onVideoOn() else ZmPipEntrance.onVideoOff()
    }
}
