package us.zoom.proguard

/** Told when the service of a business line (its ordinal in IZmBusinessLine) is connected or disconnected. */
interface MeetingListener {
    fun onBusinessLineConnected(businessLine: Int)

    fun onBusinessLineDisconnected(businessLine: Int)
}
