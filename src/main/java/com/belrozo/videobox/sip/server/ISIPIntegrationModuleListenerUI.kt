/*
 * A process-wide singleton listener whose native object is built on top of the
 * IModuleBaseListenerUI native handle, so nativeInit first initializes that base listener if
 * needed and returns 0 when this fails. nativeUninit releases the native object and resets
 * mNativeHandler to 0.
 */
package com.belrozo.videobox.sip.server

class ISIPIntegrationModuleListenerUI : NativeListenerBase() {
    companion object {
        const val TAG = "ISIPIntegrationModuleListenerUI"

        @JvmStatic
        fun initialize() {

        }

        @JvmStatic
        fun getInstance() = sInstance

        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ISIPIntegrationModuleListenerUI()
        }
    }

    override fun nativeInit(): Long {
        val l = IModuleBaseListenerUI.getInstance()
        if (!l.initialized()) {
            if (l.init() == 0L) {
                return 0;
            }
        }

        return nativeInitImpl(l.mNativeHandler);
    }

    private external fun nativeInitImpl(nativeHandleGeneralListener: Long): Long;

    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    private external fun nativeUninitImpl(nativeHandleApp: Long)
}
