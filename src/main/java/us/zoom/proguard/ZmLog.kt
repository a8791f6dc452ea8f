package us.zoom.proguard

/** The app's log, for the UI's traces. */
object ZmLog {
    fun log(tag: String, message: String) {
        Logger2.info(tag, message)
    }
}
