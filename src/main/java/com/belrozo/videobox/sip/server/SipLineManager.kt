package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.view.sip.CmmCallParkParamBean
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtil

/**
 * The user's phone lines (own and shared): which lines there are, the caller ids the user may call out with,
 * the intercom users and the calls parked on the shared lines. Line events reach the listeners through
 * [ISIPLineMgrEventSinkUI].
 */
class SipLineManager private constructor() {

    companion object {
        private const val TAG = "SipLineManager"

        private val sInstance: SipLineManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SipLineManager()
        }

        @JvmStatic
        fun getInstance(): SipLineManager {
            return sInstance
        }

        /** Same as [getInstance]. */
        @JvmStatic
        fun p(): SipLineManager {
            return sInstance
        }
    }

    private var mCallerIdList: List<PhoneProtos.PBXNumber>? = null
    private var mIntercomCallUsers: List<PhoneProtos.PBXIntercomCallUserProto> = emptyList()

    /** The call parked at each location number of a shared line, with its call id. */
    private val mParkedCalls = HashMap<Int, Pair<String?, CmmCallParkParamBean>>()

    fun addListener(listener: ISIPLineMgrEventSinkUI.LineEventListener?) {
        val sink = ISIPLineMgrEventSinkUI.getInstance()
        if (!sink.initialized()) {
            sink.init()
        }
        sink.addListener(listener)
    }

    fun removeListener(listener: ISIPLineMgrEventSinkUI.LineEventListener?) {
        ISIPLineMgrEventSinkUI.getInstance().removeListener(listener)
    }

    fun hasLine(lineId: String?): Boolean {
        if (StringUtil.isEmptyOrNull(lineId)) {
            return false
        }
        return hasLineImpl(StringUtil.safeString(lineId))
    }

    /** The numbers the user may show as caller id. */
    fun getCallerIdList(): List<PhoneProtos.PBXNumber>? {
        var list = mCallerIdList
        if (list == null) {
            list = loadCallerIdList()
            mCallerIdList = list
        }
        return list
    }

    /** The PBX user information was refreshed: the caller ids are read again. */
    fun S() {
        mCallerIdList = loadCallerIdList()
    }

    private fun loadCallerIdList(): List<PhoneProtos.PBXNumber>? {
        val data = getCallerIdListImpl()
        if (data == null || data.isEmpty()) {
            return null
        }
        return try {
            PhoneProtos.PBXNumberList.parseFrom(data).numbersList
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "loadCallerIdList, parse content failed!")
            null
        }
    }

    /** Whether caller ids that are blocked for the user are left out of the choice. */
    fun shouldHideBlockedCallerIds(): Boolean {
        return shouldHideBlockedCallerIdsImpl()
    }

    /** Keeps the users that may be called over the intercom. */
    fun b(intercomCallUsers: List<PhoneProtos.PBXIntercomCallUserProto>?) {
        mIntercomCallUsers = intercomCallUsers ?: emptyList()
        Logger2.e(TAG, "intercom call users updated, %d", mIntercomCallUsers.size)
    }

    /** Keeps the call parked at [locNum] of a shared line. */
    fun saveParkParam(locNum: Int, callId: String?, bean: CmmCallParkParamBean) {
        synchronized(mParkedCalls) {
            mParkedCalls[locNum] = Pair(callId, bean)
        }
    }

    private external fun hasLineImpl(lineId: String): Boolean

    private external fun getCallerIdListImpl(): ByteArray?

    private external fun shouldHideBlockedCallerIdsImpl(): Boolean
}
