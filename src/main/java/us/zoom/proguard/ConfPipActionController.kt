package us.zoom.proguard

/** What the picture-in-picture window's buttons do to the running meeting: my audio and video on and off. */
class ConfPipActionController : PipActionController {
    private val controls get() = MeetingHost.meetingSdk().controlsContainer

    override fun turnOnAudio() {
        controls.audioCtrl.muteMyAudio(false)
    }

    override fun turnOffAudio() {
        controls.audioCtrl.muteMyAudio(true)
    }

    override fun turnOnVideo() {
        controls.videoCtrl.setMyVideoOn(true)
    }

    override fun turnOffVideo() {
        controls.videoCtrl.setMyVideoOn(false)
    }
}
