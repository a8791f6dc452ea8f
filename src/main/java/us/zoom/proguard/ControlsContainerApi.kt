package us.zoom.proguard

/** The meeting SDK's controllers: share, video, audio, users and the universal-UI natives. */
interface ControlsContainerApi {
    val shareCtrl: ShareCtrlApi

    val videoCtrl: VideoCtrlApi

    val audioCtrl: AudioCtrlApi

    val userCtrl: UserController

    val universalUICtrl: UniversalUICtrlApi
}
