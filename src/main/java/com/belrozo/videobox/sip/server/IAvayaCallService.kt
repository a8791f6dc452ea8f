/*
 * Wraps a native call-service object that is reached through the Long handle from
 * getNativeHandle(), and forwards each method to a private external function. Every method first
 * checks that handle, and many also check their String arguments. When the handle is zero or a
 * required argument is null, the method returns a fixed fallback (0, NO_STATE, false or null) or
 * does nothing, and native code is not called. Registration data crosses the boundary in both
 * directions as serialized PhoneProtos.SipPhoneIntegration bytes. The listener methods pass the
 * native handler of the shared IAvayaCallServiceListenerUI instance.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos

import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.StringUtil
import us.zoom.proguard.Logger

class IAvayaCallService(nativePtr: Long) : CallServiceBase(nativePtr) {

    companion object {
        private const val TAG = "IAvayaCallService"

        /**
         * Fallback meeting state, 0, that getMeetingState returns when there is no native handle.
         */
        const val NO_STATE = 0
    }

    /**
     * Returns a raw native pointer that the caller must wrap. 0 is also what a missing service
     * handle yields.
     */
    override fun getCallItemByIndex(index: Int): Long {
        if (getNativeHandle() == 0L) {
            return 0
        }
        return getCallItemByIndexImpl(getNativeHandle(), index)
    }

    /**
     * A null callID returns 0 without calling native code, the same result as a missing handle.
     */
    override fun getCallItemByCallID(callID: String?): Long {
        if (getNativeHandle() == 0L || callID == null) {
            return 0
        }
        return getCallItemByCallIDImpl(getNativeHandle(), callID)
    }

    override fun getLastRegistration(): Long {
        if (getNativeHandle() == 0L) {
            return 0
        }
        return getLastRegistrationImpl(getNativeHandle())
    }

    override fun getMeetingState(): Int {
        if (getNativeHandle() == 0L) {
            return NO_STATE
        }
        return getMeetingStateImpl(getNativeHandle())
    }

    /**
     * StringUtil.safeString turns the nullable argument into the non-null String that the external
     * signature requires.
     */
    override fun setPreviousCalloutPhonenumber(phoneNumber: String?): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }
        return setPreviousCalloutPhonenumberImpl(getNativeHandle(), StringUtil.safeString(phoneNumber))

    }

    /**
     * The external function is declared non-null, so here null comes only from a missing handle.
     */
    override fun getPreviousCalloutPhonenumber(): String? {
        if (getNativeHandle() == 0L) {
            return null
        }
        return getPreviousCalloutPhonenumberImpl(getNativeHandle())
    }

    /**
     * Returns null for a missing handle, a null or zero-length byte array, or bytes that fail to
     * parse. For example, an empty array skips parseFrom entirely, while malformed bytes are
     * logged under TAG and then fall through to null.
     */
    override fun getRegisterInfo(): PhoneProtos.SipPhoneIntegration? {
        if (getNativeHandle() == 0L) {
            return null
        }
        try {
            getRegisterInfoImpl(getNativeHandle())?.let {
                if ((it.isNotEmpty())) {
                    return PhoneProtos.SipPhoneIntegration.parseFrom(it)
                }
            }
        } catch (e: InvalidProtocolBufferException) {
            Logger.error(TAG, "getRegsiterInfo", e)
        }

        return null
    }

    /**
     * Builds a new ISIPUrlActionAPI wrapper on every call, and only when the native side returns a
     * nonzero handler.
     */
    override fun getUrlActionAPI(): ISIPUrlActionAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        val urlActionAPIHandler = getUrlActionAPIImpl(getNativeHandle())
        if (urlActionAPIHandler == 0L) {
            return null
        }
        return ISIPUrlActionAPI(urlActionAPIHandler)
    }

    /**
     * Initializes the shared listener lazily. init() runs only if the listener is not yet
     * initialized, and a zero result stops registration. An already initialized listener is
     * registered directly with its mNativeHandler.
     */
    override fun setListener() {
        if (getNativeHandle() == 0L) {
            return
        }
        val listener = IAvayaCallServiceListenerUI.instance
        if (!listener.initialized() && listener.init() == 0L) {
            return
        }
        setListenerImpl(getNativeHandle(), listener.mNativeHandler)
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
     * Never initializes the listener. If the listener was never set up there is nothing to remove,
     * so the method returns early.
     */
    override fun removeListener() {
        if (getNativeHandle() == 0L) {
            return
        }
        val listener = IAvayaCallServiceListenerUI.instance
        if (!listener.initialized()) {
            return
        }
        removeListenerImpl(getNativeHandle(), listener.mNativeHandler)
    }

    /**
     * The proto is serialized here, and the native side receives only the bytes.
     */
    override fun setRegisterInfo(integration: PhoneProtos.SipPhoneIntegration): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }
        val bytes = integration.toByteArray()
        return setRegisterInfoImpl(getNativeHandle(), bytes)
    }

    /**
     * A null readed is sent as false. The native Boolean result is discarded.
     */
    override fun setToggleAudioForUnHoldPromptAsReaded(readed: Boolean?) {
        if (getNativeHandle() == 0L) {
            return
        }
        setToggleAudioForUnHoldPromptAsReadedImpl(getNativeHandle(), readed != null && readed)
    }

    override fun notifyMeetingToTurnOnOffAudio(mute: Boolean): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }
        return notifyMeetingToTurnOnOffAudioImpl(getNativeHandle(), mute)
    }

    fun register() {
        if (getNativeHandle() == 0L) {
            return
        }
        registerImpl(getNativeHandle())
    }

    fun declinePushCall(callID: String?) {
        if (getNativeHandle() == 0L||callID == null) {
            return
        }
        declinePushCallImpl(getNativeHandle(), callID)
    }

    /**
     * All three strings must be non-null. A single null silently skips the native accept.
     */
    fun acceptPushCall(callID: String?, normalizedSIP: String?, caller: String?) {
        if (getNativeHandle() == 0L||callID == null||normalizedSIP == null||caller == null) {
            return
        }
        acceptPushCallImpl(getNativeHandle(), callID, normalizedSIP, caller)

    }

    fun notifyReceivedPushCall(callID: String?) {
        if (getNativeHandle() == 0L||callID == null) {
            return
        }
        notifyReceivedPushCallImpl(getNativeHandle(), callID)
    }
    /**
     * Both tokens are required. If either one is null, nothing is sent.
     */
    fun setupPushToken(pushToken: String?, voipToken: String?) {
        if (getNativeHandle() == 0L||pushToken==null||voipToken==null) {
            return
        }
        setupPushTokenImpl(getNativeHandle(), pushToken, voipToken)
    }


    //====================================Native Methods============================
    private external fun getCallItemByIndexImpl(nativeHandle: Long, index: Int): Long

    private external fun getCallItemByCallIDImpl(nativeHandle: Long, callID: String): Long

    private external fun getLastRegistrationImpl(nativeHandle: Long): Long

    private external fun isToggleAudioForUnHoldPromptReadedImpl(nativeHandle: Long): Boolean

    private external fun getMeetingStateImpl(nativeHandle: Long): Int

    private external fun getUrlActionAPIImpl(nativeHandle: Long): Long

    /**
     * Nullable return, which getRegisterInfo checks along with emptiness before parsing.
     */
    private external fun getRegisterInfoImpl(nativeHandle: Long): ByteArray?

    private external fun notifyMeetingToTurnOnOffAudioImpl(nativeHandle: Long, mute: Boolean): Boolean

    private external fun setRegisterInfoImpl(nativeHandle: Long, bytes: ByteArray): Boolean

    /**
     * Declared as returning non-null String, even though the Kotlin wrapper exposes String?.
     */
    private external fun getPreviousCalloutPhonenumberImpl(nativeHandle: Long): String

    private external fun setPreviousCalloutPhonenumberImpl(nativeHandle: Long, phone: String): Boolean

    /**
     * Its Boolean result is ignored by setToggleAudioForUnHoldPromptAsReaded.
     */
    private external fun setToggleAudioForUnHoldPromptAsReadedImpl(nativeHandle: Long, readed: Boolean): Boolean

    private external fun setListenerImpl(nativeHandle: Long, listener: Long)

    private external fun removeListenerImpl(nativeHandle: Long, listener: Long)

    private external fun registerImpl(nativeHandle: Long)

    private external fun stopCurrentMeetImpl(nativeHandle: Long): Boolean

    private external fun notifyReceivedPushCallImpl(nativeHandle: Long, callID: String)

     private external fun declinePushCallImpl(nativeHandle: Long, callID: String)

    /**
     * The argument order matches acceptPushCall, and all three strings are guaranteed non-null by
     * the wrapper's checks.
     */
    private external fun acceptPushCallImpl(nativeHandle: Long,callID: String,normalizedSIP: String,caller: String)

    private external fun setupPushTokenImpl(nativeHandle: Long,pushToken: String,voipToken: String)


}
