package com.belrozo.videobox.sip.server

import android.content.Context
import android.content.Intent
import com.belrozo.videobox.IntegrationActivity
import com.belrozo.videobox.VideoBoxApplication
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtil
import us.zoom.proguard.ZmCallNotificationHelper

/**
 * Incoming Avaya calls announced by push: keeps the pushed calls (by session id, with the Avaya call id as
 * trace id) until they are answered, cancelled or shown, and passes the pushes to the Avaya call service.
 */
class CmmAvayaNosManager private constructor() {

    companion object {
        private const val TAG = "CmmAvayaNosManager"

        /** Action of the intent that opens a pushed Avaya call; the call is in [EXTRA_NOS_SIP_CALL_ITEM]. */
        const val ACTION_AVAYA_NOS_CALL = "com.belrozo.videobox.sip.ACTION_AVAYA_NOS_CALL"
        const val EXTRA_NOS_SIP_CALL_ITEM = "nos_sip_call_item"

        private const val NOTIFICATION_TYPE = "AVAYA_INCOMING_CALL"

        /** A pushed call older than this has stopped ringing at the caller's side. */
        private const val PUSH_CALL_EXPIRE_MS = 60_000L

        private val sInstance: CmmAvayaNosManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CmmAvayaNosManager()
        }

        @JvmStatic
        fun getInstance(): CmmAvayaNosManager {
            return sInstance
        }
    }

    /** The pushed calls not answered or cancelled yet, by session id. */
    private val mNosCalls = LinkedHashMap<String, NosSIPCallItem>()

    /** The Avaya call ids whose push has been handled: a second push of them is not shown again. */
    private val mHandledIds = HashSet<String>()

    /** The call kept while the app was not running, shown by [handleNewNosCallInBKG]. */
    private var mPendingBKGCall: NosSIPCallItem? = null

    private fun getContext(): Context {
        return VideoBoxApplication.getNonNullInstance()
    }

    private fun getAvayaCallService(): IAvayaCallService? {
        return CmmSIPModuleManager.getInstance().getMainModule()?.getAvayaCallService()
    }

    private fun isExpired(item: NosSIPCallItem): Boolean {
        return System.currentTimeMillis() - item.timestamp > PUSH_CALL_EXPIRE_MS
    }

    /** Keeps the call unless its push was handled already or it has expired. */
    private fun addNosCall(item: NosSIPCallItem): Boolean {
        val sid = item.sid
        if (StringUtil.isEmptyOrNull(sid) || isExpired(item)) {
            return false
        }
        synchronized(mNosCalls) {
            val traceId = item.traceId
            if (traceId != null && mHandledIds.contains(traceId)) {
                return false
            }
            if (mNosCalls.containsKey(sid)) {
                return false
            }
            mNosCalls[sid] = item
            if (traceId != null) {
                mHandledIds.add(traceId)
            }
        }
        return true
    }

    /** A call was pushed while the Avaya module runs: shown unless it is a push seen before. */
    fun handleDuplicateCheckNewNosCall(item: NosSIPCallItem?) {
        if (item == null || !addNosCall(item)) {
            return
        }
        Logger2.e(TAG, "handleDuplicateCheckNewNosCall, %s", item.sid)
        showIncomingCall(item)
    }

    /**
     * A call was pushed while the app is not running.
     * @return true if the call is kept to be shown
     */
    fun isNewNosCallInBKG(item: NosSIPCallItem?): Boolean {
        if (item == null || !addNosCall(item)) {
            return false
        }
        mPendingBKGCall = item
        return true
    }

    /** Shows the call kept in the background. */
    fun handleNewNosCallInBKG() {
        val item = mPendingBKGCall ?: return
        mPendingBKGCall = null
        showIncomingCall(item)
    }

    private fun showIncomingCall(item: NosSIPCallItem) {
        val context = getContext()
        val intent = Intent(context, IntegrationActivity::class.java)
        intent.action = ACTION_AVAYA_NOS_CALL
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(EXTRA_NOS_SIP_CALL_ITEM, item)
        val callerName = if (StringUtil.isEmptyOrNull(item.fromName)) item.from else item.fromName
        ZmCallNotificationHelper.showCallNotification(context, intent, NOTIFICATION_TYPE, callerName)
    }

    /** The session id of the pushed call with this Avaya call id. */
    fun getSidByTraceId(traceId: String?): String? {
        if (StringUtil.isEmptyOrNull(traceId)) {
            return null
        }
        synchronized(mNosCalls) {
            return mNosCalls.values.firstOrNull { it.traceId == traceId }?.sid
        }
    }

    /** Marks the push of this Avaya call id as handled. */
    fun addHandledSid(id: String?) {
        if (StringUtil.isEmptyOrNull(id)) {
            return
        }
        synchronized(mNosCalls) {
            mHandledIds.add(id!!)
        }
    }

    /** Whether the cancel is for a pushed call that still waits. */
    fun isCancelNosSIPCall(info: CallEventInfo?): Boolean {
        val sid = info?.sid ?: return false
        synchronized(mNosCalls) {
            return mNosCalls.containsKey(sid)
        }
    }

    /** The caller cancelled: the pushed call and its notification go. */
    fun cancelNosSIPCallByEvent(info: CallEventInfo?) {
        removeNosCall(info?.sid)
    }

    /** The call was answered (here or on another device): the pushed call and its notification go. */
    fun onAnswerBySelfNosSIPCall(info: CallEventInfo?) {
        removeNosCall(info?.sid)
    }

    private fun removeNosCall(sid: String?) {
        if (sid == null) {
            return
        }
        val removed = synchronized(mNosCalls) { mNosCalls.remove(sid) }
        if (removed != null) {
            if (mPendingBKGCall === removed) {
                mPendingBKGCall = null
            }
            ZmCallNotificationHelper.cancelCallNotification(getContext())
        }
    }

    /** The in-call screen is up: the incoming-call notification is no longer needed. */
    fun finishSipIncomePop() {
        synchronized(mNosCalls) {
            mNosCalls.clear()
        }
        mPendingBKGCall = null
        ZmCallNotificationHelper.cancelCallNotification(getContext())
    }

    /** Passes the push payload to the Avaya call service. */
    fun notifyReceivedPushCall(payload: String?) {
        if (StringUtil.isEmptyOrNull(payload)) {
            return
        }
        getAvayaCallService()?.notifyReceivedPushCall(payload)
    }
}
