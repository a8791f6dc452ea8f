/*
 * Wraps a native call-service handle taken from CallServiceBase and forwards each override to a
 * private external function, passing that handle as the first argument. Every override first
 * checks the handle, and a zero handle returns false, 0 or null, or does nothing, without touching
 * native code. Register info crosses the boundary as protobuf bytes: SipPhoneIntegration is
 * serialized on set and parsed on get. Listener registration uses the shared
 * ISIPIntegrationServiceListenerUI singleton and passes its mNativeHandler, initializing that
 * singleton on set but not on remove.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtil

// this class is responsible for interacting with the native SIPIntegrationCallService
class ISIPIntegrationCallService(nativeHandle: Long) : CallServiceBase(nativeHandle) {

    /**
     * Log tag used when register-info bytes fail to parse.
     */
    companion object {
        const val TAG = "ISIPIntegrationCallService"
    
    }

    /**
     * The proto is flattened to bytes because the native side takes a raw byte array, and the
     * native boolean result is returned unchanged.
     */
    override fun setRegisterInfo(integration: PhoneProtos.SipPhoneIntegration): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }

        val bytes = integration.toByteArray()
        return setRegisterInfoImpl(getNativeHandle(), bytes)
    }

    /**
     * The native function takes a non-null String, so the nullable number goes through
     * StringUtil.safeString before the call.
     */
    override fun setPreviousCalloutPhonenumber(phone_number: String?): Boolean {
        if (getNativeHandle() == 0L) {
            return false;
        }

        return setPreviousCalloutPhonenumberImpl(getNativeHandle(), StringUtil.safeString(phone_number))
    }

    /**
     * Unlike setSIPCallServiceListener, this never initializes the listener singleton, since an
     * uninitialized singleton cannot have been registered through that method.
     */
    override fun removeSIPCallServiceListener() {
        if (getNativeHandle() == 0L) {
            return;
        }

        val l = ISIPIntegrationServiceListenerUI.getInstance()
        if (!l.initialized()) {
            return
        }

        removeSIPCallServiceListenerImpl(getNativeHandle(), l.mNativeHandler);    
    }

    override fun getLastRegistration(): Long {
        if (getNativeHandle() == 0L) {
            return 0
        }

        return getLastRegistrationImpl(getNativeHandle())
    }

    override fun getMeetingState(): Int {
        if (getNativeHandle() == 0L) {
            return 0;
        }

        return getMeetingStateImpl(getNativeHandle());
    }

    /**
     * May return null either because the handle is zero or because native code returned null.
     */
    override fun getPreviousCalloutPhonenumber(): String? {
        if (getNativeHandle() == 0L) {
            return null;
        }

        return getPreviousCalloutPhonenumberImpl(getNativeHandle())
    }

    /**
     * A null or empty byte array yields null, as does a parse failure, which is logged instead of
     * thrown, so callers get null for "no info" and "bad info" alike.
     */
    override fun getRegisterInfo(): PhoneProtos.SipPhoneIntegration? {
        if (getNativeHandle() == 0L) {
            return null
        }

        try {
            val bytes = getRegisterInfoImpl(getNativeHandle())
            if (bytes != null && bytes.size > 0) {
                return PhoneProtos.SipPhoneIntegration.parseFrom(bytes)
            }
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, "getRegsiterInfo", e)
        }

        return null
    }

    /**
     * Native code returns an object id where 0 means no API object, and any other id is wrapped in
     * a new ISIPUrlActionAPI on each call.
     */
    override fun getUrlActionAPI(): ISIPUrlActionAPI? {
        if (getNativeHandle() == 0L) {
            return null;
        }

        val objId: Long = getUrlActionAPIImpl(getNativeHandle());
        if (objId == 0L) {
            return null;
        }

        return ISIPUrlActionAPI(objId);
    }

    /**
     * The listener singleton is initialized lazily here, and if init returns 0 no native handler
     * exists, so registration is skipped without any error.
     */
    override fun setSIPCallServiceListener() {
        if (getNativeHandle() == 0L) {
            return;
        }

        val l = ISIPIntegrationServiceListenerUI.getInstance()
        if (!l.initialized()) {
            if (l.init() == 0L) {
                return;
            }
        }

        setSIPCallServiceListenerImpl(getNativeHandle(), l.mNativeHandler);
    }

    override fun isToggleAudioForUnHoldPromptReaded(): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }

        return isToggleAudioForUnHoldPromptReadedImpl(getNativeHandle())
    }

    override fun stopCurrentMeet(): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }

        return stopCurrentMeetImpl(getNativeHandle())
    }

    /**
     * A null argument is sent to native code as false.
     */
    override fun setToggleAudioForUnHoldPromptAsReaded(readed: Boolean?) {
        if (getNativeHandle() == 0L) {
            return
        }

        setToggleAudioForUnHoldPromptAsReadedImpl(getNativeHandle(), readed ?: false)
    }

    override fun notifyMeetingToTurnOnOffAudio(isTurnOn: Boolean): Boolean {
        if (getNativeHandle() == 0L) {
            return false;
        }

        return notifyMeetingToTurnOnOffAudioImpl(getNativeHandle(), isTurnOn)
    }

    /**
     * Each external function is bound to native code by its JNI name and receives the raw handle
     * checked by its caller.
     */
    private external fun getLastRegistrationImpl(nativeHandler: Long): Long
    private external fun getMeetingStateImpl(nativeHandler: Long): Int
    private external fun getPreviousCalloutPhonenumberImpl(nativeHandler: Long): String?
    private external fun getRegisterInfoImpl(nativeHandler: Long): ByteArray?
    private external fun getUrlActionAPIImpl(nativeHandler: Long): Long
    private external fun removeSIPCallServiceListenerImpl(nativeHandler: Long, nativeHandleListener: Long)
    private external fun setRegisterInfoImpl(nativeHandler: Long, data: ByteArray): Boolean
    private external fun setPreviousCalloutPhonenumberImpl(nativeHandler: Long, phonenumber: String): Boolean
    private external fun setSIPCallServiceListenerImpl(nativeHandler: Long, nativeHandleListener: Long)
    private external fun isToggleAudioForUnHoldPromptReadedImpl(nativeHandler: Long): Boolean
    private external fun stopCurrentMeetImpl(nativeHandler: Long): Boolean
    private external fun setToggleAudioForUnHoldPromptAsReadedImpl(nativeHandler: Long, isRead: Boolean): Boolean
    private external fun notifyMeetingToTurnOnOffAudioImpl(nativeHandler: Long, isTurnOn: Boolean): Boolean
}
