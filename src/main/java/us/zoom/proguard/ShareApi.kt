package us.zoom.proguard

/** What the meeting's share module asks of the app. */
interface ShareApi {
    fun getGiftUpgradeUrl(): String?
}
