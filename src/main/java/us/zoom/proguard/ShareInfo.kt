package us.zoom.proguard

/** The share an event is about. */
typealias ShareInfo = ShareSourceInfo
