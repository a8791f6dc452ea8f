package com.belrozo.videobox.sip.server

/**
 * Sink of the SIP integration call service's events (the phone system integration other than Avaya); its native
 * listener is created on top of the call service's one ([ICallServiceListenerUI]).
 */
class ISIPIntegrationServiceListenerUI private constructor() : IPSICallServiceListenerUI() {

    companion object {
        const val TAG = "ISIPIntegrationServiceListenerUI"

        @JvmField
        val instance: ISIPIntegrationServiceListenerUI = ISIPIntegrationServiceListenerUI()

        @JvmStatic
        fun getInstance(): ISIPIntegrationServiceListenerUI {
            return instance
        }
    }

    override fun nativeInit(): Long {
        val listenerUI = ICallServiceListenerUI.instance
        if (!listenerUI.initialized() && listenerUI.init() == 0L) {
            return 0L
        }
        return nativeInitImpl(listenerUI.mNativeHandler)
    }

    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    private external fun nativeInitImpl(listenerHandle: Long): Long

    private external fun nativeUninitImpl(nativeHandler: Long)
}
