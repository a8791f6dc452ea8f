/*
 * Receives module-level events and forwards them to registered UI listeners through a shared
 * singleton. nativeInit first makes sure the IModuleBaseListenerUI singleton has a native handler,
 * then derives this listener's handler from it. OnReboot wraps OnRebootImpl and passes any
 * Throwable to the default uncaught-exception handler.
 */
package com.belrozo.videobox.sip.server

import us.zoom.proguard.Logger2
import us.zoom.proguard.UiListener

class IAvayaModuleListenerUI : NativeListenerBase() {
    interface IAvayaModuleListener : UiListener {
        fun onReboot() {

        }
    }

    // Attaches to the module base listener's native handler, initializing it first if needed.
    override fun nativeInit(): Long {
        val listenerUI = IModuleBaseListenerUI.instance
        // A 0 from the parent's init is returned as failure without calling nativeInitImpl.
        if (!listenerUI.initialized() && listenerUI.init() == 0L) {
            return 0L
        }
        return nativeInitImpl(listenerUI.mNativeHandler)
    }

    override fun nativeUninit() {
        // Only an initialized listener is released; the handle is then reset to 0.
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    private external fun nativeInitImpl(listenerHandle: Long): Long

    private external fun nativeUninitImpl(nativeHandler: Long)

    companion object {
        const val TAG = "IAvayaModuleListenerUI"

        @JvmStatic
        val instance: IAvayaModuleListenerUI by lazy { IAvayaModuleListenerUI() }
    }

    private fun OnRebootImpl() {
        Logger2.info(TAG, "OnRebootImpl start")
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IAvayaModuleListener).onReboot()
        }
        Logger2.info("ICallServiceListenerUI", "OnRebootImpl end")
    }

    protected fun OnReboot() {
        try {
            OnRebootImpl()
        } catch (e: Throwable) {
            val handler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }
}
