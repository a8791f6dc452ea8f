package us.zoom.proguard

/** A call log added to a call log view with its place in the view (the history's name for [CallLogWithIndex]). */
typealias CallLogEntry = CallLogWithIndex
