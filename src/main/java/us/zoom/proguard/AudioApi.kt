/*
 * Calls the meeting's audio module makes into the app's toasts, devices, phone dialing and audio
 * data. The interface holds no state, so each implementer decides the threading and what each call
 * does.
 */
package us.zoom.proguard

import android.content.Context

/** What the meeting's audio module asks of the app. */
interface AudioApi {
    fun showToast(message: String?, duration: Int)
    fun updateCarConnectState()
    fun showAudioStoppedByCallOffhookToast()
    fun isRecordingAudio(): Boolean
    fun disconnectAudio()
    fun isPlayingAudio(): Boolean
    fun onAudioSourceTypeChanged(iAudioType: Int)
    fun sendAudioData(audioType: Int, data: ByteArray?)
    fun onHoldingAudioChanged(isHolding: Boolean)
    fun dialPhoneNumber(phoneNumber: String)
    fun setAudioEnabled(enabled: Boolean)
    fun updateAudioDevice(type: Int)
    fun disablePhoneAudio()
    fun checkBluetoothPermission(context: Context)
}
