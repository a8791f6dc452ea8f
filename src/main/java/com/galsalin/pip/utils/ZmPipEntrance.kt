/*
 * Singleton entry point that forwards status callbacks and audio/video button clicks to the
 * PipController from RtcInjector's pip component, looking it up on every call. It also owns one
 * PipWindow built lazily on first use; the leave click initializes and shows it, and the close
 * click hides it.
 */
package com.galsalin.pip.utils

import com.galsalin.pip.ui.PipWindow
import us.zoom.proguard.PipStatusListener
import us.zoom.proguard.RtcInjector

object ZmPipEntrance : PipStatusListener {

    private const val TAG = "ZmPipEntrance"

    override fun onMyVideoStatusChanged() {

    }

    override fun onVideoOn() {
        RtcInjector.getPipComponent().getPipController().onVideoOn()
    }

    override fun onAudioOn() {
        RtcInjector.getPipComponent().getPipController().onAudioOn()
    }

    override fun onVideoOff() {
        RtcInjector.getPipComponent().getPipController().onVideoOff()
    }

    override fun onAudioOff() {
        RtcInjector.getPipComponent().getPipController().onAudioOff()
    }

    /**
     * Built on first access without locking; the initializer never yields null, so the safe calls
     * always reach the window.
     */
    private val pipWindow: PipWindow? by lazy(LazyThreadSafetyMode.NONE) {
        PipWindow(
            RtcInjector.getContext(),
            RtcInjector.getPipComponent().getPipUtils(),
            RtcInjector.getPipComponent().getPipController(),
        )
    }

    fun onAudioButtonClicked() {
        RtcInjector.getPipComponent().getPipController().clickAudioBtn()
    }

    fun onLeaveButtonClicked() {
        pipWindow?.initialize()
        pipWindow?.showPipWindow()
    }

    fun isPipWindowShowing(): Boolean {
        return pipWindow?.isWindowShowing() ?: false
    }

    fun onVideoButtonClicked() {
        RtcInjector.getPipComponent().getPipController().clickVideoBtn()
    }

    fun onCloseButtonClicked() {
        pipWindow?.hidePipWindow()
    }

}
