/*
 * Passes the audio controller's sound-playback callbacks on to registered listeners. nativeInit
 * takes no parent handle. nativeUninit releases the native side only while initialized() reports
 * true, and then zeroes mNativeHandler. Each callback casts every listener in mListenerList to
 * AudioEventListener and calls the matching method.
 */
package com.belrozo.videobox.sip.server

import us.zoom.proguard.Logger2
import us.zoom.proguard.UiListener

/**
 * Sink of the phone audio controller's events: a sound the app asked to play (CmmSIPCallManager.playSound) started
 * or could not ([OnSoundPlayResult], with the sound's type and play handle), and it ended ([OnSoundPlayEnd]).
 */
class IAudioControllerEventSinkUI private constructor() : NativeListenerBase() {

    interface AudioEventListener : UiListener {
        fun OnSoundPlayResult(type: Int, handle: Int, res: Boolean)

        fun OnSoundPlayEnd(handle: Int)
    }

    /**
     * Empty implementations let a listener override only the callback it needs.
     */
    open class AudioEventAdapter : AudioEventListener {
        override fun OnSoundPlayResult(type: Int, handle: Int, res: Boolean) {}

        override fun OnSoundPlayEnd(handle: Int) {}
    }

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

    /**
     * Unlike OnSoundPlayEnd, this callback logs the type, handle and result before dispatch.
     * Neither callback wraps its loop in a try block, so an exception from one listener skips the
     * listeners after it and propagates to the caller.
     */
    protected fun OnSoundPlayResult(type: Int, handle: Int, res: Boolean) {
        Logger2.e(TAG, "OnSoundPlayResult type:%d handle:%d res:%b", type, handle, res)
        for (listener in mListenerList.all) {
            (listener as AudioEventListener).OnSoundPlayResult(type, handle, res)
        }
    }

    protected fun OnSoundPlayEnd(handle: Int) {
        for (listener in mListenerList.all) {
            (listener as AudioEventListener).OnSoundPlayEnd(handle)
        }
    }

    companion object {
        private const val TAG = "IAudioControllerEventSinkUI"

        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IAudioControllerEventSinkUI() }

        @JvmStatic
        fun getInstance(): IAudioControllerEventSinkUI = sInstance
    }
}
