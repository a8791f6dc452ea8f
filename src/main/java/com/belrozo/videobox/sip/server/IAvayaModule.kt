/*
 * Wraps a native module handle and exposes its call and web services. onAttach ensures the
 * IAvayaModuleListenerUI singleton has a native handler, registers it with the module, then
 * registers the web service listener and tells CmmAvayaServiceHelper. onDetach undoes both
 * registrations, but only if that singleton is initialized. Every method returns early, or returns
 * null, when the module handle is 0.
 */
package com.belrozo.videobox.sip.server

class IAvayaModule(nativeHandle: Long) : ModuleBase(nativeHandle) {
    /**
     * Nothing is removed if the listener singleton was never initialized, since no native handler
     * exists to remove.
     */
    override fun onDetach() {
        if (getNativeHandle() == 0L) {
            return
        }
        val listenerUI = IAvayaModuleListenerUI.instance

        if (!listenerUI.initialized()) {
            return
        }

        removeAvayaModuleListenerImpl(getNativeHandle(), listenerUI.mNativeHandler)

        getAvayaWebService()?.removeListener()
    }

    override fun onAttach() {
        if (getNativeHandle() == 0L) {
            return
        }

        val listenerUI = IAvayaModuleListenerUI.instance

        if (!listenerUI.initialized()) {
            // Attaching stops here if the listener cannot get a native handler, so neither
            // listener is registered and the helper is not notified.
            if (listenerUI.init() == 0L) {
                return
            }
        }

        setAvayaModuleListenerImpl(getNativeHandle(), listenerUI.mNativeHandler)

        getAvayaWebService()?.setListener()

        CmmAvayaServiceHelper.onModuleAttached()
    }

    /**
     * Each call asks native code again and wraps the result in a new IAvayaWebService; it returns
     * null when either the module handle or the returned handle is 0.
     */
    fun getAvayaWebService(): IAvayaWebService? {
        if (getNativeHandle() == 0L) {
            return null
        }

        val handle = getAvayaWebServiceImpl(getNativeHandle())
        if (handle == 0L) {
            return null
        }

        return IAvayaWebService(handle)
    }

    /**
     * Same lookup pattern as getAvayaWebService, giving a fresh wrapper per call or null on a 0
     * handle.
     */
    override fun getAvayaCallService(): IAvayaCallService? {
        if (getNativeHandle() == 0L) {
            return null
        }

        val handle = getAvayaCallServiceImpl(getNativeHandle())
        if (handle == 0L) {
            return null
        }

        return IAvayaCallService(handle)
    }

    /**
     * Silently does nothing on a 0 module handle, like notifyWebLogin below.
     */
    fun notifyAADSConfigurationUpdated() {
        if (getNativeHandle() == 0L) {
            return
        }
        notifyUpdateAADSConfigurationImpl(getNativeHandle())
    }

    fun notifyWebLogin() {
        if (getNativeHandle() == 0L) {
            return
        }
        notifyWebLoginImpl(getNativeHandle())
    }

    private external fun getAvayaCallServiceImpl(handle: Long): Long
    private external fun getAvayaWebServiceImpl(handle: Long): Long
    private external fun notifyUpdateAADSConfigurationImpl(handle: Long)
    private external fun notifyWebLoginImpl(handle: Long)
    private external fun removeAvayaModuleListenerImpl(handle: Long, listenerHandle: Long)
    private external fun setAvayaModuleListenerImpl(handle: Long, listenerHandle: Long)
}
