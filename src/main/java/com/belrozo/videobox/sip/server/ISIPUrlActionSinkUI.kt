/*
 * Turns URL actions and new-SMS events into screen launches and callbacks to registered listeners.
 * The protected entry points HandleUrlAction and OnNewSMS wrap their Impl versions so that any
 * Throwable goes to the thread's default uncaught-exception handler instead of propagating to the
 * caller. The SMS payload arrives as protobuf bytes and is parsed into
 * CmmPBXUrlActionSMSParamProto before routing. Listeners in mListenerList are cast to
 * ISIPUrlActionSinkUIListener, and ListenerAdapter supplies empty bodies so implementers need only
 * override the callbacks they use.
 */
package com.belrozo.videobox.sip.server

import android.text.TextUtils
import com.belrozo.videobox.IntegrationActivity
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.CollectionUtil
import us.zoom.proguard.Logger2
import us.zoom.proguard.PBXFeatureUtil
import us.zoom.proguard.PBXHistoryUtil
import us.zoom.proguard.StringUtil
import us.zoom.proguard.UiListener

class ISIPUrlActionSinkUI : NativeListenerBase() {
    companion object {
        const val TAG = "ISIPUrlActionSinkUI"

        @JvmStatic
        fun initialize() {

        }

        @JvmStatic
        fun getInstance() = sInstance

        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ISIPUrlActionSinkUI()
        }
    }

    /**
     * If no default handler is set, the throwable is dropped silently.
     */
    protected fun HandleUrlAction(type: Int, url: String?) {
        try {
            HandleUrlActionImpl(type, url)
        } catch (th: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), th)
            }
        }
    }

    protected fun OnNewSMS(proto: ByteArray?) {
        try {
            OnNewSMSImpl(proto)
        } catch (th: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), th)
            }
        }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    /**
     * An empty or null url returns before logging, so no screen opens and no listener is notified.
     */
    private fun HandleUrlActionImpl(type: Int, url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }

        Logger2.info(TAG, "HandleUrlActionImpl begin, %d, %s", type, url)

        // The SIP call screen opens only when SIP calling is enabled, but listeners below are
        // notified either way.
        if (CmmSIPCallManager.getInstance().isSipCallEnabled()) {
            IntegrationActivity.showSIPCallFromSchema(VideoBoxApplication.getNonNullSelfInstance(), url, type)
        }

        // Each listener is cast, so one of another type throws ClassCastException, which
        // HandleUrlAction passes to the uncaught-exception handler and which stops the remaining
        // listeners from being notified.
        for (listener in mListenerList.all) {
            (listener as ISIPUrlActionSinkUIListener).handleUrlAction(type, url)
        }

        Logger2.info(TAG, "HandleUrlActionImpl end")
    }

    private fun OnNewSMSImpl(proto: ByteArray?) {
        Logger2.info(TAG, "OnNewSMSImpl start")
        if (proto == null || proto.isEmpty()) {
            return
        }

        // Parse exceptions are swallowed here and show up only as a null param, which is logged
        // and ends processing before any listener is notified.
        var param: PhoneProtos.CmmPBXUrlActionSMSParamProto? = null
        try {
            param = PhoneProtos.CmmPBXUrlActionSMSParamProto.parseFrom(proto)
        } catch (e: Exception) {
        }

        if (param == null) {
            Logger2.error(TAG, "OnNewSMSImpl: parse failed")
            return
        }

        // For example, with SMS enabled and unrestricted, an empty to-number opens the SMS
        // history, while a to-number plus a non-empty caller-id list opens a new-SMS screen. With
        // SMS disabled or restricted, call history opens if available, and otherwise no screen
        // opens.
        if (PBXFeatureUtil.isSmsEnabled() && !PBXFeatureUtil.isSmsRestricted()) {
            if (StringUtil.isEmptyOrNull(param.getToNumber())
                || CollectionUtil.isEmpty(CmmSIPCallManager.getInstance().getCallerIdList())
            ) {
                IntegrationActivity.showPBXSMSHistoryFromSchema(VideoBoxApplication.getNonNullSelfInstance())
            } else {
                IntegrationActivity.showPBXNewSMSFromSchema(VideoBoxApplication.getNonNullSelfInstance(), param)
            }

        } else if (PBXHistoryUtil.isHistoryAvailable()) {
            IntegrationActivity.showPBXHistoryFromSchema(VideoBoxApplication.getNonNullSelfInstance())
        }

        // Listeners get the parsed proto whichever screen was shown, including when none was.
        for (listener in mListenerList.all) {
            (listener as ISIPUrlActionSinkUIListener).onNewSMS(param)
        }

        Logger2.info(TAG, "OnNewSMSImpl end")
    }

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    interface ISIPUrlActionSinkUIListener : UiListener {
        fun handleUrlAction(type: Int, url: String?)
        fun onNewSMS(proto: PhoneProtos.CmmPBXUrlActionSMSParamProto)
    }

    open class ListenerAdapter : ISIPUrlActionSinkUIListener {
        override fun handleUrlAction(type: Int, url: String?) {
        }

        override fun onNewSMS(proto: PhoneProtos.CmmPBXUrlActionSMSParamProto) {
        }

    }
}
