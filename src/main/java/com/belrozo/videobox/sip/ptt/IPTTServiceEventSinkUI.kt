package com.belrozo.videobox.sip.ptt

import com.belrozo.videobox.sip.server.NativeListenerBase
import us.zoom.proguard.UiListener

/**
 * Sink of the push-to-talk service's events ([IPTTService.registerEventSink]); the listeners are added through
 * [CmmPttManager.addSdkListener].
 */
class IPTTServiceEventSinkUI private constructor() : NativeListenerBase() {

    companion object {
        const val TAG = "IPTTServiceEventSinkUI"

        private val sInstance: IPTTServiceEventSinkUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IPTTServiceEventSinkUI()
        }

        @JvmStatic
        fun getInstance(): IPTTServiceEventSinkUI {
            return sInstance
        }
    }

    /** A listener of the push-to-talk service's events. */
    interface EventListener : UiListener

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandler: Long)
}
