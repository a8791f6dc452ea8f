/*
 * Receives call-service events as protected On… entry points and fans each one out to the
 * registered UI listeners. Every entry point wraps a private …Impl method in a catch-all that
 * hands any Throwable to the thread's default uncaught-exception handler. Each …Impl logs a begin
 * line, may first update a shared singleton (CMMServiceConfigMgr, CmmSIPCallManager or
 * PushTokenSchemas), then walks mListenerList.all in order. The first four events cast every
 * listener to the base IPSICallServiceListener. The rest reach only listeners that also implement
 * IAvayaCallServiceListener. nativeInit needs the ICallServiceListenerUI singleton's native
 * handler, so that singleton is initialized first.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.PushTokenSchemas

open class IAvayaCallServiceListenerUI :
    IPSICallServiceListenerUI() {
    /**
     * Extra callbacks for listeners that need these events, each with an empty default body so an
     * implementer overrides only the ones it uses; listeners that do not implement this interface
     * never receive them.
     */
    interface IAvayaCallServiceListener : IPSICallServiceListenerUI.IPSICallServiceListener {
        fun onVmNumberUpdated(vmNumber: String) {

        }

        fun onPushCallResult(result: PhoneProtos.AvayaPushCallResult) {

        }

        fun onAcceptPushCallResult(isSuccess:Boolean, gsid:String, peerName:String, peerNumber:String) {

        }

        fun onPushPickupReady(gsid:String, isPush:Boolean) {

        }

        fun onDialogIdUpdated(callID: String, dialogID: String) {

        }

        fun onPushTokenKeySchemaSet(key: String, schema: String) {

        }
    }

    // Attaches to the call service listener's native handler, initializing it first if needed.
    override fun nativeInit(): Long {
        val listenerUI = ICallServiceListenerUI.instance
        // init() is called only when the parent is not yet initialized; a 0 result means the
        // parent has no handler, and 0 is passed back as the failure value without calling
        // nativeInitImpl.
        if (!listenerUI.initialized() && listenerUI.init() == 0L) {
            return 0L
        }
        return nativeInitImpl(listenerUI.mNativeHandler)
    }

    /**
     * Releases native state only when initialized, then clears mNativeHandler so the released
     * handle is not kept.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    private external fun nativeInitImpl(listenerHandle: Long): Long

    private external fun nativeUninitImpl(nativeHandler: Long)

    companion object {
        const val TAG = "IAvayaCallServiceListenerUI"

        // Built once on first access; Kotlin's default lazy mode is synchronized, so all threads
        // share this single instance.
        @JvmStatic
        val instance: IAvayaCallServiceListenerUI by lazy { IAvayaCallServiceListenerUI() }
    }

    private fun OnMeetingAudioSessionStatusImpl(isConnected: Boolean) {
        Logger2.info(TAG, "OnMeetingAudioSessionStatusImpl begin,%b", isConnected)

        // The config manager is updated before any listener runs, so listeners already see the new
        // audio-session state.
        CMMServiceConfigMgr.getInstance().updateAvayaAudioSession(isConnected)
        val listeners = mListenerList.all
        // Every registered listener must implement IPSICallServiceListener; if one does not, the
        // cast throws, the remaining listeners are skipped and the wrapper passes the error to the
        // default handler.
        for (listener in listeners) {
            (listener as IPSICallServiceListenerUI.IPSICallServiceListener).onConnectionChanged(isConnected)
        }

        Logger2.info(TAG, "OnMeetingAudioSessionStatusImpl end")
    }

    protected fun OnMeetingAudioSessionStatus(isConnected: Boolean) {
        try {
            OnMeetingAudioSessionStatusImpl(isConnected)
        } catch (e: Throwable) {
            // With no default handler installed, the exception is dropped and the caller returns
            // normally.
            val handler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnWMIMessageCountChangedImpl(total: Int, urgent: Int, fullLine: Boolean) {
        Logger2.info(TAG, "OnWMIMessageCountChangedImpl begin,%d, %d, %b", total, urgent, fullLine)

        // The call manager stores the counts before listeners are told, e.g. (3, 1, false) is
        // recorded first and then passed unchanged to onCallStatusChanged.
        CmmSIPCallManager.getInstance().updateAimaVmCallInfo(total, urgent, fullLine)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPSICallServiceListenerUI.IPSICallServiceListener).onCallStatusChanged(
                total,
                urgent,
                fullLine
            )
        }
        Logger2.info(TAG, "OnWMIMessageCountChangedImpl end")
    }

    protected fun OnWMIMessageCountChanged(total: Int, urgent: Int, fullLine: Boolean) {
        try {
            OnWMIMessageCountChangedImpl(total, urgent, fullLine)
        } catch (e: Throwable) {
            val handler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnWMIActiveImpl(isWmiActive: Boolean) {
        Logger2.info(TAG, "OnWMIActiveImpl begin,%b", isWmiActive)

        val listeners = mListenerList.all
        // The flag is forwarded as is to onCallModeChanged.
        for (listener in listeners) {
            (listener as IPSICallServiceListenerUI.IPSICallServiceListener).onCallModeChanged(isWmiActive)
        }
        Logger2.info(TAG, "OnWMIActiveImpl end")
    }

    protected fun OnWMIActive(isWmiActive: Boolean) {
        try {
            OnWMIActiveImpl(isWmiActive)
        } catch (e: Throwable) {
            val handler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnMeetingAskToEnableSipAudioImpl(isEnabled: Boolean) {
        Logger2.info(TAG, "OnMeetingAskToEnableSipAudioImpl begin,%b", isEnabled)

        val listeners = mListenerList.all
        // The flag is forwarded as is to onRegisterChanged.
        for (listener in listeners) {
            (listener as IPSICallServiceListenerUI.IPSICallServiceListener).onRegisterChanged(isEnabled)
        }
        Logger2.info(TAG, "OnMeetingAskToEnableSipAudioImpl end")
    }

    protected fun OnMeetingAskToEnableSipAudio(isEnabled: Boolean) {
        try {
            OnMeetingAskToEnableSipAudioImpl(isEnabled)
        } catch (e: Throwable) {
            val handler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnUpdateVMNumberImpl(vmNumber: String) {
        Logger2.info(TAG, "OnUpdateVMNumberImpl begin,%s", vmNumber)

        val listeners = mListenerList.all
        for (listener in listeners) {
            // The type check skips listeners that implement only the base interface, so mixed
            // listener lists are allowed here.
            if (listener is IAvayaCallServiceListener) {
                listener.onVmNumberUpdated(vmNumber)
            }
        }
        Logger2.info(TAG, "OnUpdateVMNumberImpl end")
    }

    protected fun OnUpdateVMNumber(vmNumber: String) {
        try {
            OnUpdateVMNumberImpl(vmNumber)
        } catch (e: Throwable) {
            val handler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * The payload is a serialized AvayaPushCallResult protobuf; parsing happens here so listeners
     * get a typed message.
     */
    private fun OnPushCallResultImpl(data: ByteArray?) {
        Logger2.info(TAG, "OnPushCallResultImpl begin")

        var result: PhoneProtos.AvayaPushCallResult? = null
        // A null or zero-length array is not parsed at all; for an empty array result stays null
        // and the method returns below.
        if (data != null && data.isNotEmpty()) {
            try {
                result = PhoneProtos.AvayaPushCallResult.parseFrom(data)
            } catch (e:InvalidProtocolBufferException) {
                // A malformed payload is only logged; result stays null, so no listener is
                // notified.
                Logger2.error(TAG, e, "[OnPushCallResultImpl]exception")
            }
        }

        // Early return also skips the end log line, so a begin entry with no end marks a dropped
        // or unreadable payload.
        if (result == null) {
            return
        }

        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is IAvayaCallServiceListener) {
                listener.onPushCallResult(result)
            }
        }
        Logger2.info(TAG, "OnPushCallResultImpl end")
    }

    protected fun OnPushCallResult(data: ByteArray?) {
        try {
            OnPushCallResultImpl(data)
        } catch (e: Throwable) {
            val handler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnAcceptPushCallResultImpl(isSuccess:Boolean, gsid:String, peerName:String, peerNumber:String) {
        // All four values come straight from the caller and are passed unchanged to each matching
        // listener.
        Logger2.info(TAG, "OnAcceptPushCallResultImpl begin, %b, %s, %s, %s", isSuccess, gsid, peerName, peerNumber)

        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is IAvayaCallServiceListener) {
                listener.onAcceptPushCallResult(isSuccess, gsid, peerName, peerNumber)
            }
        }
        Logger2.info(TAG, "OnAcceptPushCallResultImpl end")
    }

    protected fun OnAcceptPushCallResult(isSuccess:Boolean, gsid:String, peerName:String, peerNumber:String) {
        try {
            OnAcceptPushCallResultImpl(isSuccess, gsid, peerName, peerNumber)
        } catch (e: Throwable) {
            val handler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnPushPickupReadyImpl(gsid:String, isPush:Boolean) {
        Logger2.info(TAG, "OnPushPickupReadyImpl begin,%s, %b", gsid, isPush)

        // Only listeners implementing the extended interface receive the gsid and push flag.
        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is IAvayaCallServiceListener) {
                listener.onPushPickupReady(gsid, isPush)
            }
        }
        Logger2.info(TAG, "OnPushPickupReadyImpl end")
    }

    protected fun OnPushPickupReady(gsid:String, isPush:Boolean) {
        try {
            OnPushPickupReadyImpl(gsid, isPush)
        } catch (e: Throwable) {
            val handler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnUpdateDialogIdImpl(callID: String, dialogID: String) {
        Logger2.info(TAG, "OnUpdateDialogIdImpl begin,%s, %s", callID, dialogID)

        // The call ID and dialog ID pair is forwarded as is; nothing is stored here.
        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is IAvayaCallServiceListener) {
                listener.onDialogIdUpdated(callID, dialogID)
            }
        }
        Logger2.info(TAG, "OnUpdateDialogIdImpl end")
    }

    protected fun OnUpdateDialogId(callID: String, dialogID: String) {
        try {
            OnUpdateDialogIdImpl(callID, dialogID)
        } catch (e: Throwable) {
            val handler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnSetupPushTokenKeySchemaImpl(key: String, schema: String) {
        Logger2.info(TAG, "OnSetupPushTokenKeySchemaImpl begin,%s, %s", key, schema)

        // The key and schema are stored in PushTokenSchemas before notification, so listeners run
        // after the schema is already in place.
        PushTokenSchemas.setupPushTokenKeySchema(key, schema)
        val listeners = mListenerList.all
        for (listener in listeners) {
            if (listener is IAvayaCallServiceListener) {
                listener.onPushTokenKeySchemaSet(key, schema)
            }
        }
        Logger2.info(TAG, "OnSetupPushTokenKeySchemaImpl end")
    }

    protected fun OnSetupPushTokenKeySchema(key: String, schema: String) {
        try {
            OnSetupPushTokenKeySchemaImpl(key, schema)
        } catch (e: Throwable) {
            val handler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }
}
