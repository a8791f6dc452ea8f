package us.zoom.proguard

/** Posted on the event bus when the caller-ID label page closes: the label and label type the user chose. */
class CallOutLabelResultEvent(val label: String, val labelType: Int)
