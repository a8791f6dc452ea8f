package us.zoom.proguard

/** The meeting SDK's video controller: my video in the meeting. */
interface VideoCtrlApi {
    /** Whether my video is being sent. */
    fun isMyVideoOn(): Boolean

    /** Starts or stops sending my video; false when the meeting refused. */
    fun setMyVideoOn(on: Boolean): Boolean
}
