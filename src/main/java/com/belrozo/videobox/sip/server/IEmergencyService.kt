/*
 * Wraps a native emergency-service handle. Each method returns early (or returns false or null)
 * when the handle is 0, and otherwise forwards to a private external call. setListener makes sure
 * the shared IEmergencyServiceListenerUI has a native handle before registering it, so its
 * listeners receive emergency events. removeListener unregisters it.
 */
package com.belrozo.videobox.sip.server

import android.text.TextUtils
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.StringUtil

class IEmergencyService constructor(val handle: Long) {
    fun removeListener() {
        if (handle == 0L) {
            return
        }
        val uiListener = IEmergencyServiceListenerUI.instance
        // A listener object that never initialized has no native handle to unregister, so nothing
        // is done.
        if (!uiListener.initialized()) {
            return
        }
        removeListenerImpl(handle, uiListener.mNativeHandler)
    }

    fun checkNomadic911(bssid: String?) {
        if (handle == 0L) {
            return
        }
        checkNomadic911Impl(handle, StringUtil.safeString(bssid))
    }

    fun setListener() {
        if (handle == 0L) {
            return
        }
        val uiListener = IEmergencyServiceListenerUI.instance
        if (!uiListener.initialized()) {
            // A returned 0 means init produced no handle, so registration is skipped.
            val ret = uiListener.init()
            if (ret == 0L) {
                return
            }
        }
        setListenerImpl(handle, uiListener.mNativeHandler)
    }

    val locationMgr: ISIPLocationMgr?
        get() {
            if (handle == 0L) {
                return null
            }
            val mgrImpl = getLocationMgrImpl(handle)
            // A 0 from native means there is no manager, which is reported as null rather than as
            // a wrapper around an invalid pointer.
            return if (mgrImpl != 0L) ISIPLocationMgr(mgrImpl) else null
        }

    fun updateMobileEmergencyLocation(emLocation: PhoneProtos.CmmSIPCallNomadicLocation) {
        if (handle == 0L) {
            return
        }
        // The location proto is serialized so the native call receives plain bytes.
        val pbData = emLocation.toByteArray()
        updateMobileEmergencyLocationImpl(handle, pbData)
    }

    fun bargeEmergencyCall(callId: String?): Boolean {
        // Null and empty call IDs both fail before native code is reached.
        if (TextUtils.isEmpty(callId)) {
            return false
        }
        if (handle == 0L) {
            return false
        }
        return bargeEmergencyCallImpl(handle, StringUtil.safeString(callId))
    }

    private external fun bargeEmergencyCallImpl(handle: Long, callId: String): Boolean

    private external fun checkNomadic911Impl(handle: Long, bssid: String)

    private external fun getLocationMgrImpl(handle: Long): Long

    private external fun removeListenerImpl(handle: Long, uiHandle: Long)

    private external fun setListenerImpl(handle: Long, uiHandle: Long)

    private external fun updateMobileEmergencyLocationImpl(handle: Long, emLocationData: ByteArray)
}
