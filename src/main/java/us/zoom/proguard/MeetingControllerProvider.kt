package us.zoom.proguard

/** The controllers of the running meeting's scenes. */
object MeetingControllerProvider {
    @JvmStatic
    fun controllers(): MeetingPageControllers = MeetingHost.pageDependencies()
}
