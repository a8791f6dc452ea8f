/*
 * Thin wrapper over a native web-service handle for call-history queries and deletion and for
 * listener registration. A 0 handle turns every call into a no-op, and isCallHistoryAvailable then
 * returns false. setListener creates the IAvayaWebServiceListenerUI singleton's native handler on
 * demand, while removeListener acts only if that singleton is already initialized.
 */
package com.belrozo.videobox.sip.server

class IAvayaWebService(private val handle: Long) {
    fun getHandle(): Long {
        return handle
    }

    fun isCallHistoryAvailable(): Boolean {
        if (handle == 0L) {
            return false
        }
        return isCallHistoryAvailableImpl(handle)
    }

    /**
     * The dialog ID list goes to native code as is; the wrapper neither copies nor checks it.
     */
    fun deleteCallHistory(dialogIds: MutableList<String>) {
        if (handle == 0L) {
            return
        }
        deleteCallHistoryImpl(handle, dialogIds)
    }

    fun deleteAllCallHistory() {
        if (handle == 0L) {
            return
        }
        deleteAllCallHistoryImpl(handle)
    }

    fun setListener() {
        if (handle == 0L) {
            return
        }

        val listenerUI = IAvayaWebServiceListenerUI.instance

        // If init() returns 0 there is no native handler, so the method returns without
        // registering.
        if (!listenerUI.initialized()) {
            if (listenerUI.init() == 0L) {
                return
            }
        }

        setListenerImpl(handle, listenerUI.mNativeHandler)
    }

    fun removeListener() {
        if (handle == 0L) {
            return
        }

        val listenerUI = IAvayaWebServiceListenerUI.instance

        // No init here: a listener never initialized was never registered, so there is nothing to
        // remove.
        if (!listenerUI.initialized()) {
            return
        }

        removeListenerImpl(handle, listenerUI.mNativeHandler)
    }

    private external fun isCallHistoryAvailableImpl(handle: Long): Boolean
    private external fun deleteCallHistoryImpl(handle: Long, dialogIDs: MutableList<String>?)
    private external fun deleteAllCallHistoryImpl(handle: Long)
    private external fun setListenerImpl(handle: Long, listenerHandle: Long)
    private external fun removeListenerImpl(handle: Long, listenerHandle: Long)
}
