package us.zoom.proguard

/** The business-line core's name for its [ProcessInitializer]. */
typealias BlInitializer = ProcessInitializer
