package com.belrozo.videobox.sip.server

import android.content.Context
import android.content.Intent
import com.belrozo.videobox.IntegrationActivity
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtil
import us.zoom.proguard.ZmCallNotificationHelper

/**
 * Incoming Zoom Phone calls announced by push (NOS): keeps the pushed calls until they are taken or cancelled,
 * shows the incoming-call notification, and drops the calls whose cancel push came first.
 */
class CmmSIPNosManager private constructor() {

    companion object {
        private const val TAG = "CmmSIPNosManager"

        /** Action of the intent that opens a pushed incoming call; the call is in [EXTRA_NOS_SIP_CALL_ITEM]. */
        const val ACTION_NOS_SIP_CALL = "com.belrozo.videobox.sip.ACTION_NOS_SIP_CALL"
        const val EXTRA_NOS_SIP_CALL_ITEM = "nos_sip_call_item"

        private const val NOTIFICATION_TYPE = "SIP_INCOMING_CALL"

        /** A pushed call older than this has stopped ringing at the caller's side. */
        private const val PUSH_CALL_EXPIRE_MS = 60_000L

        private val sInstance: CmmSIPNosManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CmmSIPNosManager()
        }

        @JvmStatic
        fun getInstance(): CmmSIPNosManager {
            return sInstance
        }

        /** Same as [getInstance]. */
        @JvmStatic
        fun h(): CmmSIPNosManager {
            return sInstance
        }
    }

    /** The pushed calls not taken or cancelled yet, by session id. */
    private val mNosCalls = LinkedHashMap<String, NosSIPCallItem>()

    /** Cancel pushes that came before their call, by session id. */
    private val mCancelInfos = HashMap<String, CallEventInfo>()

    /** The session of the pushed call the incoming-call notification shows, null for none. */
    private var mShownSid: String? = null

    private fun getContext(): Context {
        return VideoBoxApplication.getNonNullInstance()
    }

    /** Whether a pushed call waits to be taken. */
    fun hasNosSIPCall(): Boolean {
        synchronized(mNosCalls) {
            return mNosCalls.isNotEmpty()
        }
    }

    private fun isExpired(item: NosSIPCallItem): Boolean {
        return System.currentTimeMillis() - item.timestamp > PUSH_CALL_EXPIRE_MS
    }

    /** Keeps the call unless it was cancelled already or has expired. */
    private fun addNosSIPCall(item: NosSIPCallItem): Boolean {
        val sid = item.sid
        if (StringUtil.isEmptyOrNull(sid)) {
            return false
        }
        synchronized(mNosCalls) {
            if (mCancelInfos.remove(sid) != null) {
                Logger2.e(TAG, "push call %s was cancelled before it came", sid)
                return false
            }
            if (isExpired(item)) {
                Logger2.e(TAG, "push call %s has expired", sid)
                return false
            }
            if (mNosCalls.containsKey(sid)) {
                return false
            }
            mNosCalls[sid] = item
        }
        return true
    }

    /** A call was pushed while the phone module runs: the core checks it is not a call it already has. */
    fun handleIncomingPushCall(item: NosSIPCallItem?) {
        if (item == null || !addNosSIPCall(item)) {
            return
        }
        Logger2.e(TAG, "handleIncomingPushCall, %s", item.sid)
        CmmSIPModuleManager.getInstance().getPbxModule()?.getPBXCallService()
            ?.checkInboundCallPushDuplicate(item.sid)
        showIncomingCall(item)
    }

    /**
     * A call was pushed while the app is not running.
     * @return true if the call is kept to be shown
     */
    fun handleIncomingPushCallInBG(item: NosSIPCallItem?): Boolean {
        if (item == null) {
            return false
        }
        val added = addNosSIPCall(item)
        Logger2.e(TAG, "handleIncomingPushCallInBG, %s, %b", item.sid, added)
        return added
    }

    /** Shows the latest pushed call kept in the background. */
    fun notifyIncomingPushCallInBG() {
        val item = synchronized(mNosCalls) { mNosCalls.values.lastOrNull() } ?: return
        showIncomingCall(item)
    }

    private fun showIncomingCall(item: NosSIPCallItem) {
        mShownSid = item.sid
        val context = getContext()
        val intent = Intent(context, IntegrationActivity::class.java)
        intent.action = ACTION_NOS_SIP_CALL
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(EXTRA_NOS_SIP_CALL_ITEM, item)
        val callerName = if (StringUtil.isEmptyOrNull(item.fromName)) item.from else item.fromName
        ZmCallNotificationHelper.showCallNotification(context, intent, NOTIFICATION_TYPE, callerName)
    }

    /** A cancel push came for the session: if the notification shows its call, the call rings no more. */
    fun onCancelPushCall(sid: String?) {
        Logger2.e(TAG, "onCancelPushCall, %s", sid)
        if (sid != null && sid == mShownSid) {
            mShownSid = null
            ZmCallNotificationHelper.cancelCallNotification(getContext())
        }
    }

    /** The core has the pushed call already: its pushed copy is dropped (and the next one waiting shown). */
    fun removeNosSIPCall(sid: String?) {
        val removed = synchronized(mNosCalls) { mNosCalls.remove(sid) } ?: return
        onCallGone(removed.sid)
    }

    /** A pushed call is gone: if the notification showed it, it shows the next call waiting, if any. */
    private fun onCallGone(sid: String?) {
        if (sid != null && sid != mShownSid && mShownSid != null) {
            return
        }
        mShownSid = null
        ZmCallNotificationHelper.cancelCallNotification(getContext())
        val next = synchronized(mNosCalls) { mNosCalls.values.lastOrNull() } ?: return
        showIncomingCall(next)
    }

    /** Whether the cancel is for a pushed call that still waits. */
    fun isCancelNosSIPCall(info: CallEventInfo?): Boolean {
        val sid = info?.sid ?: return false
        synchronized(mNosCalls) {
            return mNosCalls.containsKey(sid)
        }
    }

    /** Drops the pushed call and its notification. */
    fun cancelNosSIPCall(info: CallEventInfo?) {
        val sid = info?.sid ?: return
        val removed = synchronized(mNosCalls) { mNosCalls.remove(sid) }
        if (removed != null) {
            onCallGone(sid)
        }
    }

    /** Keeps a cancel push whose call has not come, so that the call is dropped when it comes. */
    fun saveCancelCallInfo(info: CallEventInfo?) {
        val sid = info?.sid
        if (info == null || StringUtil.isEmptyOrNull(sid)) {
            return
        }
        synchronized(mNosCalls) {
            mCancelInfos[sid!!] = info
        }
    }

    /**
     * The user's call queue settings changed: the pushed calls waiting that came through a queue the user no longer
     * takes calls from are dropped.
     */
    fun d(
        lastConfigs: List<PhoneProtos.CmmPBXCallQueueConfig>?,
        configs: List<PhoneProtos.CmmPBXCallQueueConfig>?,
        recv: Int
    ) {
        Logger2.e(TAG, "call queue settings updated, %d -> %d, %d", lastConfigs?.size ?: 0, configs?.size ?: 0, recv)
        val optedOut = configs?.filter { !it.receiveCall }?.map { it.number }?.toSet() ?: return
        val dropped = synchronized(mNosCalls) {
            val gone = mNosCalls.values.filter { optedOut.contains(it.calledNumber) }
            gone.forEach { mNosCalls.remove(it.sid) }
            gone
        }
        for (item in dropped) {
            onCallGone(item.sid)
        }
    }
}
