/*
 * Receives call-service events through protected On* entry points. Each one wraps a private *Impl
 * method in a try/catch that hands any Throwable to the thread's default uncaught-exception
 * handler. Most Impl methods log, update CmmSIPCallManager and the stats or event trackers, then
 * fan the event out to every registered ICallServiceListener. The terminate, status-update,
 * remote-failure and action-result events stop early when the call item has call type 10.
 * Byte-array payloads for indicator status and registration are parsed as protobuf messages before
 * dispatch, and a single shared instance is created lazily and paired with a native handle through
 * nativeInit/nativeUninit.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.CompliantUserUtil
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingJoinUtil
import us.zoom.proguard.PBXFeatureUtil
import us.zoom.proguard.SipCallEventTracker
import us.zoom.proguard.SipCallStatsTracker
import com.belrozo.videobox.sip.server.SipCallStatusInfo
import us.zoom.proguard.StringUtil
import us.zoom.proguard.UiListener

/*
 * 监听来自Call Service的事件
 */
class ICallServiceListenerUI : ListenerUIBase() {
    companion object {
        const val TAG = "ICallServiceListenerUI"

        @JvmStatic
        val instance: ICallServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ICallServiceListenerUI() }
    }

    /**
     * Callbacks that the Impl methods forward to. Every object in mListenerList is cast to this
     * type, so a listener of any other type throws ClassCastException during dispatch, which the
     * surrounding wrapper then hands to the uncaught-exception handler.
     */
    interface ICallServiceListener: UiListener {
        fun OnCallTerminate(callId: String, reason: Int)
        fun OnCallStatusUpdate(callId: String, status: Int)
        fun OnSendDTMFResult(callId: String, key: String, result: Boolean)
        fun OnCallTransferResult(callId: String, transferResult: Int)
        fun OnHangupAllCallsResult(result: Boolean)
        fun OnNewCallGenerated(callId: String, status: Int)
        fun OnCallRemoteOperationFail(callId: String, reason: Int, detail: String?)
        fun OnCallActionResult(callId: String, callAction: Int, result: Boolean, actionParam: Int)
        fun OnPeerInfoUpdated(callId: String?)
        fun OnUpdateIndicatorStatus(callId: String, status: PhoneProtos.CmmIndicatorStatus)
        fun OnRegisterResult(result: SipCallStatusInfo)
    }

    /**
     * Empty implementations of every callback, so a subclass overrides only the events it needs.
     */
    open class ICallServiceListenerAdapter: ICallServiceListener {
        override fun OnCallTerminate(callId: String, reason: Int) {
        }

        override fun OnCallStatusUpdate(callId: String, status: Int) {
        }

        override fun OnSendDTMFResult(callId: String, key: String, result: Boolean) {
        }

        override fun OnCallTransferResult(callId: String, transferResult: Int) {
        }

        override fun OnHangupAllCallsResult(result: Boolean) {
        }

        override fun OnNewCallGenerated(callId: String, status: Int) {
        }

        override fun OnCallRemoteOperationFail(callId: String, reason: Int, detail: String?) {
        }

        override fun OnCallActionResult(callId: String, callAction: Int, result: Boolean, actionParam: Int) {
        }

        override fun OnPeerInfoUpdated(callId: String?) {
        }

        override fun OnUpdateIndicatorStatus(callId: String, status: PhoneProtos.CmmIndicatorStatus) {
        }

        override fun OnRegisterResult(result: SipCallStatusInfo) {
        }

    }

    /**
     * Returns before touching the manager, stats tracker or listeners when the call exists with
     * call type 10; an unknown callId, giving a null item, still goes through the full path.
     */
    private fun OnCallTerminateImpl(callId: String, reason: Int) {
        Logger2.e(TAG, "OnCallTerminateImpl begin, %s,%d", callId, reason)
        val cmmSIPCallItem = CmmSIPCallManager.getInstance().getCallItem(callId)
        if (cmmSIPCallItem != null) {
            if (cmmSIPCallItem.getCallType() == 10) {
                // user compliant to join Meeting
                Logger2.e(TAG, "OnCallTerminate: Compliant User join Meeting remove UI CallBack"
                        + "reason:" + reason)
                return
            }
        }

        CmmSIPCallManager.getInstance().OnCallTerminate(callId, reason)
        SipCallStatsTracker.getInstance().onCallTerminate(callId, reason)

        val listeners = mListenerList.all
        for (l in listeners) {
            (l as ICallServiceListener).OnCallTerminate(callId, reason)
        }

        // Runs only after every listener has been notified, so listeners are called after the
        // manager's OnCallTerminate but before handleCallTerminated.
        CmmSIPCallManager.getInstance().handleCallTerminated(callId)
        Logger2.e(TAG, "OnCallTerminateImpl end")
    }

    /**
     * Uses the same call-type-10 gate as OnCallTerminateImpl; otherwise the manager and the stats
     * tracker are updated before any listener is called.
     */
    private fun OnCallStatusUpdateImpl(callId: String, status: Int) {
        Logger2.e(TAG, "OnCallStatusUpdateImpl begin, %s,%d", callId, status)
        val cmmSIPCallItem = CmmSIPCallManager.getInstance().getCallItem(callId)
        if (cmmSIPCallItem != null) {
            if (cmmSIPCallItem.getCallType() == 10) {
                // user compliant to join Meeting
                Logger2.e(TAG, "notifyOnCallStatusUpdate: Compliant User join Meeting remove UI CallBack")
                return
            }
        }
        CmmSIPCallManager.getInstance().OnCallStatusUpdate(callId, status)
        SipCallStatsTracker.getInstance().onCallStatusUpdate(callId, status);
        val listeners = mListenerList.all
        for (l in listeners) {
            (l as ICallServiceListener).OnCallStatusUpdate(callId, status)
        }
        Logger2.e(TAG, "OnCallStatusUpdateImpl end")
    }

    /**
     * Unlike most handlers, this one takes nullable values. An empty or null callId drops the
     * event, and both strings are passed through StringUtil.safeString so they fit the listener's
     * non-null String parameters.
     */
    private fun OnSendDTMFResultImpl(callId: String?, key: String?, result: Boolean) {
        Logger2.e(TAG, "OnSendDTMFResultImpl begin, %s,%s,%b", callId, key, result)
        if (StringUtil.isEmptyOrNull(callId)) {
            return
        }
        val listeners = mListenerList.all
        for (l in listeners) {
            (l as ICallServiceListener).OnSendDTMFResult(StringUtil.safeString(callId),
                StringUtil.safeString(key), result)
        }
        Logger2.e(TAG, "OnSendDTMFResultImpl end")
    }

    /**
     * No call-type check is made here: the manager's handleCallTransferResult runs first, then
     * every listener.
     */
    private fun OnCallTransferResultImpl(callId: String, transferResult: Int) {
        Logger2.e(TAG, "OnCallTransferResultImpl begin, %s,%d", callId, transferResult)
        CmmSIPCallManager.getInstance().handleCallTransferResult(callId, transferResult)
        val listeners = mListenerList.all
        for (l in listeners) {
            (l as ICallServiceListener).OnCallTransferResult(callId, transferResult)
        }
        Logger2.e(TAG, "OnCallTransferResultImpl end")
    }

    /**
     * Only the stats tracker is told before the listeners; the call manager is not involved in
     * this event.
     */
    private fun OnHangupAllCallsResultImpl(result: Boolean) {
        Logger2.e(TAG, "OnHangupAllCallsResult begin, %b", result)
        SipCallStatsTracker.getInstance().onHangupAllCallsResult(result);
        val listeners = mListenerList.all
        for(l in listeners) {
            (l as ICallServiceListener).OnHangupAllCallsResult(result)
        }
        Logger2.e(TAG, "OnHangupAllCallsResult end")
    }

    /**
     * The order is event tracker, call manager, stats tracker, then listeners, with no call-type
     * filter.
     */
    private fun OnNewCallGeneratedImpl(callId: String, status: Int) {
        Logger2.e(TAG, "OnNewCallGeneratedImpl begin, %s,%d", callId, status)
	SipCallEventTracker.getInstance().onNewCallGenerated(callId, status);
        CmmSIPCallManager.getInstance().handleNewCallGenerated(callId, status)
	SipCallStatsTracker.getInstance().onNewCallGenerated(callId, status);
        val listeners = mListenerList.all
        for (l in listeners) {
            (l as ICallServiceListener).OnNewCallGenerated(callId, status)
        }
        Logger2.e(TAG, "OnNewCallGeneratedImpl end")
    }

    private fun OnCallRemoteOperationFailImpl(callId: String, reason: Int, codeDetail: String?) {
        Logger2.e(TAG, "OnCallRemoteOperationFailImpl begin, %s,%d,%s", callId, reason, codeDetail)
        // reason 807 is handled here and not forwarded to the listeners
        if (PBXFeatureUtil.isPbxFeatureEnabled() && reason == 807) {
            if (CompliantUserUtil.isCompliantUser()) {
                MeetingJoinUtil.joinMeeting()
            } else {
                CmmSIPCallManager.getInstance().handleRemoteOperationFailure()
            }
            return
        }
        // Past the 807 branch, an empty or null callId drops the event without notifying the
        // manager or listeners.
        if (StringUtil.isEmptyOrNull(callId)) {
            return
        }
        Logger2.e(TAG, "OnCallRemoteOperationFailImpl begin, %s,%d,%s", callId, reason,
            StringUtil.safeString(codeDetail))
        val cmmSIPCallItem = CmmSIPCallManager.getInstance().getCallItem(callId)
        if (cmmSIPCallItem != null) {
            if (cmmSIPCallItem.getCallType() == 10) {
                // user compliant to join Meeting
                Logger2.e(TAG, "OnCallRemoteOperationFail: Compliant User join Meeting remove UI CallBack"
                        + "codeDetail:" + StringUtil.safeString(codeDetail) + ",reasonCode" + reason)
                return
            }
        }
        // The manager receives codeDetail through StringUtil.safeString, while the listeners below
        // get the raw nullable value.
        CmmSIPCallManager.getInstance().handleCallRemoteOperationFail(callId, reason, StringUtil.safeString(codeDetail))
        val listeners = mListenerList.all
        for (l in listeners) {
            (l as ICallServiceListener).OnCallRemoteOperationFail(callId, reason, codeDetail)
        }
        Logger2.e(TAG, "OnCallRemoteOperationFailImpl end")
    }

    /**
     * Uses the same call-type-10 gate as the other per-call handlers, then notifies the manager
     * before the listeners.
     */
    private fun OnCallActionResultImpl(callId: String, callAction: Int, result: Boolean, actionParam: Int) {
        Logger2.e(TAG, "OnCallActionResultImpl begin, %s,%d,%b,%d", callId, callAction, result,
            actionParam)
        val cmmSIPCallItem = CmmSIPCallManager.getInstance().getCallItem(callId)
        if (cmmSIPCallItem != null) {
            if (cmmSIPCallItem.getCallType() == 10) {
                // user compliant to join Meeting
                Logger2.e(TAG, "OnCallActionResult: Compliant User join Meeting remove UI CallBack")
                return
            }
        }
        CmmSIPCallManager.getInstance().handleCallActionResult(callId, callAction, result, actionParam)
        val listeners = mListenerList.all
        for (l in listeners) {
            (l as ICallServiceListener).OnCallActionResult(callId, callAction, result, actionParam)
        }
        Logger2.e(TAG, "OnCallActionResultImpl end")
    }

    /**
     * Forwards the nullable callId unchanged, with no call lookup or filtering.
     */
    private fun OnPeerInfoUpdatedImpl(callId: String?) {
        Logger2.e(TAG, "OnPeerInfoUpdatedImpl begin, %s", callId)
        val listeners = mListenerList.all
        for (l in listeners) {
            (l as ICallServiceListener).OnPeerInfoUpdated(callId)
        }
        Logger2.e(TAG, "OnPeerInfoUpdatedImpl end")
    }

    /**
     * A null payload, or one that fails to parse as CmmIndicatorStatus, is dropped after logging,
     * so listeners only ever receive a decoded message.
     */
    private fun OnUpdateIndicatorStatusImpl(callId: String, status: ByteArray?) {
        Logger2.e(TAG, "OnUpdateIndicatorStatusImpl begin")
        if (status == null) {
            return
        }
        val indicatorStatus: PhoneProtos.CmmIndicatorStatus
        try {
            indicatorStatus = PhoneProtos.CmmIndicatorStatus.parseFrom(status)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.logException(TAG, e, "OnUpdateIndicatorStatusImpl, parse content failed!")
            return
        }
        Logger2.e(TAG, "OnUpdateIndicatorStatusImpl callId:%s,status:%f,%b,%b,%b,%d", callId,
                indicatorStatus.callQuality, indicatorStatus.hasHdFlag, indicatorStatus.hasEncryptFlag,
                indicatorStatus.hasPqE2EFlag, indicatorStatus.callMode)
        val listeners = mListenerList.all
        for (l in listeners) {
            (l as ICallServiceListener).OnUpdateIndicatorStatus(callId, indicatorStatus)
        }
        Logger2.e(TAG, "OnUpdateIndicatorStatusImpl end")
    }

    /**
     * Unlike the indicator handler, this one does not drop a null, empty or unparsable payload. In
     * those cases cmmSIPCallReg stays null, and a SipCallStatusInfo is still built from it and
     * delivered to the manager and every listener.
     */
    private fun OnRegisterResultImpl(result: ByteArray?) {
        Logger2.e(TAG, "OnRegisterResultImpl start")
        val listeners = mListenerList.all
        var cmmSIPCallReg: PhoneProtos.CmmSIPCallRegResultProto? = null
        if (result != null && result.size > 0)
            try {
                cmmSIPCallReg = PhoneProtos.CmmSIPCallRegResultProto.parseFrom(result)
            } catch (e: InvalidProtocolBufferException) {
                Logger2.logException(TAG, e, "[OnRegisterResultImpl]exception")
            }

        val regResult = SipCallStatusInfo(cmmSIPCallReg)
        Logger2.e(TAG, "OnRegisterResultImpl %d, %d, %s, %s", regResult.getRegStatus(),regResult.getRespCode(),regResult.getRespDesc() ,regResult.getRegDetail());
        CmmSIPCallManager.getInstance().handleRegisterResult(regResult);
        for (l in listeners) {
            (l as ICallServiceListener).OnRegisterResult(regResult)
        }
        Logger2.e(TAG, "OnRegisterResultImpl end");
    }

    /**
     * Returns whatever handle the native nativeInitImpl produces.
     */
    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    /**
     * The handle is released only when initialized() reports true, and mNativeHandler is set to 0
     * after the native release.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    /**
     * Public entry points that let Kotlin code raise these two events through the same
     * exception-guarded path used for service callbacks.
     */
    fun handleOnCallTerminate(callId: String, reason: Int) {
        OnCallTerminate(callId, reason)
    }

    fun handleOnNewCallGenerated(callId: String, status: Int) {
        OnNewCallGenerated(callId, status)
    }

    /**
     * A Throwable from the Impl is passed to the thread's default uncaught-exception handler
     * instead of propagating to the caller; if no default handler is set, it is discarded. Every
     * protected On* wrapper below follows this pattern.
     */
    protected fun OnCallTerminate(callId: String, reason: Int) {
        try {
            OnCallTerminateImpl(callId, reason)
        } catch (t: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnCallStatusUpdate(callId: String, status: Int) {
        try {
            OnCallStatusUpdateImpl(callId, status)
        } catch (t: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnSendDTMFResult(callId: String?, key: String?, result: Boolean) {
        try {
            OnSendDTMFResultImpl(callId, key, result)
        } catch (t: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnCallTransferResult(callId: String, transferResult: Int) {
        try {
            OnCallTransferResultImpl(callId, transferResult)
        } catch (t: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnHangupAllCallsResult(result: Boolean) {
        try {
            OnHangupAllCallsResultImpl(result)
        } catch (t: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnNewCallGenerated(callId: String, status: Int) {
        try {
            OnNewCallGeneratedImpl(callId, status)
        } catch (t: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnCallRemoteOperationFail(callId: String, reason: Int, detail: String?) {
        try {
            OnCallRemoteOperationFailImpl(callId, reason, detail)
        } catch (t: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnCallActionResult(callId: String, callAction: Int, result: Boolean, actionParam: Int) {
        try {
            OnCallActionResultImpl(callId, callAction, result, actionParam)
        } catch (t: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnPeerInfoUpdated(callId: String?) {
        try {
            OnPeerInfoUpdatedImpl(callId)
        } catch (t: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnUpdateIndicatorStatus(callId: String, status: ByteArray?) {
        try {
            OnUpdateIndicatorStatusImpl(callId, status)
        } catch (t: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    /**
     * The payload may be null here; OnRegisterResultImpl still builds and delivers a result in
     * that case.
     */
    protected fun OnRegisterResult(result: ByteArray?) {
        try {
            OnRegisterResultImpl(result)
        } catch (t: Throwable) {
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            defaultHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    /**
     * nativeInitImpl supplies the handle returned by nativeInit, and nativeUninitImpl receives
     * mNativeHandler on teardown.
     */
    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)
}
