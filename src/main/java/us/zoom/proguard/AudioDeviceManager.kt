package us.zoom.proguard

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager

/** Routes the meeting's audio to a device through the system's communication device (Android 12 and later). */
class AudioDeviceManager private constructor(context: Context) {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val audioController = AudioController()

    fun getAudioController(): AudioController? = audioController

    fun selectEarpiece() = select(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE)

    fun selectSpeaker() = select(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)

    fun selectWiredDevice() = select(
        AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_USB_HEADSET
    )

    fun selectBluetooth() = select(AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLE_HEADSET)

    fun selectExternalDevice() = select(AudioDeviceInfo.TYPE_USB_DEVICE, AudioDeviceInfo.TYPE_HDMI)

    /** Routes to the first available device of [types]; false when none is there. */
    private fun select(vararg types: Int): Boolean {
        val device = audioManager.availableCommunicationDevices.firstOrNull { it.type in types } ?: return false
        return audioManager.setCommunicationDevice(device)
    }

    /** The meeting's audio input on or off. */
    inner class AudioController {
        fun setEnabled(enabled: Boolean) {
            audioManager.isMicrophoneMute = !enabled
        }
    }

    companion object {
        @Volatile
        private var instance: AudioDeviceManager? = null

        @JvmStatic
        fun getInstance(context: Context): AudioDeviceManager =
            instance ?: synchronized(this) {
                instance ?: AudioDeviceManager(context.applicationContext).also { instance = it }
            }
    }
}
