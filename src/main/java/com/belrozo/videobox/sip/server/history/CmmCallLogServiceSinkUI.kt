package com.belrozo.videobox.sip.server.history

import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallBlockNumberParamList
import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallUnblockNumberParamList
import com.belrozo.videobox.sip.server.NativeListenerBase
import us.zoom.proguard.Logger2
import us.zoom.proguard.UiListener
import java.io.IOException

/**
 * UI layer callback wrapper for CallLog service events
 */
class CmmCallLogServiceSinkUI private constructor() : NativeListenerBase() {

    companion object {
        const val TAG = "CmmCallLogServiceSinkUI"

        private var mInstance: CmmCallLogServiceSinkUI? = null

        @JvmStatic
        fun getInstance(): CmmCallLogServiceSinkUI {
            synchronized(CmmCallLogServiceSinkUI::class.java) {
                if (mInstance == null) {
                    mInstance = CmmCallLogServiceSinkUI()
                }
            }
            return mInstance!!
        }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    // Native method declarations
    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    /**
     * Callback interface for CallLog events
     */
    interface CallLogListener : UiListener {
        /**
         * Called when block phone number operation completes
         * @param errorCode error code
         * @param result operation result
         */
        fun onBlockPhoneNumberDone(errorCode: Int, result: CmmSIPCallBlockNumberParamList?)

        /**
         * Called when unblock phone number operation completes
         * @param errorCode error code
         * @param result operation result
         */
        fun onUnblockPhoneNumberDone(errorCode: Int, result: CmmSIPCallUnblockNumberParamList?)

        /**
         * Called when mark phone numbers not spam operation completes
         * @param errorCode error code
         * @param result operation result
         */
        fun onMarkPhoneNumbersNotSpamDone(errorCode: Int, result: CmmSIPCallUnblockNumberParamList?)

        /**
         * Called when clear call log request completes
         * @param requestId request identifier
         * @param errorCode error code
         */
        fun onRequestClearCallLogDone(requestId: String?, errorCode: Int)

        /**
         * Called when clear unread count request completes
         * @param requestId request identifier
         * @param errorCode error code
         */
        fun onRequestClearUnreadCountDone(requestId: String?, errorCode: Int)

        /**
         * Called when delete call log request completes
         * @param requestId request identifier
         * @param errorCode error code
         * @param deleteData list of deleted items
         */
        fun onRequestDeleteCallLogDone(requestId: String?, errorCode: Int, deleteData: MutableList<String>)

        /**
         * Called when recover all call log request completes
         * @param requestId request identifier
         * @param errorCode error code
         */
        fun onRequestRecoverAllCallLogDone(requestId: String?, errorCode: Int)

        /**
         * Called when old call log info is updated
         */
        fun onOldCallLogInfoUpdated(isOld: Boolean)

        /**
         * Called when recover call log request completes
         * @param requestId request identifier
         * @param errorCode error code
         */
        fun onRequestRecoverCallLogDone(requestId: String?, errorCode: Int)

        /**
         * Called when sync call log data request completes
         * @param requestId request identifier
         * @param errorCode error code
         */
        fun onRequestSyncCallLogDataDone(requestId: String?, errorCode: Int)

        /**
         * Called when trash count changes
         * @param trashCount number of items in trash
         */
        fun onTrashCountChanged(trashCount: Int)

        /**
         * Called when unread count changes
         * @param unreadCount number of unread items
         */
        fun onUnreadCountChanged(unreadCount: Int)
    }

    /**
     * Adapter for CallLogListener callbacks
     */
    open class CallLogListenerAdapter : CallLogListener {
        override fun onBlockPhoneNumberDone(errorCode: Int, result: CmmSIPCallBlockNumberParamList?) {}

        override fun onUnblockPhoneNumberDone(errorCode: Int, result: CmmSIPCallUnblockNumberParamList?) {}

        override fun onMarkPhoneNumbersNotSpamDone(errorCode: Int, result: CmmSIPCallUnblockNumberParamList?) {}

        override fun onRequestClearCallLogDone(requestId: String?, errorCode: Int) {}

        override fun onRequestClearUnreadCountDone(requestId: String?, errorCode: Int) {}

        /**
         * Called when delete call log request completes
         * @param requestId request identifier
         * @param errorCode error code
         * @param deleteData list of deleted items
         */
        override fun onRequestDeleteCallLogDone(requestId: String?, errorCode: Int, deleteData: MutableList<String>) {}

        override fun onRequestRecoverAllCallLogDone(requestId: String?, errorCode: Int) {}

        override fun onOldCallLogInfoUpdated(isOld: Boolean) {}

        override fun onRequestRecoverCallLogDone(requestId: String?, errorCode: Int) {}

        override fun onRequestSyncCallLogDataDone(requestId: String?, errorCode: Int) {}

        override fun onTrashCountChanged(trashCount: Int) {}

        override fun onUnreadCountChanged(unreadCount: Int) {}
    }

    /**
     * Called when block phone number operation completes
     * @param errorCode error code
     * @param phoneNumbers serialized operation result
     */
    protected fun OnBlockPhoneNumberDone(errorCode: Int, phoneNumbers: ByteArray) {
        try {
            onBlockPhoneNumberDoneImpl(errorCode, phoneNumbers)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Called when mark phone numbers not spam operation completes
     * @param errorCode error code
     * @param phoneNumbers serialized operation result
     */
    protected fun OnMarkPhoneNumbersNotSpamDone(errorCode: Int, phoneNumbers: ByteArray) {
        try {
            onMarkPhoneNumbersNotSpamDoneImpl(errorCode, phoneNumbers)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Called when unblock phone number operation completes
     * @param errorCode error code
     * @param phone_numbers serialized operation result
     */
    protected fun OnUnblockPhoneNumberDone(errorCode: Int, phone_numbers: ByteArray) {
        try {
            onUnblockPhoneNumberDoneImpl(errorCode, phone_numbers)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Called when clear call log request completes
     * @param reqId request identifier
     * @param errorCode error code
     */
    protected fun OnRequestClearCallLogDone(reqId: String, errorCode: Int) {
        try {
            onRequestClearCallLogDoneImpl(reqId, errorCode)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Called when clear unread count request completes
     * @param reqId request identifier
     * @param errorCode error code
     */
    protected fun OnRequestClearUnreadCountDone(reqId: String, errorCode: Int) {
        try {
            onRequestClearUnreadCountDoneImpl(reqId, errorCode)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Called when delete call log request completes
     * @param reqId request identifier
     * @param errorCode error code
     * @param deleteData list of deleted items
     */
    protected fun OnRequestDeleteCallLogDone(reqId: String, errorCode: Int,
                                             deleteData: MutableList<String>) {
        try {
            onRequestDeleteCallLogDoneImpl(reqId, errorCode, deleteData)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Called when recover all call log request completes
     * @param reqId request identifier
     * @param errorCode error code
     */
    protected fun OnRequestRecoverAllCallLogDone(reqId: String, errorCode: Int) {
        try {
            onRequestRecoverAllCallLogDoneImpl(reqId, errorCode)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Called when recover call log request completes
     * @param reqId request identifier
     * @param errorCode error code
     */
    protected fun OnRequestRecoverCallLogDone(reqId: String, errorCode: Int) {
        try {
            onRequestRecoverCallLogDoneImpl(reqId, errorCode)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Called when sync call log data request completes
     * @param reqId request identifier
     * @param errorCode error code
     */
    protected fun OnRequestSyncCallLogDataDone(reqId: String, errorCode: Int) {
        try {
            onRequestSyncCallLogDataDoneImpl(reqId, errorCode)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Called when old call log info is updated
     */
    protected fun OnOldCallLogInfoUpdated(isOld: Boolean) {
        try {
            onOldCallLogInfoUpdatedImpl(isOld)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Called when trash count changes
     * @param trashCount number of items in trash
     */
    protected fun OnTrashCountChanged(trashCount: Int) {
        try {
            onTrashCountChangedImpl(trashCount)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Called when unread count changes
     * @param unreadCount number of unread items
     */
    protected fun OnUnreadCountChanged(unreadCount: Int) {
        try {
            onUnreadCountChangedImpl(unreadCount)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun onBlockPhoneNumberDoneImpl(errorCode: Int, content: ByteArray?) {
        Logger2.info(TAG, "onBlockPhoneNumberDoneImpl begin")
        val result: CmmSIPCallBlockNumberParamList?
        try {
            result = CmmSIPCallBlockNumberParamList.parseFrom(content)
        } catch (e: IOException) {
            Logger2.error(TAG, e, "onBlockPhoneNumberDoneImpl, parse content failed!")
            return
        }

        if (result == null || result.getParamsCount() == 0) {
            return
        }

        for (listener in mListenerList.all) {
            if (listener is CallLogListener) {
                listener.onBlockPhoneNumberDone(errorCode, result)
            }
        }
        Logger2.info(TAG, "onBlockPhoneNumberDoneImpl end")
    }

    private fun onMarkPhoneNumbersNotSpamDoneImpl(errorCode: Int, content: ByteArray?) {
        Logger2.info(TAG, "onMarkPhoneNumbersNotSpamDoneImpl begin")
        val result: CmmSIPCallUnblockNumberParamList?
        try {
            result = CmmSIPCallUnblockNumberParamList.parseFrom(content)
        } catch (e: IOException) {
            Logger2.error(TAG, e, "onMarkPhoneNumbersNotSpamDoneImpl, parse content failed!")
            return
        }

        if (result == null || result.getParamsCount() == 0) {
            return
        }

        for (listener in mListenerList.all) {
            if (listener is CallLogListener) {
                listener.onMarkPhoneNumbersNotSpamDone(errorCode, result)
            }
        }
        Logger2.info(TAG, "onMarkPhoneNumbersNotSpamDoneImpl end")
    }

    private fun onUnblockPhoneNumberDoneImpl(errorCode: Int, content: ByteArray?) {
        Logger2.info(TAG, "onUnblockPhoneNumberDoneImpl begin")
        val result: CmmSIPCallUnblockNumberParamList?
        try {
            result = CmmSIPCallUnblockNumberParamList.parseFrom(content)
        } catch (e: IOException) {
            Logger2.error(TAG, e, "onUnblockPhoneNumberDoneImpl, parse content failed!")
            return
        }

        if (result == null || result.getParamsCount() == 0) {
            return
        }

        for (listener in mListenerList.all) {
            if (listener is CallLogListener) {
                listener.onUnblockPhoneNumberDone(errorCode, result)
            }
        }
        Logger2.info(TAG, "onUnblockPhoneNumberDoneImpl end")
    }

    private fun onRequestClearCallLogDoneImpl(requestId: String?, errorCode: Int) {
        Logger2.info(
            TAG,
            "onRequestClearCallLogDoneImpl begin: reqId = {" + requestId + "}, errorCode = {" +
                    errorCode + "}"
        )
        for (listener in mListenerList.all) {
            if (listener is CallLogListener) {
                listener.onRequestClearCallLogDone(requestId, errorCode)
            }
        }
        Logger2.info(TAG, "onRequestClearCallLogDoneImpl end")
    }

    private fun onRequestClearUnreadCountDoneImpl(requestId: String?, errorCode: Int) {
        Logger2.info(
            TAG,
            "onRequestClearUnreadCountDoneImpl begin: reqId = {" + requestId + "}, errorCode = {" +
                    errorCode + "}"
        )
        for (listener in mListenerList.all) {
            if (listener is CallLogListener) {
                listener.onRequestClearUnreadCountDone(requestId, errorCode)
            }
        }
        Logger2.info(TAG, "onRequestClearUnreadCountDoneImpl end")
    }

    private fun onRequestDeleteCallLogDoneImpl(
        requestId: String?,
        errorCode: Int,
        deletedItems: MutableList<String>
    ) {
        Logger2.info(
            TAG,
            "onRequestDeleteCallLogDoneImpl begin: reqId = {" + requestId + "}, errorCode = {" +
                    errorCode + "}"
        )
        for (listener in mListenerList.all) {
            if (listener is CallLogListener) {
                listener.onRequestDeleteCallLogDone(requestId, errorCode, deletedItems)
            }
        }
        Logger2.info(TAG, "onRequestDeleteCallLogDoneImpl end")
    }

    private fun onRequestRecoverAllCallLogDoneImpl(requestId: String?, errorCode: Int) {
        Logger2.info(
            TAG,
            "onRequestRecoverAllCallLogDoneImpl begin: reqId = {" + requestId + "}, errorCode = {" +
                    errorCode + "}"
        )
        for (listener in mListenerList.all) {
            if (listener is CallLogListener) {
                listener.onRequestRecoverAllCallLogDone(requestId, errorCode)
            }
        }
        Logger2.info(TAG, "onRequestRecoverAllCallLogDoneImpl end")
    }

    private fun onRequestRecoverCallLogDoneImpl(requestId: String?, errorCode: Int) {
        Logger2.info(
            TAG,
            "onRequestRecoverCallLogDoneImpl begin: reqId = {" + requestId + "}, errorCode = {" +
                    errorCode + "}"
        )
        for (listener in mListenerList.all) {
            if (listener is CallLogListener) {
                listener.onRequestRecoverCallLogDone(requestId, errorCode)
            }
        }
        Logger2.info(TAG, "onRequestRecoverCallLogDoneImpl end")
    }

    private fun onRequestSyncCallLogDataDoneImpl(requestId: String?, errorCode: Int) {
        Logger2.info(
            TAG,
            "onRequestSyncCallLogDataDoneImpl begin: reqId = {" + requestId + "}, errorCode = {" +
                    errorCode + "}"
        )
        for (listener in mListenerList.all) {
            if (listener is CallLogListener) {
                listener.onRequestSyncCallLogDataDone(requestId, errorCode)
            }
        }
        Logger2.info(TAG, "onRequestSyncCallLogDataDoneImpl end")
    }

    private fun onOldCallLogInfoUpdatedImpl(isOld: Boolean) {
        Logger2.info(TAG, "onOldCallLogInfoUpdatedImpl begin")
        for (listener in mListenerList.all) {
            if (listener is CallLogListener) {
                listener.onOldCallLogInfoUpdated(isOld)
            }
        }
        Logger2.info(TAG, "onOldCallLogInfoUpdatedImpl end")
    }

    private fun onTrashCountChangedImpl(trashCount: Int) {
        Logger2.info(TAG, "onTrashCountChangedImpl begin")
        for (listener in mListenerList.all) {
            if (listener is CallLogListener) {
                listener.onTrashCountChanged(trashCount)
            }
        }
        Logger2.info(TAG, "onTrashCountChangedImpl end")
    }

    private fun onUnreadCountChangedImpl(unreadCount: Int) {
        Logger2.info(TAG, "onUnreadCountChangedImpl begin")
        for (listener in mListenerList.all) {
            if (listener is CallLogListener) {
                listener.onUnreadCountChanged(unreadCount)
            }
        }
        Logger2.info(TAG, "onUnreadCountChangedImpl end")
    }
}
