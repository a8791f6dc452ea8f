/*
 * Singleton that takes share-setting-type and stop-send-share callbacks; both bodies are empty, so
 * calls to them have no effect.
 */
package us.zoom.component.sdk.meetingsdk.sink.share

object ZmASShareMgrSink {
    private const val TAG = "ZmASShareMgrSink"

    fun OnShareSettingTypeChanged(confInstType: Int, shareType: Int, settingType: Int) {
    }

    fun OnStopSendShare(confInstType: Int, roomID: Int, sharePortID: String) {
    }
}
