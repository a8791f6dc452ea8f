/*
 * Turns emergency-service events into calls on the CmmSIPCallManager singleton and on registered
 * IEmergencyServiceListener objects. Each protected entry point runs its private Impl method
 * inside a try/catch that routes any Throwable to the current thread's default uncaught-exception
 * handler. Impl methods that carry protobuf payloads parse them first and stop after logging if
 * the bytes are invalid, so a bad payload reaches nobody. Barge status, nomadic 911 results, web
 * refreshes and web info updates go to the manager before the listeners. Callout info and
 * permission-settings prompts go to the listeners only. The shared instance owns the native handle
 * that IEmergencyService registers.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallAddressDetailProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallEmergencyInfo
import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallNomadicLocation
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.UiListener

class IEmergencyServiceListenerUI : NativeListenerBase() {
    companion object {
        private const val TAG = "IEmergencyServiceListenerUI"

        /**
         * Built lazily under a lock, so IEmergencyService.setListener and removeListener both work
         * with this one object.
         */
        @JvmStatic
        val instance: IEmergencyServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IEmergencyServiceListenerUI()
        }
    }

    private fun OnChangeBargeEmergencyCallStatusImpl(callId: String?, bargeId: Long, status: Int) {
        Logger2.e(
            TAG,
            "OnChangeBargeEmergencyCallStatusImpl begin , %s, %d, %d",
            callId, bargeId, status
        )
        // Manager first, then listeners, with the barge ID and status values passed on unchanged.
        CmmSIPCallManager.getInstance().onChangeBargeEmergencyCallStatus(callId, bargeId, status)

        val listeners = mListenerList.all
        // A registered object that is not an IEmergencyServiceListener throws ClassCastException
        // here. That stops the loop and is caught by the entry-point wrapper.
        for (obj in listeners) {
            (obj as IEmergencyServiceListener).onChangeBargeEmergencyCallStatus(
                callId, bargeId, status
            )
        }
        Logger2.e(TAG, "OnChangeBargeEmergencyCallStatusImpl end")
    }

    private fun OnNotifyCalloutEmergencyInfoImpl(callId: String?, bs: ByteArray?) {
        Logger2.e(TAG, "OnNotifyCalloutEmergencyInfoImpl begin")
        var pb: CmmSIPCallEmergencyInfo? = null
        try {
            // Only InvalidProtocolBufferException is handled here; any other exception from
            // parsing escapes to the wrapper's catch.
            pb = CmmSIPCallEmergencyInfo.parseFrom(bs)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.b(TAG, e, "OnNotifyCalloutEmergencyInfoImpl, parse content failed!")
            return
        }

        // Unlike the other payload events, callout info is not passed to the manager.
        val listeners = mListenerList.all
        for (obj in listeners) {
            (obj as IEmergencyServiceListener).onNotifyCalloutEmergencyInfo(
                callId,
                pb
            )
        }
        Logger2.e(TAG, "OnNotifyCalloutEmergencyInfoImpl end")
    }

    private fun OnNotifyCheckNomadic911ResultImpl(success: Boolean, bs: ByteArray?) {
        Logger2.e(TAG, "OnNotifyCheckNomadic911ResultImpl begin")
        var pb: CmmSIPCallNomadicLocation? = null
        try {
            pb = CmmSIPCallNomadicLocation.parseFrom(bs)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.b(
                TAG,
                e,
                "OnNotifyCheckNomadic911ResultImpl, parse content failed!"
            )
            return
        }

        // The success flag and the parsed location are delivered together, so a false result still
        // carries a parsed location message.
        CmmSIPCallManager.getInstance().onNotifyCheckNomadic911Result(success, pb)

        val listeners = mListenerList.all
        for (obj in listeners) {
            (obj as IEmergencyServiceListener).onNotifyCheckNomadic911Result(
                success, pb
            )
        }
        Logger2.e(TAG, "OnNotifyCheckNomadic911ResultImpl end")
    }

    private fun OnNotifyShowLocationPermissonSettingsImpl(show: Boolean) {
        Logger2.e(TAG, "OnNotifyShowLocationPermissonSettingsImpl begin , %b", show)
        // Only listeners are told; no manager call is made for this event.
        val listeners = mListenerList.all
        for (obj in listeners) {
            (obj as IEmergencyServiceListener).onNotifyShowLocationPermissonSettings(
                show
            )
        }
        Logger2.e(TAG, "OnNotifyShowLocationPermissonSettingsImpl end")
    }

    private fun OnRefreshEmergencyByWebImpl(type: Int, value: Int) {
        Logger2.e(TAG, "OnRefreshEmergencyByWebImpl begin")
        // type and value are passed through as plain ints without any checking.
        CmmSIPCallManager.getInstance().onRefreshEmergencyByWeb(type, value)

        val listeners = mListenerList.all
        for (obj in listeners) {
            (obj as IEmergencyServiceListener).onRefreshEmergencyByWeb(
                type, value
            )
        }
        Logger2.e(TAG, "OnRefreshEmergencyByWebImpl end")
    }

    private fun OnUpdateEmergencyInfoByWebImpl(infoData: ByteArray?, protoData: ByteArray?) {
        Logger2.e(TAG, "OnUpdateEmergencyInfoByWeb begin")
        // Both payloads must parse. A failure in either one returns before the manager or any
        // listener is called, so a partial update is never delivered.
        var pb: CmmSIPCallEmergencyInfo? = null
        try {
            pb = CmmSIPCallEmergencyInfo.parseFrom(infoData)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.b(
                TAG,
                e,
                "OnUpdateEmergencyInfoByWebImpl, parse content failed!"
            )
            return
        }
        var addrProto: CmmSIPCallAddressDetailProto? = null
        try {
            // Uses the same log text as the first parse, so the log alone does not show which
            // payload failed.
            addrProto = CmmSIPCallAddressDetailProto.parseFrom(protoData)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.b(
                TAG,
                e,
                "OnUpdateEmergencyInfoByWebImpl, parse content failed!"
            )
            return
        }

        // The emergency info and its address detail are delivered as a pair, first to the manager
        // and then to each listener.
        CmmSIPCallManager.getInstance().onUpdateEmergencyInfoByWeb(pb, addrProto)

        val listeners = mListenerList.all
        for (obj in listeners) {
            (obj as IEmergencyServiceListener).onUpdateEmergencyInfoByWeb(pb, addrProto)
        }
        Logger2.e(TAG, "OnUpdateEmergencyInfoByWebImpl end")
    }

    protected fun OnChangeBargeEmergencyCallStatus(callId: String?, bargeId: Long, status: Int) {
        try {
            OnChangeBargeEmergencyCallStatusImpl(callId, bargeId, status)
        } catch (t: Throwable) {
            // Without a default handler the Throwable is discarded, so a failing listener never
            // throws back to the caller.
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnNotifyCalloutEmergencyInfo(callId: String?, bs: ByteArray?) {
        try {
            OnNotifyCalloutEmergencyInfoImpl(callId, bs)
        } catch (t: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnNotifyCheckNomadic911Result(success: Boolean, bs: ByteArray?) {
        try {
            OnNotifyCheckNomadic911ResultImpl(success, bs)
        } catch (t: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnNotifyShowLocationPermissonSettings(show: Boolean) {
        try {
            OnNotifyShowLocationPermissonSettingsImpl(show)
        } catch (t: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnRefreshEmergencyByWeb(type: Int, value: Int) {
        try {
            OnRefreshEmergencyByWebImpl(type, value)
        } catch (t: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnUpdateEmergencyInfoByWeb(infoData: ByteArray?, protoData: ByteArray?) {
        try {
            OnUpdateEmergencyInfoByWebImpl(infoData, protoData)
        } catch (t: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    /**
     * Payload arguments are typed nullable, though the Impl methods call these only after their
     * parse step has succeeded.
     */
    interface IEmergencyServiceListener : UiListener {
        fun onUpdateEmergencyInfoByWeb(
            pb: CmmSIPCallEmergencyInfo?,
            addrProto: CmmSIPCallAddressDetailProto?
        )

        fun onNotifyCalloutEmergencyInfo(callId: String?, calloutInfo: CmmSIPCallEmergencyInfo?)

        fun onNotifyCheckNomadic911Result(
            success: Boolean,
            pb: CmmSIPCallNomadicLocation?
        )

        fun onChangeBargeEmergencyCallStatus(callId: String?, bargeId: Long, status: Int)

        fun onRefreshEmergencyByWeb(type: Int, value: Int)

        fun onNotifyShowLocationPermissonSettings(show: Boolean)
    }

    /**
     * Empty bodies let a subscriber override just the events it cares about.
     */
    open class IEmergencyServiceListenerAdapter : IEmergencyServiceListener {
        override fun onUpdateEmergencyInfoByWeb(
            pb: CmmSIPCallEmergencyInfo?, addrProto: CmmSIPCallAddressDetailProto?
        ) {
        }

        override fun onNotifyCalloutEmergencyInfo(
            callId: String?,
            calloutInfo: CmmSIPCallEmergencyInfo?
        ) {
        }

        override fun onNotifyCheckNomadic911Result(
            success: Boolean,
            pb: CmmSIPCallNomadicLocation?
        ) {
        }

        override fun onChangeBargeEmergencyCallStatus(callId: String?, bargeId: Long, status: Int) {
        }

        override fun onRefreshEmergencyByWeb(type: Int, value: Int) {
        }

        override fun onNotifyShowLocationPermissonSettings(show: Boolean) {
        }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        // Only a live handle is released, and the field is then set to 0 so the released value is
        // not kept.
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)
}
