/*
 * Keeps one process-wide listener on the Avaya module and web service. It stores pushed
 * call-history lists in the SIP call-history manager, reboots the SIP call manager on request, and
 * forwards deletions to the main module's Avaya web service. Registration happens once, when the
 * lazy singleton is first built.
 */
package com.belrozo.videobox.sip.server

import android.os.Handler
import android.os.Looper

import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.ptapp.ZmPTApp
import com.belrozo.videobox.sip.CallHistory

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import us.zoom.proguard.Logger

class CmmAvayaServiceHelper() {

    companion object {
        private const val TAG = "CmmAvayaServiceHelper"

        const val maxCount = 8

        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CmmAvayaServiceHelper()
        }

        /** The Avaya module is attached: the helper listens to it from now on. */
        @JvmStatic
        fun onModuleAttached() {
            instance
        }

        /**
         * Each proto becomes a CallHistory and is added, then one update notice covers the whole
         * list; with no call-history manager nothing is stored and no notice is sent.
         */
        private fun saveCallHistoryItems(callHistoryItemList: List<PhoneProtos.CallHistoryProto>, helper: CmmAvayaServiceHelper) {
            val callHistoryMgr = ZmPTApp.getInstance().sipApp.callHistoryMgr

            if (callHistoryMgr != null) {
                for (callHistoryProto in callHistoryItemList) {
                    val callHistory = CallHistory.fromProto(callHistoryProto)
                    callHistoryMgr.addCallHistory(callHistory)
                }
                helper.notifyCallHistoryUpdated()
            }
        }
    }

    private val handler = Handler(Looper.getMainLooper())

    private val avayaWebServiceListener = object : IAvayaWebServiceListenerUI.IAvayaWebServiceListener() {

        override fun onRefreshCallHistory(historyList: List<PhoneProtos.CallHistoryProto>) {
            scheduleCallHistoryUpdate(historyList)
        }

    }

    // Debounces updates: only the latest list is saved, one second after it arrives.
    fun scheduleCallHistoryUpdate(callHistoryItemList: List<PhoneProtos.CallHistoryProto>) {
        // Null removes every pending post on this handler, so a newer list replaces an unsaved
        // one; lists arriving at 0 ms and 600 ms lead to a single save at 1600 ms.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
                                saveCallHistoryItems(callHistoryItemList, this) }, 1000)
    }

    private val avayaModuleListener = object : IAvayaModuleListenerUI.IAvayaModuleListener {
        override fun onReboot() {
            Logger.e(TAG, "OnReboot")
            reboot()
        }
    }

    fun reboot() {
        val mgr = CmmSIPCallManager.getInstance()
        // Runs on the main thread; delay suspends rather than blocks, so restart follows stop and
        // release after a 500 ms pause.
        MainScope().launch {
            mgr.stopForReboot()
            mgr.releaseForReboot()
            delay(500)
            mgr.restartAfterReboot()
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so this block must stay after both listener
     * properties or it would register nulls.
     */
    init {
        IAvayaModuleListenerUI.instance.addListener(avayaModuleListener)
        IAvayaWebServiceListenerUI.instance.addListener(avayaWebServiceListener)
    }

    fun unregisterService() {
        val module = CmmSIPModuleManager.getInstance().getMainModule() ?: return
        val avayaService = module.getAvayaWebService() ?: return
        avayaService.deleteAllCallHistory()
    }

    private fun notifyCallHistoryUpdated() {
        val listener = IAvayaWebServiceListenerUI.instance
        listener.OnNotifyCallHistoryUpdated()
    }

    /**
     * Like unregisterService, this returns quietly when there is no main module or Avaya web
     * service, and passes the service a mutable copy of the list.
     */
    fun handleSelectedList(selectedList: List<String>) {
        val module = CmmSIPModuleManager.getInstance().getMainModule() ?: return
        val avayaService = module.getAvayaWebService() ?: return
        avayaService.deleteCallHistory(selectedList.toMutableList())
    }
}
