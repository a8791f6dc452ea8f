package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos

/**
 * Base of the call services of the phone system integrations (Avaya, SIP integration): the registration to the
 * system, the last phone number called out, the meeting the call runs in and the service's URL actions.
 */
abstract class CallServiceBase(nativeHandle: Long) : ICallService(nativeHandle) {

    abstract fun getLastRegistration(): Long

    abstract fun getMeetingState(): Int

    abstract fun setPreviousCalloutPhonenumber(phoneNumber: String?): Boolean

    abstract fun getPreviousCalloutPhonenumber(): String?

    abstract fun getRegisterInfo(): PhoneProtos.SipPhoneIntegration?

    abstract fun setRegisterInfo(integration: PhoneProtos.SipPhoneIntegration): Boolean

    abstract fun getUrlActionAPI(): ISIPUrlActionAPI?

    abstract fun isToggleAudioForUnHoldPromptReaded(): Boolean

    abstract fun setToggleAudioForUnHoldPromptAsReaded(readed: Boolean?)

    abstract fun stopCurrentMeet(): Boolean

    abstract fun notifyMeetingToTurnOnOffAudio(mute: Boolean): Boolean

    /** Sets the service's listener; a service sets the one of its system. */
    open fun setListener() {}

    open fun removeListener() {}

    open fun setSIPCallServiceListener() {}

    open fun removeSIPCallServiceListener() {}
}
