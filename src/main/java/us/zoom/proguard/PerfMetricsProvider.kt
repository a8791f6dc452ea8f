package us.zoom.proguard

import com.belrozo.videobox.ptapp.PTAppProtos

/**
 * The performance events that the screens record.
 */
object PerfMetricsProvider {
    fun getEvent(platformEvent: Int): PTAppProtos.PerfMetricsEvents =
        PTAppProtos.PerfMetricsEvents.newBuilder().setPlatformEvent(platformEvent).build()
}
