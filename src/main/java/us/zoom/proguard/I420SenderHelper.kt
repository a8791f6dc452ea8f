package us.zoom.proguard

/** Decides what is sent with my I420 video frames. */
interface I420SenderHelper {
    fun shouldEnableVideoAlphaMask(): Boolean
}
