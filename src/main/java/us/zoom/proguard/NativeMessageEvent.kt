package us.zoom.proguard

/**
 * A message that a native sink of the conference core posts on the [EventBus]: its [header] and its [data]
 * (for example the id of the wallpaper that finished downloading).
 */
class NativeMessageEvent(val header: NativeMessageHeader, val data: Any?) : MeetingEvent() {
    override fun toString(): String = "NativeMessageEvent(header=$header, data=$data)"
}
