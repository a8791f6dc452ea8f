package us.zoom.proguard

/**
 * A screen of starred messages: told when its starred messages start loading again.
 */
interface StarMessageCallback {
    fun onDataStart()
}
