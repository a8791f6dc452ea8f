package us.zoom.proguard

/** The configuration of my I420 video sending. */
class I420ConfigDataSource
