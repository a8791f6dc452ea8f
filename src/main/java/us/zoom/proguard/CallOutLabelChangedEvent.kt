package us.zoom.proguard

/** Posted on the event bus when the user set a custom caller-ID label ("other", type 4) on its own page. */
class CallOutLabelChangedEvent(val label: String, val labelType: Int)
