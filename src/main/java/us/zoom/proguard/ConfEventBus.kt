package us.zoom.proguard

/** The conference's event bus: the process-wide [EventBus] that the core's sinks post to. */
object ConfEventBus {
    @JvmStatic
    fun getDefault(): EventBus = EventBus.getInstance()
}

typealias MessageEvent = NativeMessageEvent

typealias MessageKey = NativeMessageHeader
