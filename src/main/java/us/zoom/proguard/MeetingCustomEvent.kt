package us.zoom.proguard

/** An event that the meeting's own UI raises (not the core), carried on the meeting's [EventBus]. */
open class MeetingCustomEvent
