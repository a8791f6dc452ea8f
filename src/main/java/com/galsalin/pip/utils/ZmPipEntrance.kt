package com.galsalin.pip.utils

import com.galsalin.pip.ui.PipWindow
import us.zoom.proguard.PipStatusListener
import us.zoom.proguard.RtcInjector

object ZmPipEntrance : PipStatusListener {

    private const val TAG = "ZmPipEntrance"

    override fun onMyVideoStatusChanged() {

    }

    override fun onVideoOn() {
        RtcInjector.getPipComponent().getPipStatusListener().onVideoOn()
    }

    override fun onAudioOn() {
        RtcInjector.getPipComponent().getPipStatusListener().onAudioOn()
    }

    override fun onVideoOff() {
        RtcInjector.getPipComponent().getPipStatusListener().onVideoOff()
    }

    override fun onAudioOff() {
        RtcInjector.getPipComponent().getPipStatusListener().onAudioOff()
    }

    private val pipWindow: PipWindow? by lazy(LazyThreadSafetyMode.NONE) {
        PipWindow(
            RtcInjector.getContext(),
            RtcInjector.getPipComponent().getPipController(),
            RtcInjector.getPipComponent().getPipStatusListener(),
        )
    }

    fun onAudioButtonClicked() {
        pipWindow?.hidePipWindow()
    }

    fun onLeaveButtonClicked() {
        pipWindow?.initialize()
    }

    fun isPipWindowShowing(): Boolean {
        return pipWindow?.isWindowShowing() ?: false
    }

    fun onVideoButtonClicked() {
        pipWindow?.releasePipWindow()
    }

    fun onCloseButtonClicked() {
        pipWindow?.showPipWindow()
    }

}
