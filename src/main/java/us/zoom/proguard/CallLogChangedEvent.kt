package us.zoom.proguard

/** Posted on the event bus when a call log changed outside the history list (e.g. on its detail screen). */
class CallLogChangedEvent(val id: String)
