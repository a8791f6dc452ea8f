package us.zoom.proguard

/** Told when my audio or video in the meeting turns on or off. */
interface PipStatusListener {
    fun onMyVideoStatusChanged()

    fun onVideoOn()

    fun onAudioOn()

    fun onVideoOff()

    fun onAudioOff()
}
