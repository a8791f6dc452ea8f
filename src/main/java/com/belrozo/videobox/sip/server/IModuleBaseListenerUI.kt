/*
 * Passes the module event that the phone modules share to every registered IModuleBaseListener.
 * The instance is created eagerly in the companion. nativeInit binds it with no parent listener
 * handle. Dispatch runs inside a try block, so a listener that throws is reported to the default
 * uncaught exception handler and the exception does not propagate.
 */
package com.belrozo.videobox.sip.server

import us.zoom.proguard.Logger2
import us.zoom.proguard.UiListener

/**
 * Sink of the events every phone module (PBX, Avaya, SIP integration) shares. The module-specific sinks
 * ([IPBXModuleListenerUI], [IAvayaModuleListenerUI], [ISIPIntegrationModuleListenerUI]) create their native
 * listener on top of this one's.
 */
class IModuleBaseListenerUI private constructor() : NativeListenerBase() {

    companion object {
        const val TAG = "IModuleBaseListenerUI"

        @JvmField
        val instance: IModuleBaseListenerUI = IModuleBaseListenerUI()

        @JvmStatic
        fun getInstance(): IModuleBaseListenerUI {
            return instance
        }
    }

    interface IModuleBaseListener : UiListener {
        fun onModuleEvent()
    }

    open class ModuleBaseListenerAdapter : IModuleBaseListener {
        override fun onModuleEvent() {}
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

    protected fun OnModuleEvent() {
        // A Throwable from a listener goes to the default handler with the current thread, and the
        // listeners after the one that threw are not called. If no default handler is set, the
        // error is dropped.
        try {
            OnModuleEventImpl()
        } catch (th: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), th)
        }
    }

    private fun OnModuleEventImpl() {
        Logger2.e(TAG, "OnModuleEventImpl begin")
        for (listener in mListenerList.all) {
            (listener as IModuleBaseListener).onModuleEvent()
        }
        Logger2.e(TAG, "OnModuleEventImpl end")
    }
}
