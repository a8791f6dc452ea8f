package us.zoom.proguard

/** An event of joining the meeting, carried on the meeting's [EventBus]. */
open class MeetingJoinEvent
