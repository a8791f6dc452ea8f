package us.zoom.proguard

/** An event of the speaker feature, carried on its [ZmEventBus]. */
open class ZmSpeakerEvent
