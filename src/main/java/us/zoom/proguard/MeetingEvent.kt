package us.zoom.proguard

/**
 * An event of the meeting core, carried on the meeting's [EventBus] to the pages and the lifecycle manager.
 */
sealed class MeetingEvent {
    /**
     * A native event of the meeting core: its [type] (for example 8, the meeting process is ready) and its
     * integer [param] (for 8, the type of the process).
     */
    class NativeEvent(val type: Int, val param: Int) : MeetingEvent() {
        fun getEventType(): Int = type

        fun getEventValue(): Int = param

        override fun toString(): String = "MeetingEvent.NativeEvent(type=$type, param=$param)"
    }
}
