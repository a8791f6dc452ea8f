/*
 * Receives PBX module events through a single shared listener object and fans them out to
 * registered IPBXModuleListener instances. Its native side is created on top of
 * IModuleBaseListenerUI, which therefore gets initialized first. Each event enters through a
 * protected On* method that calls a private *Impl inside try/catch. Throwables go to the default
 * uncaught exception handler instead of propagating to the caller. The Impl logs, notifies
 * CmmSIPCallManager first for three of the four events, then calls each listener.
 */
package com.belrozo.videobox.sip.server

import us.zoom.proguard.Logger2
import us.zoom.proguard.UiListener

class IPBXModuleListenerUI : NativeListenerBase() {

    companion object {
        const val TAG = "IPBXModuleListenerUI"

        /**
         * Synchronized lazy init gives one instance that IPBXModule uses for both register and
         * unregister, so both calls see the same mNativeHandler.
         */
        @JvmStatic
        val instance: IPBXModuleListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IPBXModuleListenerUI()
        }
    }

    interface IPBXModuleListener : UiListener {
        fun onUserStatusChanged(status: Int)
        fun onSipServiceNeedUnregister()
        fun onZPNSLoginStatus(status: Int, code: Int)
        fun onFeedBackReport(feedbackCode: Long)
    }

    /**
     * Supplies empty defaults so a listener can override only the events it needs.
     */
    open class IPBXModuleListenerAdapter : IPBXModuleListener {
        override fun onUserStatusChanged(status: Int) {}
        override fun onSipServiceNeedUnregister() {}
        override fun onZPNSLoginStatus(status: Int, code: Int) {}
        override fun onFeedBackReport(feedbackCode: Long) {}
    }

    private external fun nativeInitImpl(j: Long): Long

    private external fun nativeUninitImpl(j: Long)

    /**
     * If no default uncaught exception handler is set, the safe call skips it and the throwable is
     * dropped; in either case nothing is rethrown here.
     */
    protected fun OnFeedBackReport(j: Long) {
        try {
            OnFeedBackReportImpl(j)
        } catch (th: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                th
            )
        }
    }

    protected fun OnPBXUserStatusChange(i: Int) {
        try {
            OnPBXUserStatusChangeImpl(i)
        } catch (th: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                th
            )
        }
    }

    protected fun OnSipServiceNeedUnregisterForGracePeriod() {
        try {
            OnSipServiceNeedUnregisterForGracePeriodImpl()
        } catch (th: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                th
            )
        }
    }

    protected fun OnZPNSLoginStatus(i: Int, i2: Int) {
        try {
            OnZPNSLoginStatusImpl(i, i2)
        } catch (th: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(
                Thread.currentThread(),
                th
            )
        }
    }

    /**
     * The base module listener's native handler is a required input, so it is initialized first;
     * if that fails, 0 is returned and this listener gets no native side.
     */
    override fun nativeInit(): Long {
        val iModuleBaseListenerUI = IModuleBaseListenerUI.getInstance()
        if (!iModuleBaseListenerUI.initialized() && iModuleBaseListenerUI.init() == 0L) {
            return 0L
        }
        return nativeInitImpl(iModuleBaseListenerUI.mNativeHandler)
    }

    /**
     * mNativeHandler is reset to 0 after the native release so the freed value is not passed on
     * again.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    /**
     * Only this event skips CmmSIPCallManager and goes straight to listeners.
     */
    private fun OnFeedBackReportImpl(j: Long) {
        Logger2.e(TAG, "OnFeedBackReportImpl begin %d", j)
        // Every entry in mListenerList is cast to IPBXModuleListener. An entry of another type
        // throws, the wrapper reports it, and the listeners after it are not called for that
        // event.
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXModuleListener).onFeedBackReport(j)
        }
        Logger2.e(TAG, "OnFeedBackReportImpl end")
    }

    private fun OnPBXUserStatusChangeImpl(status: Int) {
        Logger2.e(TAG, "OnPBXUserStatusChangeImpl begin, %d", status)
        // The manager handles the status change before any UI listener is notified.
        CmmSIPCallManager.getInstance().handlePBXUserStatusChange(status)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXModuleListener).onUserStatusChanged(status)
        }
        Logger2.e(TAG, "OnPBXUserStatusChangeImpl end")
    }

    private fun OnSipServiceNeedUnregisterForGracePeriodImpl() {
        Logger2.e(TAG, "OnSipServiceNeedUnregisterForGracePeriodImpl begin")
        // The manager handles the grace-period unregister before listeners receive
        // onSipServiceNeedUnregister.
        CmmSIPCallManager.getInstance().handleSipServiceNeedUnregisterForGracePeriod()
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXModuleListener).onSipServiceNeedUnregister()
        }
        Logger2.e(TAG, "OnSipServiceNeedUnregisterForGracePeriodImpl end")
    }

    private fun OnZPNSLoginStatusImpl(status: Int, code: Int) {
        Logger2.e(TAG, "OnZPNSLoginStatusImpl begin, %d, %d", status, code)
        // Both values are passed unchanged to the manager and then to each listener.
        CmmSIPCallManager.getInstance().handleZPNSLoginStatus(status, code)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXModuleListener).onZPNSLoginStatus(status, code)
        }
        Logger2.e(TAG, "OnZPNSLoginStatusImpl end")
    }
}
