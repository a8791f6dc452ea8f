package us.zoom.proguard

/**
 * Where the video-effects pages register for the engine's video-effects callbacks.
 */
interface VeCallbackSource {
    fun registerVECallback(listener: VeCallbackListener)

    fun unregisterVECallback(listener: VeCallbackListener)
}
