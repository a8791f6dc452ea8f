/*
 * Receives the line manager's callbacks and passes each one to every registered LineEventListener.
 * Each protected On... entry point wraps its Impl counterpart in a try block and hands any
 * Throwable to onError. A failing listener therefore ends that dispatch without propagating.
 * Byte-array payloads are parsed as protobuf messages; a payload that is null, empty or fails to
 * parse becomes null. Shared-user changes and feature flags are each delivered under two listener
 * method names. Line updates also reach a second overload when their payload parsed.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.LineRegisterResult
import us.zoom.proguard.LineUpdateInfo
import us.zoom.proguard.Logger2
import us.zoom.proguard.UiListener

/**
 * Sink of the line manager's events: registration of each line, line updates and deletions, shared line users
 * and the line's feature flags. Listeners are added through [SipLineManager.addListener].
 */
class ISIPLineMgrEventSinkUI private constructor() : NativeListenerBase() {

    /**
     * Created on the first getInstance call, once, even when several threads call it.
     */
    companion object {
        const val TAG = "ISIPLineMgrEventSinkUI"

        private val sInstance: ISIPLineMgrEventSinkUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ISIPLineMgrEventSinkUI()
        }

        @JvmStatic
        fun getInstance(): ISIPLineMgrEventSinkUI {
            return sInstance
        }
    }

    /**
     * Several pairs receive one event: onSharedUsersChanged and onSharedLineUsersChanged get the
     * same lists, and onLineFlagsChanged and onLineFeatureChanged get the same value. The two
     * onLineUpdated overloads come from one update. OnRegisterResult receives null when the
     * payload could not be parsed.
     */
    interface LineEventListener : UiListener {
        fun OnRegisterResult(lineId: String, result: LineRegisterResult?)
        fun onLineRegisterResult(lineId: String, enabled: Boolean, code: Int)
        fun onLineRegisterStatusChanged(lineId: String)
        fun onLineStatusChanged(enabled: Boolean, code: Int)
        fun onRegisterStateChanged(added: Boolean, mode: Int)
        fun onLineUpdated(lineId: String)
        fun onLineUpdated(bindNumber: String, lineData: LineUpdateInfo)
        fun onLineDeleted(lineId: String)
        fun onSharedUsersChanged(addUsers: List<String>, removedUser: List<String>, updatedUsers: List<String>)
        fun onSharedLineUsersChanged(addUsers: List<String>, removedUser: List<String>, updatedUsers: List<String>)
        fun onLineFlagsChanged(flags: Long)
        fun onLineFeatureChanged(result: Long)
    }

    /**
     * Empty defaults let a listener override only the events it handles.
     */
    open class LineEventAdapter : LineEventListener {
        override fun OnRegisterResult(lineId: String, result: LineRegisterResult?) {}
        override fun onLineRegisterResult(lineId: String, enabled: Boolean, code: Int) {}
        override fun onLineRegisterStatusChanged(lineId: String) {}
        override fun onLineStatusChanged(enabled: Boolean, code: Int) {}
        override fun onRegisterStateChanged(added: Boolean, mode: Int) {}
        override fun onLineUpdated(lineId: String) {}
        override fun onLineUpdated(bindNumber: String, lineData: LineUpdateInfo) {}
        override fun onLineDeleted(lineId: String) {}
        override fun onSharedUsersChanged(addUsers: List<String>, removedUser: List<String>, updatedUsers: List<String>) {}
        override fun onSharedLineUsersChanged(addUsers: List<String>, removedUser: List<String>, updatedUsers: List<String>) {}
        override fun onLineFlagsChanged(flags: Long) {}
        override fun onLineFeatureChanged(result: Long) {}
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        // Releases the native side only while initialized() reports true, then zeroes
        // mNativeHandler so the released handle is no longer held.
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandler: Long)

    /**
     * Reports a listener's Throwable through the default uncaught exception handler on the current
     * thread. If no default handler is set, the error is dropped.
     */
    private fun onError(th: Throwable) {
        Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), th)
    }

    /**
     * Entry point for the raw registration result bytes. Parsing and dispatch both happen in
     * OnRegisterResultImpl, so a failure in either is caught here.
     */
    protected fun OnRegisterResult(lineId: String, result: ByteArray?) {
        try {
            OnRegisterResultImpl(lineId, result)
        } catch (th: Throwable) {
            onError(th)
        }
    }

    protected fun OnLineRegisterResult(lineId: String, enabled: Boolean, code: Int) {
        try {
            OnLineRegisterResultImpl(lineId, enabled, code)
        } catch (th: Throwable) {
            onError(th)
        }
    }

    protected fun OnLineRegisterStatusChanged(lineId: String) {
        try {
            OnLineRegisterStatusChangedImpl(lineId)
        } catch (th: Throwable) {
            onError(th)
        }
    }

    protected fun OnLineStatusChanged(enabled: Boolean, code: Int) {
        try {
            OnLineStatusChangedImpl(enabled, code)
        } catch (th: Throwable) {
            onError(th)
        }
    }

    protected fun OnRegisterStateChanged(added: Boolean, mode: Int) {
        try {
            OnRegisterStateChangedImpl(added, mode)
        } catch (th: Throwable) {
            onError(th)
        }
    }

    protected fun OnLineUpdated(lineId: String, lineData: ByteArray?) {
        try {
            OnLineUpdatedImpl(lineId, lineData)
        } catch (th: Throwable) {
            onError(th)
        }
    }

    protected fun OnLineDeleted(lineId: String) {
        try {
            OnLineDeletedImpl(lineId)
        } catch (th: Throwable) {
            onError(th)
        }
    }

    /**
     * Null lists become empty lists, so the Impl and every listener always receive non-null lists.
     * For example, a null removedUsers with two added users is dispatched with sizes 2, 0, 0.
     */
    protected fun OnSharedLineUsersChanged(addUsers: List<String>?, removedUsers: List<String>?, updatedUsers: List<String>?) {
        try {
            OnSharedLineUsersChangedImpl(addUsers ?: emptyList(), removedUsers ?: emptyList(), updatedUsers ?: emptyList())
        } catch (th: Throwable) {
            onError(th)
        }
    }

    /**
     * No separate flags entry exists; this one event reaches listeners as both
     * onLineFeatureChanged and onLineFlagsChanged.
     */
    protected fun OnLineFeatureChanged(flags: Long) {
        try {
            OnLineFeatureChangedImpl(flags)
        } catch (th: Throwable) {
            onError(th)
        }
    }

    private fun OnRegisterResultImpl(lineId: String, result: ByteArray?) {
        Logger2.e(TAG, "OnRegisterResultImpl begin, %s", lineId)
        // Stays null when the payload is null, empty or fails to parse. A parse failure is logged,
        // and dispatch still goes ahead.
        var proto: PhoneProtos.CmmSIPCallRegResultProto? = null
        if (result != null && result.isNotEmpty()) {
            try {
                proto = PhoneProtos.CmmSIPCallRegResultProto.parseFrom(result)
            } catch (e: InvalidProtocolBufferException) {
                Logger2.error(TAG, e, "OnRegisterResultImpl, parse content failed!")
            }
        }
        // A null proto gives a null LineRegisterResult rather than skipping the event, so
        // listeners must accept null.
        val registerResult = if (proto == null) null else LineRegisterResult(proto)
        // A listener that throws ends this loop, so the remaining listeners miss this result. The
        // exception reaches onError through OnRegisterResult.
        for (listener in mListenerList.all) {
            (listener as LineEventListener).OnRegisterResult(lineId, registerResult)
        }
        Logger2.e(TAG, "OnRegisterResultImpl end")
    }

    private fun OnLineRegisterResultImpl(lineId: String, enabled: Boolean, code: Int) {
        Logger2.e(TAG, "OnLineRegisterResultImpl begin, %s, %b, %d", lineId, enabled, code)
        for (listener in mListenerList.all) {
            (listener as LineEventListener).onLineRegisterResult(lineId, enabled, code)
        }
        Logger2.e(TAG, "OnLineRegisterResultImpl end")
    }

    private fun OnLineRegisterStatusChangedImpl(lineId: String) {
        Logger2.e(TAG, "OnLineRegisterStatusChangedImpl begin, %s", lineId)
        for (listener in mListenerList.all) {
            (listener as LineEventListener).onLineRegisterStatusChanged(lineId)
        }
        Logger2.e(TAG, "OnLineRegisterStatusChangedImpl end")
    }

    /**
     * Unlike the other registration events, this one carries no line id; listeners get only the
     * enabled flag and the code.
     */
    private fun OnLineStatusChangedImpl(enabled: Boolean, code: Int) {
        Logger2.e(TAG, "OnLineStatusChangedImpl begin, %b, %d", enabled, code)
        for (listener in mListenerList.all) {
            (listener as LineEventListener).onLineStatusChanged(enabled, code)
        }
        Logger2.e(TAG, "OnLineStatusChangedImpl end")
    }

    private fun OnRegisterStateChangedImpl(added: Boolean, mode: Int) {
        Logger2.e(TAG, "OnRegisterStateChangedImpl begin, %b, %d", added, mode)
        for (listener in mListenerList.all) {
            (listener as LineEventListener).onRegisterStateChanged(added, mode)
        }
        Logger2.e(TAG, "OnRegisterStateChangedImpl end")
    }

    private fun OnLineUpdatedImpl(lineId: String, lineData: ByteArray?) {
        Logger2.e(TAG, "OnLineUpdatedImpl begin, %s", lineId)
        // Parsed only to build the data for the second onLineUpdated overload; a missing or bad
        // payload leaves it null.
        var proto: PhoneProtos.CmmSIPLineProto? = null
        if (lineData != null && lineData.isNotEmpty()) {
            try {
                proto = PhoneProtos.CmmSIPLineProto.parseFrom(lineData)
            } catch (e: InvalidProtocolBufferException) {
                Logger2.error(TAG, e, "OnLineUpdatedImpl, parse content failed!")
            }
        }
        // For each listener, the plain lineId callback comes first. The overload with
        // LineUpdateInfo follows only when the payload parsed, and it receives the same lineId in
        // its bindNumber parameter.
        for (listener in mListenerList.all) {
            val l = listener as LineEventListener
            l.onLineUpdated(lineId)
            if (proto != null) {
                l.onLineUpdated(lineId, LineUpdateInfo(proto))
            }
        }
        Logger2.e(TAG, "OnLineUpdatedImpl end")
    }

    private fun OnLineDeletedImpl(lineId: String) {
        Logger2.e(TAG, "OnLineDeletedImpl begin, %s", lineId)
        for (listener in mListenerList.all) {
            (listener as LineEventListener).onLineDeleted(lineId)
        }
        Logger2.e(TAG, "OnLineDeletedImpl end")
    }

    private fun OnSharedLineUsersChangedImpl(addUsers: List<String>, removedUsers: List<String>, updatedUsers: List<String>) {
        Logger2.e(TAG, "OnSharedLineUsersChangedImpl begin, %d, %d, %d", addUsers.size, removedUsers.size, updatedUsers.size)
        // Both callbacks get the same three list instances, onSharedLineUsersChanged first and
        // onSharedUsersChanged second, for each listener in turn.
        for (listener in mListenerList.all) {
            val l = listener as LineEventListener
            l.onSharedLineUsersChanged(addUsers, removedUsers, updatedUsers)
            l.onSharedUsersChanged(addUsers, removedUsers, updatedUsers)
        }
        Logger2.e(TAG, "OnSharedLineUsersChangedImpl end")
    }

    private fun OnLineFeatureChangedImpl(flags: Long) {
        Logger2.e(TAG, "OnLineFeatureChangedImpl begin, %d", flags)
        // For each listener, onLineFeatureChanged runs before onLineFlagsChanged, with the same
        // value.
        for (listener in mListenerList.all) {
            val l = listener as LineEventListener
            l.onLineFeatureChanged(flags)
            l.onLineFlagsChanged(flags)
        }
        Logger2.e(TAG, "OnLineFeatureChangedImpl end")
    }
}
