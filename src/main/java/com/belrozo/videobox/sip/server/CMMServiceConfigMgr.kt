package com.belrozo.videobox.sip.server

/**
 * The core's service configuration of the phone system integration: the audio session of the Avaya calls.
 */
class CMMServiceConfigMgr private constructor() {

    companion object {
        private val sInstance: CMMServiceConfigMgr by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CMMServiceConfigMgr()
        }

        @JvmStatic
        fun getInstance(): CMMServiceConfigMgr {
            return sInstance
        }
    }

    /** The Avaya audio session is connected (true) or not. */
    fun updateAvayaAudioSession(connected: Boolean) {
        updateAvayaAudioSessionImpl(connected)
    }

    private external fun updateAvayaAudioSessionImpl(connected: Boolean)
}
