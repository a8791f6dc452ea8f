package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos

/**
 * The result of the phone's registration to the SIP server: the registration status, the server's response code
 * and description, and the details.
 */
class SipCallStatusInfo(proto: PhoneProtos.CmmSIPCallRegResultProto?) {

    private val regStatus: Int = proto?.regStatus ?: 0
    private val respCode: Int = proto?.respCode ?: 0
    private val respDesc: String? = proto?.respDesc
    private val regDetail: String? = proto?.regDetail

    fun getRegStatus(): Int {
        return regStatus
    }

    fun getRespCode(): Int {
        return respCode
    }

    fun getRespDesc(): String? {
        return respDesc
    }

    fun getRegDetail(): String? {
        return regDetail
    }
}
